/*
 * Defines two callbacks over an object and a Kotlin property: accept also takes a third value,
 * while transform returns one.
 */
package app.callbacks2;

import kotlin.reflect.KProperty;

public interface ValueHandler {
    void accept(Object obj, KProperty property, Object obj2);

    Object transform(Object obj, KProperty property);
}
