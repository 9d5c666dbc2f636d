package app.connection;

import app.callbacks.FloatMapListener;
import app.core.CmdTask;

/**
 * The command queue as BlePacketParser sees it. ConnectionManager implements the first names; the parser
 * calls the second ones, each of which is the first name under which it stands.
 */
public interface BleConnection {
    void prepare();

    boolean isPrepared();

    void release();

    void write(int cmd, byte[] payload);

    void stopSession();

    CmdTask getConnectionInfo();

    void pause();

    FloatMapListener getDeviceInfo();

    void resume();

    /** Writes the current task's command. */
    default void sendTask() {
        prepare();
    }

    /** True once the link is gone, which stops a data sync. */
    default boolean isSyncStopped() {
        return isPrepared();
    }

    /** The current task got its reply: the next one is written. */
    default void completeTask() {
        release();
    }

    /** Frames and writes one command outside the queue (replies and acknowledgements). */
    default void sendCommand(int cmd, byte[] payload) {
        write(cmd, payload);
    }

    /** Drops the current task and goes on with the next. */
    default void nextTask() {
        stopSession();
    }

    default CmdTask getCurrentTask() {
        return getConnectionInfo();
    }

    /** A reply to the current task came: its timeout starts again, in case the reply does not complete it. */
    default void cancelTimeout() {
        resume();
    }

    default FloatMapListener getResponseListener() {
        return getDeviceInfo();
    }

    /** The current task waits for its reply again. */
    default void resumeTask() {
        resume();
    }
}
