/*
 * Declares one method that takes a Kotlin Continuation and returns an Object.
 */
package rxhttp.wrapper.coroutines;

import kotlin.coroutines.Continuation;

public interface a_2 {
    Object a(Continuation continuation);
}
