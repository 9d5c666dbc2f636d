/*
 * Queues Result events and delivers each one, on the main thread, to the subscribers whose
 * subscribed event equals the result's error value. post enqueues and then drains the queue
 * through dispatchNext, which takes one event, picks the matching listeners, posts their calls to
 * the main looper and repeats while events remain.
 */
package app.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import constants.BleEvent;

import v8.EventListener;

import advertising.Result;

public class EventBus {
    public final static EventBus instance = new EventBus();
    public static EventBus getInstance() {
        return instance;
    }

    /** At start-up: gives the framework's config (AppConfig) the app's context before any device is loaded. */
    public void initialize(Context context) {
        // Only fills the context when AppConfig.init has not already set one, and keeps the
        // application context rather than the one passed in.
        if (AppConfig.getInstance().context == null) AppConfig.getInstance().context = context.getApplicationContext();
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<EventListener> subscribers = new CopyOnWriteArrayList<>();
    public void subscribe(EventListener subscriber) {
        subscribers.add(subscriber);
    }

    public final ConcurrentLinkedQueue<Result> pending = new ConcurrentLinkedQueue<>();
    public void post(Result event) {
        pending.offer(event);
        dispatchNext();
    }

    public final void dispatchNext() {
        int length = pending.size();
        boolean isDebug = AppConfig.getInstance().flags.debug;
        Result event = pending.poll();
        int length2 = pending.size();
        isDebug = AppConfig.getInstance().flags.debug;
        if (event == null) {return;}
        BleEvent bleEvent = event.error;
        // Matching happens here on the calling thread, so a subscriber added after this point
        // misses this event even though delivery runs later.
        List<EventListener> listeners =
                subscribers.stream().filter(l -> l.getSubscribedEvent().equals(bleEvent)).collect(Collectors.toList());
        // listeners are notified on the main thread
        mainHandler.post(() -> {
            for (EventListener listener : listeners) { listener.onResult(event); }
        });
        if (!pending.isEmpty()) { dispatchNext(); } // continue next event
    }
}
