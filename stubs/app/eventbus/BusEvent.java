package app.eventbus;

/** Stand-in for the device-manager SDK's (not served) base of what goes over its EventBus. */
public abstract class BusEvent {
}
