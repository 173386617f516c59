/*
 * Snapshots one instant as fixed calendar fields plus its epoch milliseconds, all computed once in
 * the constructors from a java.util.Calendar. The fields are year, 1-based month, day, 24-hour
 * hour, minute and second. Every constructor ends in one of two workers: one takes milliseconds
 * and a time zone, the other takes field values in the default zone. Comparison helpers,
 * hand-built patterns through a zero-padding helper, a relative-age label and a parser read those
 * fields. The two deprecated static methods format raw milliseconds with SimpleDateFormat instead.
 */
package com.library.l.d.utils;

import com.library.l.d.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Each constant selects one branch of toString(ToString); the comment beside it shows the
     * pattern that branch builds.
     */
    public enum ToString {
        yyyy_MM_dd,//yyyy-MM-dd
        HHmm,//HH:mm
        MM_dd,//MM-dd
        MMdd,//MM/dd
        MM_dd__HHmm,//MM-dd HH:mm
        yyyyMMdd,//yyyy/MM/dd
        YueRi,//MM月dd日
        Ri,//dd日
        yyyy_MM_dd__HHmm,//yyyy-MM-dd HH:mm
        yyyy_MM_dd__HHmmss,//yyyy-MM-dd HH:mm:ss
        yyyyMMdd__HHmmss,//yyyy/MM/dd HH:mm:ss
    }

    /**
     * Millisecond lengths of common units; getCommentTime compares elapsed time against multiples
     * of A_HOUR_MILLIS.
     */
    public static final int A_SECOND_MILLIS = 1000;
    public static final int A_MINUTE_MILLIS = 60000;
    public static final int A_HOUR_MILLIS = 3600000;
    public static final int A_DAY_MILLIS = 86400000;

    public final long timeMillis;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;

    public CalendarUtils() {
        this(System.currentTimeMillis());
    }

    public CalendarUtils(Calendar cal) {
        this(cal.getTimeInMillis());
    }

    public CalendarUtils(long timeMillis) {
        this(timeMillis, TimeZone.getDefault());
    }

    /**
     * Clearing drops fields left over from Calendar.getInstance, and the fields below are read in
     * timeZone. Calendar.MONTH is zero-based, hence the +1: January reads 0 and is stored as 1.
     */
    public CalendarUtils(long timeMillis, TimeZone timeZone) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeZone(timeZone);
        cal.setTimeInMillis(timeMillis);
        this.timeMillis = timeMillis;
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
    }

    public CalendarUtils(int year, int month, int day) {
        this(year, month, day, 0, 0, 0);
    }

    public CalendarUtils(int year, int month, int day, int hour, int minute) {
        this(year, month, day, hour, minute, 0);
    }

    /**
     * month is 1-based here and shifted back for Calendar.set. The lenient Calendar normalizes
     * out-of-range values, so month 13, day 1 comes back as month 1 of the next year, and the
     * stored fields show that result.
     */
    public CalendarUtils(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, minute, second);
        cal.setTimeZone(TimeZone.getDefault());
        timeMillis = cal.getTimeInMillis();
        this.year = cal.get(Calendar.YEAR);
        this.month = cal.get(Calendar.MONTH) + 1;
        this.day = cal.get(Calendar.DAY_OF_MONTH);
        this.hour = cal.get(Calendar.HOUR_OF_DAY);
        this.minute = cal.get(Calendar.MINUTE);
        this.second = cal.get(Calendar.SECOND);
    }

    /**
     * Returns false when either argument is null. isSameMonth and isSameDay build on the coarser
     * check, so isSameDay needs equal year, month and day.
     */
    public static boolean isSameYear(CalendarUtils cal1, CalendarUtils cal2) {
        return cal1 != null && cal2 != null && cal1.year == cal2.year;
    }

    public static boolean isSameMonth(CalendarUtils cal1, CalendarUtils cal2) {
        return isSameYear(cal1, cal2) && cal1.month == cal2.month;
    }

    public static boolean isSameDay(CalendarUtils cal1, CalendarUtils cal2) {
        return isSameMonth(cal1, cal2) && cal1.day == cal2.day;
    }

    @Override
    public String toString() {
        return toString(ToString.yyyy_MM_dd);
    }

    /**
     * A null style gives an empty string. Every field except the year goes through
     * parseInt2String, so month 3 and day 7 render as 03-07 in MM_dd.
     */
    public String toString(ToString ts) {
        String s;
        if (ts == null) s = "";
        else switch (ts) {
            case yyyy_MM_dd:
                s = year + "-" + parseInt2String(month) + "-" + parseInt2String(day);
                break;
            case MM_dd:
                s = parseInt2String(month) + "-" + parseInt2String(day);
                break;
            case MMdd:
                s = parseInt2String(month) + "/" + parseInt2String(day);
                break;
            case HHmm:
                s = parseInt2String(hour) + ":" + parseInt2String(minute);
                break;
            case MM_dd__HHmm:
                s = parseInt2String(month) + "-" + parseInt2String(day) + " " + parseInt2String(hour) + ":" + parseInt2String(minute);
                break;
            case YueRi:
                s = parseInt2String(month) + "月" + parseInt2String(day) + "日";
                break;
            case Ri:
                s = parseInt2String(day) + "日";
                break;
            case yyyyMMdd:
                s = year + "/" + parseInt2String(month) + "/" + parseInt2String(day);
                break;
            case yyyy_MM_dd__HHmm:
                s = year + "-" + parseInt2String(month) + "-" + parseInt2String(day) + " " + parseInt2String(hour) + ":" + parseInt2String(minute);
                break;
            case yyyy_MM_dd__HHmmss:
                s = year + "-" + parseInt2String(month) + "-" + parseInt2String(day) + " " + parseInt2String(hour) + ":" + parseInt2String(minute) + ":" + parseInt2String(second);
                break;
            case yyyyMMdd__HHmmss:
                s = year + "/" + parseInt2String(month) + "/" + parseInt2String(day) + " " + parseInt2String(hour) + ":" + parseInt2String(minute) + ":" + parseInt2String(second);
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    /**
     * Returns the label of the first threshold the age of this instant falls under, from a quarter
     * hour up to two weeks. An age of 20 minutes (1,200,000 ms) is not under 900,000 but is under
     * 1,800,000, so it gets the 15-minute label. Ages of two weeks or more fall back to MM_dd. An
     * instant later than the current clock throws RuntimeException.
     */
    public String getCommentTime() {
        long timeMillis = System.currentTimeMillis() - this.timeMillis;
        if (timeMillis < 0) throw new RuntimeException("Time Error");
        return timeMillis < A_HOUR_MILLIS / 4 ? "刚刚" :
                timeMillis < A_HOUR_MILLIS / 2 ? "15分钟前" :
                        timeMillis < A_HOUR_MILLIS ? "半小时前" :
                                timeMillis < A_HOUR_MILLIS * 2 ? "1小时前" :
                                        timeMillis < A_HOUR_MILLIS * 4 ? "2小时前" :
                                                timeMillis < A_HOUR_MILLIS * 8 ? "4小时前" :
                                                        timeMillis < A_HOUR_MILLIS * 24 ? "8小时前" :
                                                                timeMillis < A_HOUR_MILLIS * 48 ? "1天前" :
                                                                        timeMillis < A_HOUR_MILLIS * 72 ? "2天前" :
                                                                                timeMillis < A_HOUR_MILLIS * 24 * 7 ? "3天前" :
                                                                                        timeMillis < A_HOUR_MILLIS * 24 * 7 * 2 ? "一周前" : toString(ToString.MM_dd);
    }

    /**
     * Pads one-digit values with a zero: 7 gives "07", 12 stays "12".
     */
    private String parseInt2String(int i) {
        return i < 10 ? String.valueOf("0" + i) : String.valueOf(i);
    }

    /**
     * Strings longer than 20 characters are cut to their first 19 plus "Z", which drops fractional
     * seconds like those in the trailing example. The text is parsed in the zone named by the
     * R.string.time_zone resource, and the fields are then computed in the default zone. Null
     * throws NullPointerException, and text not matching the pattern throws ParseException.
     */
    public static CalendarUtils parseStringTZ(String tz) throws Exception {
        if (tz.length() > 20) tz = tz.substring(0, 19) + "Z";//1970-01-01T00:00:00.000000008Z
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone(ResUtils.getString(new int[]{R.string.time_zone})));
        Date d = sdf.parse(tz);
        return new CalendarUtils(d.getTime());
    }

    //----------------------------------------------------------------------------------------------

    @Deprecated
    public static String getTime_MM_DD_HH_MM(long time) {
        // Formats in the default zone; a caught NullPointerException yields an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        String s;
        try {
            s = sdf.format(new Date(time));
        } catch (NullPointerException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    @Deprecated
    public static String getTime_HH_MM(long time) {
        // Handled like getTime_MM_DD_HH_MM, but keeps only hours and minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        String s;
        try {
            s = sdf.format(new Date(time));
        } catch (NullPointerException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

}
