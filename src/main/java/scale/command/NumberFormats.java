/*
 * Shared one- and two-decimal formats, plus a helper that truncates a float instead of rounding
 * it.
 */
package scale.command;

import java.text.DecimalFormat;

public abstract class NumberFormats {
    
    public static final DecimalFormat ONE_DECIMAL = new DecimalFormat("0.0");
    public static final DecimalFormat TWO_DECIMAL = new DecimalFormat("0.00");
    
    // 截取到小数点后一位（不四舍五入）
    public static String truncateToOneDecimal(float value) {
        // 3.47f becomes "3.47", which is cut to "3.4"; 5.0f stays "5.0".
        String s = "" + value;
        return s.substring(0, s.indexOf(".") + 2);
    }
}
