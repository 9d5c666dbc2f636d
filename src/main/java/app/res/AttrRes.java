/*
 * Holds integer identifiers for theme and custom view attributes as plain static fields that are
 * not final, so any code can reassign them. The fields fall into groups by name prefix: dividers,
 * text colours, window backgrounds, and the settings of the code, gradation, indicator and bottom
 * line attributes. Lookups go by field name, never by position.
 */
package app.res;

public abstract class AttrRes {

    /**
     * Declaration order does not follow numeric order (text_1_rev is declared before text_1, tsp14
     * after tsp20), so code must not derive one identifier from a neighbour.
     */
    public static int divider_1 = 2130969016;
    public static int divider_2 = 2130969017;
    public static int colorError = 2130968832;
    public static int ios = 2130969217;
    public static int swipeEnable = 2130969778;
    public static int themeColor = 2130969893;
    public static int leftSwipe = 2130969348;
    public static int mask_cover_1 = 2130969382;
    public static int mask_cover_2 = 2130969383;
    public static int no_focus = 2130969521;
    public static int no_focus_active = 2130969522;
    public static int no_focus_disable = 2130969523;
    public static int ripple_color = 2130969604;
    /**
     * Each _rev identifier is one higher than its plain counterpart, e.g. text_1 2130969880 and
     * text_1_rev 2130969881, but only because of how the values were assigned, not by any rule in
     * this class.
     */
    public static int text_1_rev = 2130969881;
    public static int text_2_rev = 2130969883;
    public static int text_1 = 2130969880;
    public static int text_2 = 2130969882;
    public static int text_3 = 2130969884;
    public static int text_4 = 2130969886;
    public static int text_3_rev = 2130969885;
    public static int text_4_rev = 2130969887;
    public static int tsp16 = 2130969969;
    public static int tsp18 = 2130969970;
    public static int tsp20 = 2130969971;
    public static int tsp14 = 2130969968;
    public static int selectedBackgroundColor = 2130969621;
    public static int textColor = 2130969860;
    public static int windowBg_1 = 2130970005;
    public static int windowBg_2 = 2130970006;
    public static int windowBg_3 = 2130970007;

    /**
     * From here the fields are per-view settings, as opposed to the shared theme values above.
     */
    public static int verCodeMargin = 2130969978;
    public static int bgColor = 2130968693;
    public static int cursorWidth = 2130968977;
    public static int cursorColor = 2130968974;
    public static int cursorDuration = 2130968975;
    public static int numberPerCount = 2130969525;
    public static int figures = 2130969104;
    public static int indicatorLineColor = 2130969211;
    public static int indicatorLineLen = 2130969212;
    public static int indicatorLineWidth = 2130969213;
    /**
     * The long and short gradation and line-width identifiers are separate fields, so changing one
     * leaves its pair untouched.
     */
    public static int longGradationLen = 2130969376;
    public static int shortGradationLen = 2130969636;
    public static int longLineWidth = 2130969377;
    public static int shortLineWidth = 2130969637;
    public static int gradationColor = 2130969161;
    public static int gradationGap = 2130969162;
    public static int gradationNumberGap = 2130969163;
    public static int gradationUnit = 2130969164;
    public static int bottomLineHeight = 2130968701;
    public static int bottomLineNormalColor = 2130968702;
    public static int bottomLineSelectedColor = 2130968703;
    public static int windowBg_4 = 2130970008;
    /**
     * currentValue, minValue and maxValue are three independent identifiers; nothing here ties
     * them into a range.
     */
    public static int currentValue = 2130968973;
    public static int minValue = 2130969457;
    public static int maxValue = 2130969440;
    public static int textSize = 2130969878;

}
