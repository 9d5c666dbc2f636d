package app.core;

/**
 * One command to the wearable. A task that takes several steps (a data sync) changes its command with
 * setCommand as the replies come; reset puts the first one back.
 */
public class CmdTask {
    /** The kind of task; BlePacketParser tells syncs and ECG/blood-pressure tests apart by it. */
    public final int groupType;
    /** group << 8 | command. */
    public int cmdId;
    public byte[] params;
    public long totalSize;
    public int collectDigits;
    private final int firstCmdId;
    private final byte[] firstParams;

    public CmdTask(int groupType, int cmdId, byte[] params) {
        this.groupType = groupType;
        this.cmdId = firstCmdId = cmdId;
        this.params = firstParams = params;
    }

    public void setCommand(int dataType, byte[] data) {
        cmdId = dataType;
        params = data;
    }

    public void reset() {
        cmdId = firstCmdId;
        params = firstParams;
        totalSize = 0;
        collectDigits = 0;
    }
}
