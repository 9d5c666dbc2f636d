package ecg;

/**
 * Receives an ECG measurement from EcgStreamDevice. The handler (EcgMeasureHandler) names the callbacks
 * otherwise than the device calls them: each of the device's names hands on to the handler's.
 */
public interface MeasureSink {
    void onEcgData(int seq, float[] data);

    void onHeartRateData(int seq, int battery, int isLeadOff, int heartRate, int temperature);

    void onStart();

    void onTime(long time);

    default void onData(int channel, float[] values) {
        onEcgData(channel, values);
    }

    default void onFrame(int frame, int operate, int finger, int index, int leadOff) {
        onHeartRateData(frame, operate, finger, index, leadOff);
    }

    default void onComplete() {
        onStart();
    }
}
