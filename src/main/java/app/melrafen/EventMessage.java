package app.melrafen;

import androidx.lifecycle.MutableLiveData;

import advertising.Result;
import constants.BleEvent;
import v8.EventListener;

/**
 * Hands the results of one event kind to a LiveData, for whoever observes it.
 */
public final class EventMessage implements EventListener {
    public final MutableLiveData<Result> source;
    public final BleEvent event;

    public EventMessage(MutableLiveData<Result> source, BleEvent event) {
        this.source = source;
        this.event = event;
    }

    @Override
    public BleEvent getSubscribedEvent() {
        return event;
    }

    @Override
    public void onResult(Result result) {
        source.setValue(result);
    }
}
