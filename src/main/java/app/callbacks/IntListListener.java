/*
 * Callback delivering an int type code together with a changed list.
 */
package app.callbacks;

import java.util.List;

public interface IntListListener {

    void onListChanged(int what, List data);
}
