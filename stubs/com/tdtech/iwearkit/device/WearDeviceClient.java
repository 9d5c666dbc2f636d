package com.tdtech.iwearkit.device;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wear kit's device link (com.tdtech.*, not served): the kit holds the link to each
 * watch and tells the app of it by broadcasts to the app's package, CONNECTION_STATE_CHANGED (mac, state, and
 * the watch's info as JSON once connected) and EVENT_REPORT (mac, battery). The watch is not rebuilt: its
 * side (answering a connection, reporting its battery) is played through reportConnectionState and
 * reportEvent.
 */
public final class WearDeviceClient {
    public static final String ACTION_CONNECTION_STATE_CHANGED = "com.tdtech.wear.action.CONNECTION_STATE_CHANGED";
    public static final String ACTION_EVENT_REPORT = "com.tdtech.wear.action.EVENT_REPORT";
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_BATTERY = "battery";
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** The connected watches: MAC to their info JSON. */
    private static final Map<String, String> connected = new LinkedHashMap<>();
    /** The last battery level each watch reported. */
    private static final Map<String, Integer> battery = new LinkedHashMap<>();
    /** The watches whose events the app asked for. */
    private static final List<String> subscribed = new ArrayList<>();

    private WearDeviceClient() {
    }

    /** Starts connecting the watch: the outcome comes as a connection-state broadcast (at once for a watch already connected). */
    public static void connect(Context context, String mac) {
        String info;
        synchronized (WearDeviceClient.class) {
            info = connected.get(mac);
        }
        broadcastState(context, mac, info == null ? STATE_CONNECTING : STATE_CONNECTED, info);
    }

    public static void disconnect(Context context, String mac) {
        synchronized (WearDeviceClient.class) {
            connected.remove(mac);
            subscribed.remove(mac);
        }
        broadcastState(context, mac, STATE_DISCONNECTED, null);
    }

    /** The info JSON of each connected watch. */
    public static synchronized List<String> getConnectedDevices() {
        return new ArrayList<>(connected.values());
    }

    public static synchronized boolean isConnected(String mac) {
        return connected.containsKey(mac);
    }

    /** Reports the watch's events (its battery level now, then each change) until it disconnects. */
    public static void subscribeEvents(Context context, String mac) {
        Integer level;
        synchronized (WearDeviceClient.class) {
            if (!connected.containsKey(mac)) return;
            if (!subscribed.contains(mac)) subscribed.add(mac);
            level = battery.get(mac);
        }
        if (level != null) broadcastEvent(context, mac, level);
    }

    /** The watch's side: its link came up (info: its JSON) or went down. */
    public static void reportConnectionState(Context context, String mac, int state, String info) {
        synchronized (WearDeviceClient.class) {
            if (state == STATE_CONNECTED) connected.put(mac, info);
            else {
                connected.remove(mac);
                subscribed.remove(mac);
            }
        }
        broadcastState(context, mac, state, info);
    }

    /** The watch's side: it reports its battery level. */
    public static void reportEvent(Context context, String mac, int level) {
        boolean report;
        synchronized (WearDeviceClient.class) {
            battery.put(mac, level);
            report = subscribed.contains(mac);
        }
        if (report) broadcastEvent(context, mac, level);
    }

    /** Forgets every watch. */
    public static synchronized void reset() {
        connected.clear();
        battery.clear();
        subscribed.clear();
    }

    private static void broadcastState(Context context, String mac, int state, String info) {
        Intent intent = new Intent(ACTION_CONNECTION_STATE_CHANGED).setPackage(context.getPackageName())
                .putExtra(EXTRA_MAC, mac).putExtra(EXTRA_STATE, state);
        if (info != null) intent.putExtra(EXTRA_DEVICE, info);
        context.sendBroadcast(intent);
    }

    private static void broadcastEvent(Context context, String mac, int level) {
        context.sendBroadcast(new Intent(ACTION_EVENT_REPORT).setPackage(context.getPackageName())
                .putExtra(EXTRA_MAC, mac).putExtra(EXTRA_BATTERY, level));
    }
}
