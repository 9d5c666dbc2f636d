/*
 * Single-method callback that is handed a HashMap.
 */
package app.events2;

import java.util.HashMap;

public interface MapConsumer {
    void accept(HashMap hashMap);
}
