package tape;

/**
 * The R value the ECG device reports in its version reply.
 */
public final class TapeFilter {
    public static int r;

    public static void update(int value) {
        r = value;
    }
}
