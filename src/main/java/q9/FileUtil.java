package q9;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Text files the wearable stack keeps (ECG samples), in the app's files folder.
 */
public final class FileUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void writeText(String name, String text, boolean append) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), name), append)) {
            writer.write(text);
        } catch (IOException e) {
            Logger.log("writeText " + name + ": " + e);
        }
    }
}
