/*
 * Logs through CommandSender at info, warning or error level, each call first passing its messages
 * through withTag.
 */
package app.scan.util;

import command.CommandSender;

public abstract class LogUtils {

    public static void logInfo(String... messages) {
        CommandSender.info(withTag(messages));
    }

    public static void logWarning(String... messages) {
        CommandSender.warning(withTag(messages));
    }

    public static void logError(String... messages) {
        CommandSender.error(withTag(messages));
    }

    /**
     * Builds a new array one longer with "QN-SDK" first: ("A", "B") becomes ["QN-SDK", "A", "B"],
     * and no arguments give just the tag.
     */
    public static String[] withTag(String... messages) {
        String[] dataWithTag = new String[messages.length + 1];
        dataWithTag[0] = "QN-SDK";
        System.arraycopy(messages, 0, dataWithTag, 1, messages.length);
        return dataWithTag;
    }
}
