package app.ble3;

import java.util.HashMap;

/**
 * Callbacks through which a parser reports decoded replies, each as a code with a map of extra
 * values, split by kind.
 */
public interface ResponseListener {
    void dispatchResult(int resultCode, HashMap<String, Object> extras);

    void dispatchUi(int uiCode, HashMap<String, Object> extras);

    void dispatchEvent(int eventCode, HashMap<String, Object> extras);

    void dispatchStatus(int status, HashMap<String, Object> extras);
}
