package app.callback;

import kotlin.Function;

/**
 * A two-argument callback interface that processes two input values.
 */
public interface TwoArgFunction extends Function {

    /**
     * Invoke the callback with two parameters.
     *
     * @param arg1 The first input parameter for the callback, any object type or null
     * @param arg2 The second input parameter for the callback, any object type or null
     * @return The result of the callback
     */
    Object invoke(Object arg1, Object arg2);

}
