package com.zendatro.drivecontrol;

/**
 * Events of the "drivecontrol" service, relayed to a JniCallBackListener.
 */
interface IJniCallBackListener {

    void jniInitError();

    void jniWriteError();

    void jniStopError();

    void receiveData(int funId, in byte[] buffer);

    void receiveIrHumanDetect(boolean isHuman);
}
