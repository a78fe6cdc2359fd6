package com.zendatro.drivecontrol;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the robot's "drivecontrol" system service: a loopback board that records calls and
 * echoes each data write back through the callback.
 */
public class LoopbackDriveControlService extends IDriveControlService.Stub {
    public IJniCallBackListener callback;
    public final List<Integer> writes = new ArrayList<>();
    public boolean cleanedUp;

    @Override
    public void init(IJniCallBackListener listener) {
        callback = listener;
    }

    @Override
    public void write(int funId) {
        writes.add(funId);
    }

    @Override
    public void writeData(int funId, byte[] buffer) throws RemoteException {
        writes.add(funId);
        callback.receiveData(funId, buffer);
    }

    @Override
    public void cleanup() {
        cleanedUp = true;
    }
}
