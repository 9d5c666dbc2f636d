/*
 * Empty extension of kotlin.Function that declares no method of its own.
 */
package app.callback;

import kotlin.Function;

public interface MarkerCallbackM extends Function {
}
