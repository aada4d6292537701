// Stand-in for the maker's library com.jm.core: parsing and formatting of the server's date strings.
package com.jm.core.common.tools.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String reformat(String date, String from, String to) {
        if (date == null || date.length() == 0) {
            return "";
        }
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatStringVip(String date) {
        return reformat(date, "yyyy-MM-dd", "yyyy-MM-dd");
    }

    public static String myFormatString(String date) {
        return reformat(date, "yyyy-MM-dd", "yyyy-MM");
    }

    public static String formatStringPayOrder(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    public static String repairOrderFormatStringDate(String date) {
        return reformat(date, "yyyy-MM-dd", "yyyy-MM-dd");
    }

    public static String repairOrderFormatStringTime(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm", "HH:mm");
    }

    public static Calendar getCalander(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static int getMonthDaysNum(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String withYMDGetDateTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(calendar.getTime());
    }

    public static int requestTimeBetweenDay(String from, String to) {
        Calendar start = getCalander(from, "yyyy-MM-dd");
        Calendar end = getCalander(to, "yyyy-MM-dd");
        long utcStart = start.getTimeInMillis() + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET);
        long utcEnd = end.getTimeInMillis() + end.get(Calendar.ZONE_OFFSET) + end.get(Calendar.DST_OFFSET);
        return (int) ((utcEnd - utcStart) / (24L * 60 * 60 * 1000));
    }
}
