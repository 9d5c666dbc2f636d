package codec;

/** Stand-in for the scale SDK's advertising callback (not served); both hooks do nothing unless overridden. */
public abstract class EmptyScaleCallback {
    public void onStartSuccess() {
    }

    public void onStartFailure() {
    }
}
