package app.callback;

import core.BaseCallback;

/**
 * A callback that takes four arguments and returns one object as its result.
 */
public interface FourArgFunction extends BaseCallback {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
