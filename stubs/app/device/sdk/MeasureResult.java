package app.device.sdk;

/** Stand-in for the device-manager SDK's (not served) scale reading, as ICBleProtocol decodes it. */
public class MeasureResult {
    public final double weight;
    public final boolean steady;

    public MeasureResult(double weight, boolean steady) {
        this.weight = weight;
        this.steady = steady;
    }
}
