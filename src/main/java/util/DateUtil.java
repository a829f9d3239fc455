package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The local day as the tracker keys its daily state: yyyyMMdd. */
public final class DateUtil {
    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
