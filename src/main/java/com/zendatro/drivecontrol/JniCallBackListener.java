/*
 * Callbacks that DriveControl relays from the service: three error signals, data per function id,
 * and IR human detection.
 */
package com.zendatro.drivecontrol;

public interface JniCallBackListener {

    void jniInitError();

    void jniWriteError();

    void jniStopError();

    void receiveData(int funId, byte[] buffer);

    void receiveIrHumanDetect(boolean isHuman);

}
