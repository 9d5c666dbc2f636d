package codec;

/** Stand-in for the scale SDK's readiness callback (not served), used by type-124 decoders. */
public interface ScaleCallback {
    void onDeviceReady();
}
