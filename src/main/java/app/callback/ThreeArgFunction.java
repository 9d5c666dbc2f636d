package app.callback;

import core.BaseCallback;

/**
 * A callback that takes three arguments and returns one object as its result.
 */
public interface ThreeArgFunction extends BaseCallback {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
