package listener;

/** Stand-in for the scale SDK's scan readiness callback (not served). */
public interface EmptyScaleCallback {
    void onScanReady();

    void onScanStop();
}
