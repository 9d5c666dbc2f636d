package app.scan.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's config file: a path is an app asset ("file:///android_asset/name") or a file; the copy
 * fetched from the server is kept in the app's files folder.
 */
public abstract class FileUtils {
    private static final String ASSET = "file:///android_asset/";

    private static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith(ASSET)) {
            return context.getAssets().open(path.substring(ASSET.length()));
        }
        return new FileInputStream(path);
    }

    public static boolean exists(Context context, String path) {
        try (InputStream in = open(context, path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String read(Context context, String path) {
        try (InputStream in = open(context, path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean write(Context context, String content) {
        try (FileOutputStream out = new FileOutputStream(defaultPath(context))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String defaultPath(Context context) {
        return new File(context.getFilesDir(), "qn_config").getPath();
    }
}
