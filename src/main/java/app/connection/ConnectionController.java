package app.connection;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.UUID;

import app.callbacks.FloatMapListener;
import app.core.CmdTask;
import q9.ByteUtil;
import scale.callback.ProtocolConstants;

/**
 * The wearable's command queue. The task at its head is written and stays current until BlePacketParser
 * completes it, or until TIMEOUT_MS pass with no reply to it. A frame is group, command, the whole frame's
 * length (little-endian), payload, and the CRC-16 of what precedes it, high byte first (as the parser
 * reads a frame's CRC). Commands go to the characteristic YcServiceProfile gives commands and replies.
 */
public final class ConnectionController {
    public static final UUID SERVICE = UUID.fromString("BE940000-7333-BE46-B7AE-689E71722BD5");
    public static final UUID COMMAND = UUID.fromString("BE940001-7333-BE46-B7AE-689E71722BD5");
    /** The repo does not give how long a reply may take. */
    public static final long TIMEOUT_MS = 10_000;

    public final DataSender sender;
    public final ArrayDeque<CmdTask> tasks = new ArrayDeque<>();
    /** Gets every reply the parser decodes (YcDevice sets ReportDispatcher). */
    public FloatMapListener reportListener;
    public boolean connected;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::release;

    public ConnectionController(DataSender sender) {
        this.sender = sender;
    }

    /** Queues a task; it is written at once when no other waits for its reply. */
    public void addTask(CmdTask task) {
        tasks.add(task);
        if (tasks.size() == 1) {
            prepare();
        }
    }

    /** A link that comes or goes leaves no task waiting for a reply. */
    public void update() {
        pause();
        tasks.clear();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The link's MTU. */
    public void setCurrentState(int mtu) {
        ProtocolConstants.MAX_PACKET_SIZE = mtu;
    }

    public void prepare() {
        CmdTask task = tasks.peek();
        if (task != null) {
            write(task.cmdId, task.params);
            resume();
        }
    }

    public boolean isPrepared() {
        return !connected;
    }

    public void release() {
        pause();
        tasks.poll();
        prepare();
    }

    public void write(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) (cmd >> 8);
        frame[1] = (byte) cmd;
        frame[2] = (byte) frame.length;
        frame[3] = (byte) (frame.length >> 8);
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int crc = ByteUtil.crc16(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        sender.send(SERVICE, COMMAND, frame);
    }

    public void stopSession() {
        release();
    }

    public CmdTask getConnectionInfo() {
        return tasks.peek();
    }

    public void pause() {
        handler.removeCallbacks(timeout);
    }

    public FloatMapListener getDeviceInfo() {
        return reportListener;
    }

    public void resume() {
        pause();
        handler.postDelayed(timeout, TIMEOUT_MS);
    }
}
