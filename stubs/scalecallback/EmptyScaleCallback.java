package scalecallback;

/** Stand-in for the scale SDK's advertising result callback (not served). */
public interface EmptyScaleCallback {
    void onSuccess();

    void onFailure();
}
