package app.scan.util;

import com.google.gson.Gson;

import filedata.FileData;

/** Reads the SDK's unpacked config (JSON text) into FileData; null when there is none or it is not JSON. */
public abstract class FileDecoder {
    public static FileData decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new Gson().fromJson(text, FileData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
