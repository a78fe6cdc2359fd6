/*
 * Tests DriveControl against a fake service registered under "drivecontrol" in Robolectric's
 * service manager. They check that service callbacks reach the listener, that writes and cleanup
 * reach the service, and that a missing or failing service never throws. Each test gets a fresh
 * board and event list, and connect runs init so the board holds a callback before any event is
 * sent.
 */
package com.zendatro.drivecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class DriveControlTest {
    private final LoopbackDriveControlService board = new LoopbackDriveControlService();
    private final DriveControl driveControl = DriveControl.getInstance();
    /**
     * A proxy fills this list with method name plus Arrays.deepToString(args). For a no-argument
     * call args is null, so jniInitError() is recorded as "jniInitErrornull".
     */
    private final List<String> events = new ArrayList<>();
    // Records each event as "name[arguments]".
    private final JniCallBackListener listener = (JniCallBackListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {JniCallBackListener.class},
            (proxy, method, args) -> events.add(method.getName() + Arrays.deepToString(args)));

    @Before
    public void connect() {
        // The board must be registered before init, or DriveControl would find no service to hand
        // its callback to.
        ShadowServiceManager.addBinderService("drivecontrol", IDriveControlService.class, board);
        driveControl.init(listener);
    }

    private void sendAllEvents() throws RemoteException {
        // board.callback is set only when init reaches the board, so this helper depends on
        // connect having run.
        board.callback.jniInitError();
        board.callback.jniWriteError();
        board.callback.jniStopError();
        board.callback.receiveData(3, new byte[] {1, 2});
        board.callback.receiveIrHumanDetect(true);
        board.callback.receiveIrHumanDetect(false);
    }

    private void callEveryJob() {
        driveControl.init(listener);
        driveControl.write(1);
        driveControl.write(2, new byte[] {1});
        driveControl.cleanup();
    }

    @Test
    public void serviceEventsReachListener() throws RemoteException {
        sendAllEvents();
        assertEquals(List.of("jniInitErrornull", "jniWriteErrornull", "jniStopErrornull",
                "receiveData[3, [1, 2]]", "receiveIrHumanDetect[true]", "receiveIrHumanDetect[false]"), events);
    }

    @Test
    public void writeSendsFunId() {
        driveControl.write(5);
        assertEquals(List.of(5), board.writes);
    }

    @Test
    public void writeWithDataLoopsBackToListener() {
        // The board's writeData echoes funId and buffer through its callback, so this single write
        // shows up as one listener event.
        driveControl.write(7, new byte[] {9, 8});
        assertEquals(List.of("receiveData[7, [9, 8]]"), events);
    }

    @Test
    public void cleanupReachesService() {
        driveControl.cleanup();
        assertTrue(board.cleanedUp);
    }

    @Test
    public void withoutServiceCallsDoNothing() {
        // The board stays registered but is reported unavailable, so no write or cleanup is
        // expected to reach it.
        ShadowServiceManager.setServiceAvailability("drivecontrol", false);
        callEveryJob();
        assertTrue(board.writes.isEmpty() && !board.cleanedUp);
    }

    @Test
    public void eventsWithoutListenerAreDropped() throws RemoteException {
        // Passing null replaces the listener, and later events must be dropped without throwing.
        driveControl.init(null);
        sendAllEvents();
        assertTrue(events.isEmpty());
    }

    @Test
    public void remoteExceptionsAreLoggedNotThrown() {
        // Every method of this replacement service throws RemoteException, so each call in
        // callEveryJob fails remotely.
        ShadowServiceManager.addBinderService("drivecontrol", IDriveControlService.class,
                (IDriveControlService) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {IDriveControlService.class}, (proxy, method, args) -> {
                            throw new RemoteException();
                        }));
        ShadowLog.clear();
        callEveryJob();
        // Both write overloads fail, so "write RemoteException" is expected twice, each entry
        // logged under the "DriveControl" tag.
        assertEquals(List.of("init", "init RemoteException", "write RemoteException", "write RemoteException",
                "cleanup RemoteException"), ShadowLog.getLogsForTag("DriveControl").stream()
                .map(item -> item.msg).collect(Collectors.toList()));
    }
}
