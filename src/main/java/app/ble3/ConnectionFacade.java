package app.ble3;

import java.util.UUID;

import app.callbacks.IntMapListener;
import app.callbacks.MapLoadListener;
import app.connection.DataSender;

/**
 * Thin front over a ConnectionManager created per facade. Every method forwards unchanged, so
 * listener lifetimes and sending rules come from the manager.
 */
public final class ConnectionFacade {
    public ConnectionManager manager;

    public ConnectionFacade() {
        this.manager = new ConnectionManager();
    }

    /**
     * Raw bytes are handed to the manager for parsing.
     */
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
}
