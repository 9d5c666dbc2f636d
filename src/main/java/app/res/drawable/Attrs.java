package app.res.drawable;

import com.privabex.vip.R;

/** Theme attributes read by ui/theme. */
public abstract class Attrs {
    public static int theme = R.attr.theme;
    public static int materialThemeOverlay = R.attr.materialThemeOverlay;
}
