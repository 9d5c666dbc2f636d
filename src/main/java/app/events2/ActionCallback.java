package app.events2;

/**
 * Answers a Request.
 */
public interface ActionCallback {
}
