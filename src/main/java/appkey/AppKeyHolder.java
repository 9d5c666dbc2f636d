package appkey;

/** The app id the scale SDK was started with. */
public abstract class AppKeyHolder {
    public static String appKey;
}
