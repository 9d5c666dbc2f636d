package app.callback;

import core.BaseCallback;

/**
 * A no-argument callback interface that can return a value.
 */
public interface NoArgFunction extends BaseCallback {

    /**
     * Invoke the callback with no parameters.
     *
     * @return The result of the callback, any object type or null
     */
    Object invoke();

}
