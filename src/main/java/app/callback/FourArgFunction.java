/*
 * Kotlin function type taking four untyped arguments and returning an object.
 */
package app.callback;

import kotlin.Function;

public interface FourArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
