package app.ble.callback;

/**
 * Listener for tape-measure devices. TapeMeasureReceiver never has one set (its getCallback
 * returns null), so no member is called yet.
 */
public interface TapeCallback {
}
