package com.tdtech.iwearkit.data.store;

import android.content.Context;

import com.tdtech.iwearkit.device.WearDeviceClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Stand-in for the wear kit's data store (com.tdtech.*, not served): send hands an item
 * ({"item": name, "value": ...}) to a connected watch and answers its result code. A file item
 * ("CZWSendFile": filePath, fileSize, fileCert = CRC-32 in hex) is read and checked against its size and
 * CRC before it goes. What reached each watch is kept (sent()).
 */
public final class HiHealthDataStore {
    public static final int OK = 0;
    public static final int NOT_CONNECTED = 1;
    public static final int BAD_FILE = 2;
    public static final int BAD_REQUEST = 3;

    public interface ResultCallback {
        void onResult(int code, Object data);
    }

    /** One item that reached a watch: its MAC, the item's name, its value and, for a file, the file's text. */
    public static final class Sent {
        public final String mac;
        public final String item;
        public final JSONObject value;
        public final String file;

        Sent(String mac, String item, JSONObject value, String file) {
            this.mac = mac;
            this.item = item;
            this.value = value;
            this.file = file;
        }
    }

    private static final List<Sent> sent = new ArrayList<>();

    private HiHealthDataStore() {
    }

    public static void send(Context context, String mac, String json, ResultCallback callback) {
        if (!WearDeviceClient.isConnected(mac)) {
            callback.onResult(NOT_CONNECTED, "watch not connected");
            return;
        }
        String item;
        JSONObject value;
        try {
            JSONObject request = new JSONObject(json);
            item = request.getString("item");
            value = request.optJSONObject("value");
        } catch (JSONException e) {
            callback.onResult(BAD_REQUEST, e.getMessage());
            return;
        }
        String file = null;
        if ("CZWSendFile".equals(item)) {
            file = checkedFile(value);
            if (file == null) {
                callback.onResult(BAD_FILE, "file missing or not as described");
                return;
            }
        }
        synchronized (sent) {
            sent.add(new Sent(mac, item, value, file));
        }
        callback.onResult(OK, null);
    }

    /** The file's text when it exists and matches fileSize and fileCert, else null. */
    private static String checkedFile(JSONObject value) {
        if (value == null) return null;
        try {
            byte[] bytes = Files.readAllBytes(new File(value.getString("filePath")).toPath());
            CRC32 crc = new CRC32();
            crc.update(bytes);
            if (bytes.length != value.getLong("fileSize") || crc.getValue() != Long.parseLong(value.getString("fileCert"), 16)) {
                return null;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException | JSONException | NumberFormatException e) {
            return null;
        }
    }

    /** What reached the watches, oldest first. */
    public static List<Sent> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public static void clear() {
        synchronized (sent) {
            sent.clear();
        }
    }
}
