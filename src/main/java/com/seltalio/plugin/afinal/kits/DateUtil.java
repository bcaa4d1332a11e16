package com.seltalio.plugin.afinal.kits;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Month, day, hour and minute of a time in milliseconds, e.g. "03-05 14:07".
     */
    public static String getMDHMTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
    }
}
