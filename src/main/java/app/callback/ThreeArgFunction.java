/*
 * Kotlin function type taking three untyped arguments and returning an object.
 */
package app.callback;

import kotlin.Function;

public interface ThreeArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
