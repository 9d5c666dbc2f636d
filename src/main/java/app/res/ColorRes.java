/*
 * Gives the app's colour resource ids as static fields, each copied from the matching R.color
 * entry when the class first loads.
 */
package app.res;

import com.privabex.vip.R;

/** The app's colours, as res/values/colors.xml gives them (their ids are not pinned). */
public abstract class ColorRes {
    /**
     * These fields are not final, so they are not compile-time constants: they cannot be switch
     * case labels, and any code may reassign them for every reader.
     */
    public static int divider_1 = R.color.divider_1;
    public static int label_low = R.color.label_low;
    public static int label_normal = R.color.label_normal;
    public static int label_warning = R.color.label_warning;
    public static int label_warning2 = R.color.label_warning2;
    public static int label_high = R.color.label_high;
    public static int md_theme_primary = R.color.md_theme_primary;
    public static int md_theme_error = R.color.md_theme_error;
    public static int transparent = R.color.transparent;
}
