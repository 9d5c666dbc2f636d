package advertising;

import java.util.AbstractMap;
import java.util.Map;

/**
 * MapUtils
 * 映射工具类
 */
public abstract class MapUtils {
    /**
     * Keys and values alternate: k1 pairs with v1, k2 with v2, and k3 with v3.
     */
    public static Map mapOf(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3) {
        return MapFactory.fromEntries(new Map.Entry[]{
                new AbstractMap.SimpleEntry<>(k1, v1),
                new AbstractMap.SimpleEntry<>(k2, v2),
                new AbstractMap.SimpleEntry<>(k3, v3)});
    }
}
