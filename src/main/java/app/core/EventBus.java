package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where values computed on the side (type 3 RR interval, type 4 HRV) reach ConnectionManager, which turns
 * them into results. What computes and posts them is not in the repo, so only registering is here.
 */
public final class EventBus {
    public interface Listener {
        void onValue(int type, float value);
    }

    private static final EventBus instance = new EventBus();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }
}
