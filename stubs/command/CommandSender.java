package command;

import android.util.Log;

/**
 * Stand-in for the scale SDK's log sink (not served). The first element of each call is the tag,
 * the rest the message; each call writes one line to android.util.Log (steps one to six at DEBUG).
 */
public abstract class CommandSender {

    private static void write(int level, String... args) {
        if (args.length == 0) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            message.append(i > 1 ? " " : "").append(args[i]);
        }
        Log.println(level, args[0], message.toString());
    }

    public static void send(String... args) { write(Log.DEBUG, args); }

    public static void log(String... args) { write(Log.DEBUG, args); }

    public static void info(String... args) { write(Log.INFO, args); }

    public static void warning(String... args) { write(Log.WARN, args); }

    public static void error(String... args) { write(Log.ERROR, args); }

    public static void sendFirst(String... args) { write(Log.DEBUG, args); }

    public static void sendSecond(String... args) { write(Log.DEBUG, args); }

    public static void sendThird(String... args) { write(Log.DEBUG, args); }

    public static void sendFourth(String... args) { write(Log.DEBUG, args); }

    public static void sendFifth(String... args) { write(Log.DEBUG, args); }

    public static void sendSixth(String... args) { write(Log.DEBUG, args); }
}
