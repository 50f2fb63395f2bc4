package com.garleria.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time formatting helpers. Times are in milliseconds unless a name says seconds.
 */
public class DateUtil {

    public enum DatePattern {
        ONLY_MINUTE_SECOND("mm:ss");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * Days of the given month (1..12) of the given year.
     */
    public static int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of the week of the date: 0 Sunday .. 6 Saturday.
     */
    public static int getIndexWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1..12.
     */
    public static int getNowMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getNowDaysOfMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The clock now, e.g. "09:05".
     */
    public static String getNowTime() {
        return format(System.currentTimeMillis(), "HH:mm");
    }

    public static boolean isToday(long time) {
        return format(time, "yyyyMMdd").equals(format(System.currentTimeMillis(), "yyyyMMdd"));
    }

    public static String getLongDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String getStrDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * A play position as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getTimeForMill(long millis) {
        return secondToTime(millis / 1000L);
    }

    public static String secondToTime(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * A duration in milliseconds in the given pattern.
     */
    public static String longTostring(long millis, DatePattern pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern.pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
