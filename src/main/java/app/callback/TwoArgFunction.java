package app.callback;

import core.BaseCallback;

/**
 * A two-argument callback interface that processes two input values.
 */
public interface TwoArgFunction extends BaseCallback {

    /**
     * Invoke the callback with two parameters.
     *
     * @param arg1 The first input parameter for the callback, any object type or null
     * @param arg2 The second input parameter for the callback, any object type or null
     * @return The result of the callback
     */
    Object invoke(Object arg1, Object arg2);

}
