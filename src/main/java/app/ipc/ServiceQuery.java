/*
 * Android binder interface with one query that takes an int and answers with a boolean.
 */
package app.ipc;

import android.os.IInterface;

public interface ServiceQuery extends IInterface {
    boolean handles(int i);
}
