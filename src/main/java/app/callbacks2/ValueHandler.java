package app.callbacks2;

import meta.PropertyInfo;

/**
 * Pairs a consumer and a producer of a value for one property.
 */
public interface ValueHandler {
    void accept(Object obj, PropertyInfo property, Object obj2);

    Object transform(Object obj, PropertyInfo property);
}
