package listener;

/**
 * What an ECG session reports: sample blocks, frame headers, its start time, its state and its end.
 */
public interface EcgEventListener {
    void onData(int channel, float[] values);

    void onFrame(int frame, int operate, int finger, int index, int leadOff);

    void onComplete();

    void onTime(long time);

    void onState(int state);
}
