/*
 * Links a BLE packet parser to a connection controller and to the app's listeners. Incoming bytes
 * go to the parser. The parser reaches the controller through ControllerAdapter and reports
 * results through ResponseDispatcher, which hands them to weakly held listeners. Outgoing bytes
 * from the controller go through SenderAdapter, which drops them unless the link is marked
 * connected and a sender is set. Connect and disconnect updates and status values from the shared
 * EventBus also fan out here, and the connected flag and current state are kept in step with the
 * controller.
 */
package app.ble3;

import app.core.CmdTask;
import app.core.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import q9.ByteUtil;
import q9.Logger;

import app.connection.BleConnection;
import app.connection.ConnectionController;
import app.connection.DataSender;

import app.callbacks.FloatMapListener;
import app.callbacks.IntMapListener;
import app.callbacks.MapLoadListener;

public final class ConnectionManager {
    /**
     * Listeners are held weakly, so the caller must keep its own strong reference or callbacks
     * stop silently once the listener is collected.
     */
    public WeakReference<IntMapListener> resultCallbackRef;
    public WeakReference<MapLoadListener> eventCallbackRef;
    public WeakReference<Object> uiCallbackRef;
    public DataSender sender;
    public ConnectionController controller;
    public BlePacketParser engine;
    public boolean connected;
    public int defaultState;
    public int currentState;

    public ConnectionManager() {
        this.connected = false;
        // Both state fields start at the same value; onDisconnected restores currentState to
        // defaultState.
        this.defaultState = 0x17;
        this.currentState = 0x17;
        this.controller = new ConnectionController(new SenderAdapter());
        BlePacketParser engine = new BlePacketParser(new ControllerAdapter());
        this.engine = engine;
        engine.setCallback(new ResponseDispatcher());
        // Each manager built registers its own status handler with the shared bus.
        EventBus.getInstance().register((type, value) -> {
            dispatchStatus(type, value);
        });
    }

    /**
     * Turns a bus status into a map with code 0, the value and a data type, and sends it to both
     * the result listener and the event listener under the same code. Type 3 gives code 1777 and
     * type 4 gives code 1776, each with a dataType equal to its code written in hex; other types
     * are ignored. An exception from the result listener is caught, so the event listener is then
     * skipped for that call.
     */
    public final void dispatchStatus(int type, float value) {
        HashMap<String, Object> info = new HashMap<>();
        try {
            switch (type) {
                case 3:
                    info.put("code", 0);
                    info.put("data", value);
                    info.put("dataType", 0x06f1);
                    if (resultCallbackRef != null) {
                        IntMapListener receiver = resultCallbackRef.get();
                        if (receiver != null) {
                            Logger.debug("RR值 "+receiver+" "+info);
                            receiver.onIntMapChanged(1777, info);
                        }
                    }
                    if (eventCallbackRef != null) {
                        MapLoadListener listener = eventCallbackRef.get();
                        if (listener != null) {
                            Logger.debug("RR值 "+listener+" "+info);
                            listener.onMapLoaded(1777, info);
                        }
                    }
                    break;
                case 4:
                    info.put("code", 0);
                    info.put("data", value);
                    info.put("dataType", 0x06f0);
                    if (resultCallbackRef != null) {
                        IntMapListener receiver = resultCallbackRef.get();
                        if (receiver != null) {
                            receiver.onIntMapChanged(1776, info);
                        }
                    }
                    if (eventCallbackRef != null) {
                        MapLoadListener listener = eventCallbackRef.get();
                        if (listener != null) {
                            listener.onMapLoaded(1776, info);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void onConnected() {
        controller.update();
    }

    public final void onDisconnected() {
        // The reset state is pushed to the controller before update runs, so the controller
        // updates with the default state rather than the last one.
        currentState = defaultState;
        setCurrentState(currentState);
        controller.update();
    }

    /**
     * Logs the bytes as hex before the parser sees them, so every packet is logged whether or not
     * it parses.
     */
    public void onReceiveData(byte[] data, UUID characteristic) {
        Logger.debug("onReceiveData:" + ByteUtil.toHex(data) + "    uuid:" + characteristic);
        engine.onReceive(data, characteristic);
    }

    public void setEventCallbackRef(MapLoadListener callback) {
        this.eventCallbackRef = new WeakReference<>(callback);
    }

    public void setResultCallbackRef(IntMapListener callback) {
        this.resultCallbackRef = new WeakReference<>(callback);
    }

    public void setSender(DataSender sender) {
        this.sender = sender;
    }

    public void updateConnectState(boolean connect) {
        Logger.debug("updateConnectState:" + connect);
        // The controller hears of the change before the local flag that SenderAdapter checks is
        // set.
        controller.setConnected(connect);
        this.connected = connect;
        if (connect) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    public void setCurrentState(int state) {
        this.currentState = state;
        controller.setCurrentState(state);
    }

    public class SenderAdapter implements DataSender {
        @Override
        public void send(UUID service, UUID characteristic, byte[] data) {
            // Both a connected link and a real sender are needed; otherwise the data is logged and
            // discarded, not queued.
            if (!(connected && sender != null)) {
                Logger.info("sendData isConnected:" + connected + "   mRealSender:" + sender);
                return;
            }
            Logger.info("sendData :" + ByteUtil.toHex(data));
            sender.send(service, characteristic, data);
        }
    }

    /**
     * Lets the parser drive the controller without holding it: each call forwards unchanged to the
     * manager's controller field.
     */
    public class ControllerAdapter implements BleConnection {
        @Override
        public void prepare() {
            controller.prepare();
        }

        @Override
        public boolean isPrepared() {
            return controller.isPrepared();
        }

        @Override
        public void release() {
            controller.release();
        }

        @Override
        public void write(int cmd, byte[] payload) {
            controller.write(cmd, payload);
        }

        @Override
        public void stopSession() {
            controller.stopSession();
        }

        @Override
        public CmdTask getConnectionInfo() {
            return controller.getConnectionInfo();
        }

        @Override
        public void pause() {
            controller.pause();
        }

        @Override
        public FloatMapListener getDeviceInfo() {
            return controller.getDeviceInfo();
        }

        @Override
        public void resume() {
            controller.resume();
        }
    }

    /**
     * Receives the parser's decoded results and routes each kind to its own weakly held listener;
     * a missing or collected listener simply drops the call.
     */
    public class ResponseDispatcher implements ResponseListener {
        @Override
        public void dispatchResult(int result, HashMap<String, Object> info) {
            if (resultCallbackRef == null) {
                return;
            }
            IntMapListener receiver = resultCallbackRef.get();
            if (receiver != null) {
                receiver.onIntMapChanged(result, info);
            }
        }

        @Override
        public void dispatchUi(int ui, HashMap<String, Object> info) {
            if (uiCallbackRef == null) {
                return;
            }
            // No UI listener type is known and nothing sets one: the code and map are dropped.
            uiCallbackRef.get();
        }

        @Override
        public void dispatchEvent(int event, HashMap<String, Object> info) {
            if (eventCallbackRef == null) {
                return;
            }
            MapLoadListener receiver = eventCallbackRef.get();
            if (receiver != null) {
                receiver.onMapLoaded(event, info);
            }
        }

        /**
         * A status with its map goes to the listener of the parser's replies.
         */
        @Override
        public void dispatchStatus(int status, HashMap<String, Object> info) {
            // The float argument passed on is always 0 here.
            FloatMapListener listener = controller.getDeviceInfo();
            if (listener != null) {
                listener.onFloatMapChanged(status, 0, info);
            }
        }
    }
}
