/*
 * Wraps the system binder service registered as "drivecontrol" in a lazily created singleton. init
 * looks the service up, hands it a callback stub and stores one app listener, and the stub relays
 * each service callback to that listener. write and cleanup forward to the service and do nothing
 * until init has found it, so init must run first.
 */
package com.zendatro.drivecontrol;

import android.os.RemoteException;
import android.os.ServiceManager;

public class DriveControl {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DriveControl instance;
    private IDriveControlService driveControlService = null;
    private String TAG = DriveControl.class.getSimpleName();
    private JniCallBackListener jniCallBackListener;

    private DriveControl() {
    }

    /**
     * Checks once without the lock and again under the class lock, so two racing threads still
     * create only one instance.
     */
    public static DriveControl getInstance() {
        if (instance == null) {
            synchronized (DriveControl.class) {
                if (instance == null) {
                    instance = new DriveControl();
                }
            }
        }
        return instance;
    }


    /**
     * Calling init again replaces the listener and registers the same stub with a fresh service
     * lookup.
     */
    public void init(JniCallBackListener mJniCallBackListener) {
        jniCallBackListener = mJniCallBackListener;
        YLog.e(TAG, "init");
        // If no service is registered under that name, this stays null and every later call is
        // skipped.
        driveControlService = IDriveControlService.Stub.asInterface(ServiceManager.getService("drivecontrol"));
        if (driveControlService != null) {
            try {
                driveControlService.init(iJniCallBackListener);
            } catch (RemoteException e) {
                android.util.Log.e(TAG, "init RemoteException", e);
            }
        }
    }

    /**
     * Each callback does nothing when init was given a null listener, and runs on a binder thread
     * rather than the caller's.
     */
    private IJniCallBackListener iJniCallBackListener = new IJniCallBackListener.Stub() {
        @Override
        public void jniInitError() throws RemoteException {
            if (jniCallBackListener != null) {
                jniCallBackListener.jniInitError();
            }
        }

        @Override
        public void jniWriteError() throws RemoteException {
            if (jniCallBackListener != null) {
                jniCallBackListener.jniWriteError();
            }
        }

        @Override
        public void jniStopError() throws RemoteException {
            if (jniCallBackListener != null) {
                jniCallBackListener.jniStopError();
            }
        }

        @Override
        public void receiveData(int funId, byte[] buffer) throws RemoteException {
            if (jniCallBackListener != null) {
                jniCallBackListener.receiveData(funId, buffer);
            }
        }

        @Override
        public void receiveIrHumanDetect(boolean isHuman) throws RemoteException {
            if (jniCallBackListener != null) {
                jniCallBackListener.receiveIrHumanDetect(isHuman);
            }
        }


    };


    /**
     * A RemoteException is logged and dropped, so callers get no sign that a write failed.
     */
    public void write(final int funId) {
        if (driveControlService != null) {
            try {
                driveControlService.write(funId);
            } catch (RemoteException e) {
                YLog.e(TAG, "write RemoteException", e);
            }
        }
    }

    public void write(final int funId, final byte[] buffer) {
        if (driveControlService != null) {
            try {
                driveControlService.writeData(funId, buffer);
            } catch (RemoteException e) {
                YLog.e(TAG, "write RemoteException", e);
            }
        }
    }

    /**
     * Keeps the service reference and listener, so writes after cleanup still reach the service.
     */
    public void cleanup() {
        if (driveControlService != null) {
            try {
                driveControlService.cleanup();
            } catch (RemoteException e) {
                YLog.e(TAG, "cleanup RemoteException", e);
            }
        }
    }
}
