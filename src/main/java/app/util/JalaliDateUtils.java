package app.util;

import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.ULocale;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the Jalali (Persian) calendar, by ICU's Persian calendar. Texts use ASCII digits.
 */
public class JalaliDateUtils {

    /**
     * The "calendar=persian" keyword makes ICU's Calendar.getInstance return the Persian calendar.
     */
    public static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");

    /**
     * "yyyy/MM/dd HH:mm:ss" in the Jalali calendar, or "yyyy/MM/dd" without the time; null stays
     * null.
     */
    public static String toJalaliString(Date date, boolean withTime) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance(PERSIAN);
        calendar.setTime(date);
        // Locale.US keeps the digits ASCII. ICU months count from 0, hence the + 1.
        String text = String.format(Locale.US, "%04d/%02d/%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if (withTime) {
            text += String.format(Locale.US, " %02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        }
        return text;
    }

    /**
     * Reads a Gregorian "yyyy/MM/dd HH:mm:ss"; text in another form gives null.
     */
    public static Date parseDate(String text) {
        try {
            // The java.text formatter reads Gregorian fields. It is lenient, so a month of 13
            // rolls into the next year instead of failing, and text after the time is ignored. A
            // null text gives null through the caught NullPointerException.
            return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Timestamp startOfDay(Timestamp time) {
        // The day's start is taken in the device's default time zone.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis());
    }

    /**
     * The time of day as "HH:mm:ss", or "HH:mm" without seconds.
     */
    public static String formatTime(Timestamp time, boolean withSeconds) {
        return new java.text.SimpleDateFormat(withSeconds ? "HH:mm:ss" : "HH:mm", Locale.US).format(time);
    }

    /**
     * Reads a Jalali "yyyy/MM/dd" and gives that day's start as a Date.
     */
    public Date parse(String jalaliDate) {
        // Splitting on space or slash means a trailing time after the date is ignored. Fewer than
        // three parts throws.
        String[] parts = jalaliDate.trim().split("[ /]");
        Calendar calendar = Calendar.getInstance(PERSIAN);
        // clear() zeroes the time fields; without it the result would carry the current time of
        // day.
        calendar.clear();
        // ICU months count from 0, so the typed month is reduced by 1.
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar.getTime();
    }

    /**
     * The Jalali date of a Gregorian date; months count from 0 on both sides.
     */
    public static DateParts convert(DateParts gregorian) {
        // The month counts from 0, and the time is midnight in the default time zone.
        GregorianCalendar calendar = new GregorianCalendar(gregorian.year, gregorian.month, gregorian.day);
        Calendar persian = Calendar.getInstance(PERSIAN);
        persian.setTime(calendar.getTime());
        return new DateParts(persian.get(Calendar.YEAR), persian.get(Calendar.MONTH),
                persian.get(Calendar.DAY_OF_MONTH));
    }

    public static class DateParts {
        public int year;
        public int month;
        public int day;

        public DateParts(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /**
     * The Jalali year, month (from 1) and day of a date, with the weekday's Persian name. The
     * parts hold no time of day, whatever withTime says.
     */
    public class JalaliDateParts {
        public String weekday;
        public int year;
        public int month;
        public int day;

        /**
         * As an inner class, it is built from a JalaliDateUtils instance (outer.new
         * JalaliDateParts(...)). date must not be null.
         */
        public JalaliDateParts(Date date, boolean withTime) {
            Calendar calendar = Calendar.getInstance(PERSIAN);
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // The ICU formatter with the Persian locale writes the weekday's name in Persian.
            weekday = new SimpleDateFormat("EEEE", PERSIAN).format(date);
        }
    }
}
