/*
 * Converts between Date and String: dateFromString, formatDate, formatTime and formatDateTime use
 * the default-locale styles, while parseTime and the pattern overload of dateFromString parse
 * fixed patterns. No method reads its Context parameter. Each call creates its own formatter, so
 * no SimpleDateFormat instance is shared between calls or threads.
 */
package com.norlevio.cdi.research.core.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is common util class for Android.
 */
public class FormatUtil {
    private static final Logger LOG = LoggerFactory.getLogger("FormatUtil");
    private static final String SERVER_TIME_FORMAT = "HH:mm";

    /**
     * toString returns the raw pattern string, which dateFromString(String, STRING_FORMAT) passes
     * straight to SimpleDateFormat.
     */
    public enum STRING_FORMAT {
        WALK_DISTANCE("00.00"),
        WALK_TIME("%02d.%02d.%02d"),
        /**
         * Reuses the "HH:mm" server pattern, so "07:05" parses to hours 7 and minutes 5.
         */
        RECURRENCE_TIME_FOR_BACKEND(FormatUtil.SERVER_TIME_FORMAT);

        private final String format;

        STRING_FORMAT(final String value) {
            this.format = value;
        }

        @Override
        public String toString() {
            return format;
        }
    }

    public static Date dateFromString(final Context context,
                                      final String localizedDateString) throws ParseException {
        // Medium date style in the default locale; a string written in another style or locale
        // throws ParseException to the caller.
        final DateFormat format = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        return format.parse(localizedDateString);
    }

    public static Date dateFromString(final String dateString,
                                      final STRING_FORMAT strFormat) throws ParseException {

        // Input that does not match the enum's pattern throws ParseException to the caller.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(strFormat.toString());
        return dateFormat.parse(dateString);
    }

    /**
     * Parses input string time into date. Tries the "hh:mm a" pattern first, then "HH:mm".
     *
     * @param timeStr time string representation.
     * @return Date object with 'hours' and 'minutes' set to appropriate values, or null if parsing fails.
     */
    public static Date parseTime(final String timeStr) {
        Date time = null;
        try { // try with AM/PM marker first, as "HH:mm" would ignore it
            time = new SimpleDateFormat("hh:mm a").parse(timeStr);
        } catch (ParseException e) {
            try {
                // A 24-hour string such as "19:30" has no marker, fails the first pattern and is
                // read here as 19:30; "07:30 PM" was already read above as 19:30.
                time = new SimpleDateFormat("HH:mm").parse(timeStr);
            } catch (ParseException e1) {
                LOG.debug("Parse time", e1);
            }
        }
        // Null when neither pattern matches; the failure is only logged at debug level.
        return time;
    }

    public static String formatDate(final Context context,
                                    final Date dateToFormat) {
        // A null date gives an empty string instead of an exception; formatTime and formatDateTime
        // do the same.
        if (dateToFormat == null) {
            return "";
        }

        final DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);

        return dateFormat.format(dateToFormat);
    }

    public static String formatTime(final Context context,
                                    final Date timeToFormat) {
        if (timeToFormat == null) {
            return "";
        }

        final DateFormat timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

        return timeFormat.format(timeToFormat);
    }

    public static String formatDateTime(final Context context,
                                        final Date dateToFormat) {
        if (dateToFormat == null) {
            return "";
        }

        // Medium date followed by short time, both in the default locale.
        final DateFormat dateTimeFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                                               DateFormat.SHORT);

        return dateTimeFormat.format(dateToFormat);
    }
}
