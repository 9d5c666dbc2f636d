/*
 * Callback delivering an int type code with the loaded HashMap.
 */
package app.callbacks;

import java.util.HashMap;

public interface MapLoadListener {

    void onMapLoaded(int what, HashMap data);
}
