package app.callback;

import kotlin.Function;

/**
 * A no-argument callback interface that can return a value.
 */
public interface NoArgFunction extends Function {

    /**
     * Invoke the callback with no parameters.
     *
     * @return The result of the callback, any object type or null
     */
    Object invoke();

}
