package com.zendatro.drivecontrol;

import com.zendatro.drivecontrol.IJniCallBackListener;

/**
 * Binder interface of the robot's "drivecontrol" system service.
 */
interface IDriveControlService {

    void init(IJniCallBackListener listener);

    void write(int funId);

    void writeData(int funId, in byte[] buffer);

    void cleanup();
}
