package app.scan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Birthday checks and formatting for the scale SDK's users. */
public abstract class DateUtils {
    /** -1 for a birthday after today, 0 otherwise. */
    public static int checkBirthday(Date birthday) {
        return birthday.after(new Date()) ? -1 : 0;
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
