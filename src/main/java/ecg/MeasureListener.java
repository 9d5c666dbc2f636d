package ecg;

/**
 * Receives an ECG measurement from EcgDevice, which also reports progress and state.
 */
public interface MeasureListener extends MeasureSink {
    void onStatusChanged(int state);

    void onMessage(String message);

    default void onProgress(String progress) {
        onMessage(progress);
    }

    default void onState(int state) {
        onStatusChanged(state);
    }
}
