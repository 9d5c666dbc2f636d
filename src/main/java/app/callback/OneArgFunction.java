package app.callback;

import kotlin.Function;

/**
 * A single-argument callback interface that can return a value.
 */
public interface OneArgFunction extends Function {

    /**
     * Invoke the callback with a single parameter.
     *
     * @param obj The input parameter for the callback, any object type or null
     * @return The result of the callback
     */
    Object invoke(Object obj);

}
