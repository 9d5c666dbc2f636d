package broadcastdata;

/**
 * Stand-in for the scale SDK's enhanced-broadcast payload (not served; its layout is not in the
 * project): the session type itself is advertised, as the advert's flag.
 */
public abstract class ScaleBroadcastData {
    public static int of(int type) {
        return type;
    }
}
