package app.eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device-manager SDK's (not served) in-process bus: an event reaches, on the posting thread,
 * everyone subscribed to its class.
 */
public final class EventBus {
    private static final Map<Class<?>, List<EventSubscriber>> subscribers = new ConcurrentHashMap<>();

    public interface EventSubscriber {
        void onEvent(BusEvent event);
    }

    public interface Listener extends EventSubscriber {
    }

    /** The bus needs no set-up; a second call changes nothing. */
    public static void init() {
    }

    public static void subscribe(Class<? extends BusEvent> type, EventSubscriber subscriber) {
        subscribers.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public static void register(Class<? extends BusEvent> type, Listener listener) {
        subscribe(type, listener);
    }

    public static void post(BusEvent event) {
        for (EventSubscriber subscriber : subscribers.getOrDefault(event.getClass(), List.of())) {
            subscriber.onEvent(event);
        }
    }
}
