package com.torrodex.shoppingguide.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in local time: the month and day of a moment, and the server's "yyyy-MM-dd HH:mm:ss" text.
 */
public class DateUtil {

    /** The month, 1-12. */
    public static int getMonth(long millis) {
        // Calendar.MONTH counts from 0, so January gives 1.
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static Date parse(String date) throws ParseException {
        // A new format on each call, since SimpleDateFormat is not thread-safe; the text is read
        // in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
