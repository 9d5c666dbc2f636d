package v8;

import advertising.Result;
import constants.BleEvent;

/**
 * A subscriber of app.event.EventBus: it receives, on the main thread, the results of one event kind.
 */
public interface EventListener {
    BleEvent getSubscribedEvent();

    void onResult(Result result);
}
