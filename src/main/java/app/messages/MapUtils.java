/*
 * Builds a three-entry map by wrapping each key-value pair in a SimpleEntry and passing the array,
 * in argument order, to MapFactory.fromEntries.
 */
package app.messages;

import java.util.AbstractMap;
import java.util.Map;

import advertising.MapFactory;

public abstract class MapUtils {
    public static Map mapOf(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        return MapFactory.fromEntries(
                new Map.Entry[] {
                        new AbstractMap.SimpleEntry(k1, v1),
                        new AbstractMap.SimpleEntry(k2, v2),
                        new AbstractMap.SimpleEntry(k3, v3)
                }
        );
    }
}
