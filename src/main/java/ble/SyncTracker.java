package ble;

/**
 * Hands on the ECG sample blocks in the order they arrive and counts them.
 */
public final class SyncTracker {
    private final SyncCallback callback;
    private int counter;

    public SyncTracker(SyncCallback callback) {
        this.callback = callback;
    }

    /**
     * The number of blocks handed on so far.
     */
    public int getCounter() {
        return counter;
    }

    public void track(int seq, float[] data) {
        counter++;
        callback.onData(seq, data);
    }

    public interface SyncCallback {
        void onData(int channel, float[] values);
    }
}
