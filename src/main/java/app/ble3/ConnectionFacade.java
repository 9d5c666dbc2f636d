/*
 * Holds one process-wide ConnectionFacade that owns a ConnectionManager. It passes incoming BLE
 * data, listener registrations, the outgoing sender, and connection and state changes straight
 * through to that manager. init must run before getInstance; until init stores an instance,
 * getInstance returns null.
 */
package app.ble3;

import android.content.Context;

import java.util.UUID;

import app.callbacks.FloatMapListener;
import app.callbacks.IntMapListener;
import app.callbacks.MapLoadListener;
import app.connection.DataSender;
import q9.FileUtil;

public final class ConnectionFacade {
    public ConnectionManager manager;
    public static ConnectionFacade instance;

    /**
     * Builds the shared facade once; the context gives FileUtil the app's files folder.
     */
    public static void init(Context context) {
        // Runs on every init call, even when the instance already exists.
        FileUtil.init(context);
        if (instance == null) {
            instance = new ConnectionFacade();
        }
    }

    /**
     * Returns whatever init stored, or null if init has not run.
     */
    public static ConnectionFacade getInstance() {
        return instance;
    }

    public ConnectionFacade() {
        this.manager = new ConnectionManager();
    }

    public void receiveData(byte[] data, UUID characteristic) {
        manager.onReceiveData(data, characteristic);
    }

    public void setEventCallbackRef(MapLoadListener callback) {
        manager.setEventCallbackRef(callback);
    }

    public void setResultCallbackRef(IntMapListener callback) {
        manager.setResultCallbackRef(callback);
    }

    public void setSender(DataSender sender) {
        manager.setSender(sender);
    }

    public void updateConnectState(boolean connect) {
        manager.updateConnectState(connect);
    }

    public void setCurrentState(int state) {
        manager.setCurrentState(state);
    }

    /**
     * The listener of every reply the parser decodes.
     */
    public void setReportListener(FloatMapListener listener) {
        // Writes the controller's field directly instead of going through a manager method, so it
        // replaces any listener set before.
        manager.controller.reportListener = listener;
    }
}
