/*
 * Reports one outcome as an integer result paired with a string value.
 */
package app.ble.callback;

public interface ResultCallback {
    void onResult(int result, String value);
}
