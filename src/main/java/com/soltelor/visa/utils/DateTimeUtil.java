/*
 * Turns epoch values, given as digit strings in seconds or milliseconds, into display text, and
 * turns date text back into milliseconds. Second values are padded to milliseconds first. Relative
 * labels compare the value with the text from getCurrenDate and getCurrenTime. Month reads in
 * parseCalendar depend on a stored language setting.
 */
package com.soltelor.visa.utils;

import android.text.TextUtils;

import com.soltelor.lvliao.R;
import com.soltelor.visa.beans.KeyBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * These patterns are meant for the format argument of parseToString and the pattern argument
     * of parseToMillis; FORMAT_CN matches the full-date pattern parseCreatTime writes.
     */
    public static final String FORMAT_DATA = "yyyy-MM-dd";
    public static final String FORMAT_MONTH = "yyyy-MM";
    public static final String FORMAT_EN = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_CN = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT_TIME = "HH:mm";

    public static final String FORMAT_Monke = "yyyy-MM-dd EEE";

    /*
    描述：将时间戳解析为相对当前时间的描述
     */
    public static String parseCreatTime(String creatTime) {
        String result = "";
        String online = "";
        // This pads zeros on the right up to 13 digits, so a 10-digit seconds value such as
        // 1700000000 becomes 1700000000000 ms; a longer input stays as it is, and non-digit input
        // makes parseLong throw.
        for (int i = 0; i < (13 - creatTime.length()); i++) {
            online = online + "0";
        }
        String time = creatTime + online;

        Date date = new Date(Long.parseLong(time));
        SimpleDateFormat formatTime = new SimpleDateFormat(" HH:mm", Locale.CHINA);
        String BS = formatTime.format(date);
        SimpleDateFormat formatTime1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String DS = formatTime1.format(date);
        String creatTime2 = getCurrenDate();
        String creatTime1 = getCurrenTime();

        String[] naowyear, myArr1;
        naowyear = creatTime2.split("-");
        myArr1 = DS.split("-");
        // Only a value in the current year and month gets a relative label; day is compared as an
        // absolute value, so a value two days ahead is treated like one two days back.
        if (naowyear[0].equals(myArr1[0]) && naowyear[1].equals(myArr1[1])) {
            int day = Integer.parseInt(naowyear[2]) - Integer.parseInt(myArr1[2]);
            switch (Math.abs(day)) {
                case 0:
                    String[] time0, time1;
                    time0 = creatTime1.trim().split(":");
                    time1 = BS.trim().split(":");
                    // The same-day case compares clock text: with now at 14:30 and the value at
                    // 14:10, hour is 0 and the result is 20 plus minute_ago; at 12:50 it is 2 plus
                    // hour_ago; six or more hours apart gives today plus the time.
                    int hour = Integer.parseInt(time0[0]) - Integer.parseInt(time1[0]);
                    int min = Integer.parseInt(time0[1]) - Integer.parseInt(time1[1]);
                    if (hour == 0) {
                        result = Math.abs(min) + CsUtil.getString( R.string.minute_ago);
                    } else if (Math.abs(hour) < 6) {
                        result = Math.abs(hour) + CsUtil.getString( R.string.hour_ago);
                    } else {
                        result = CsUtil.getString(R.string.today)+BS;
                    }

                    break;
                case 1:
                    result = CsUtil.getString( R.string.yesterday) + BS;
                    break;
                default:
                    // A gap of two or more days within the month falls back to the full date.
                    SimpleDateFormat formatTime2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
                    result = formatTime2.format(date);
                    break;
            }
        } else {
            SimpleDateFormat formatTime2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            result = formatTime2.format(date);
        }

        return result;
    }

    /**
     * 获取当前日期   年月日
     *
     * @return
     */
    public static String getCurrenDate() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(d);
    }
    /*
    描述：获取明天的日期
     */

    public static String getNextDay(){
        // This adds exactly 86,400,000 ms and formats the result in the default time zone.
        Date d = new Date(System.currentTimeMillis()+24 * 60 * 60 * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(d);
    }

    /**
     * 获取现在时长  时：分
     *
     * @return
     */
    public static String getCurrenTime() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(d);
    }


    /**
     * 毫秒数 转 时间
     *
     * @param millis
     * @param format
     * @return
     */
    public static String parseToString(String millis, String format) {
        String time = "";
        try {
            // Empty input returns "", and any parse or format failure later in the block also
            // leaves "".
            if (TextUtils.isEmpty(millis) || TextUtils.isEmpty(format)) {
                return "";
            }
            // Strings shorter than 11 characters are taken as seconds, and three zeros are
            // appended, so "1700000000" becomes "1700000000000".
            if (millis.length() < 11) {
                millis = millis + "000";
            }
            Date date = new Date(Long.parseLong(millis));
            SimpleDateFormat formatTime = new SimpleDateFormat(format, Locale.getDefault());
            time = formatTime.format(date);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 时间 转化 毫秒
     *
     * @param time    可以是 YYYY-MM ,YYYY-MM-DD,YYYY-MM-dd HH:mm
     * @param pattern 对应 <p>YYYY-MM ==> {@link #FORMAT_MONTH}
     *                <p>YYYY-MM-DD ==> {@link #FORMAT_DATA}
     *                <p>YYYY-MM-dd HH:mm ==> {@link #FORMAT_EN}
     * @return
     */
    public static long parseToMillis(String time, String pattern) {
        try {
            // parseToDate returns null on a ParseException, so getTime throws and the catch turns
            // unparsable input into 0.
            return parseToDate(time, pattern).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    private static Date parseToDate(String datetime, String pattern) {
        DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = null;
        try {
            date = df.parse(datetime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return date;
    }


    /**
     * 时间戳 对应的 Calendar 字段值
     *
     * @param creatTime
     * @param Date
     * @return
     */
    public static int getCalendarField(String creatTime, int Date) {
        String online = "";
        for (int i = 0; i < (13 - creatTime.length()); i++) {
            online = online + "0";
        }
        String time = creatTime + online;
        Date date1 = new Date(Long.parseLong(time));
        long a = date1.getTime();
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(a));
        return parseCalendar(ca, Date);

    }

    /**
     * 描述： 解析 Calendar
     *
     * @param ca   日历
     * @param Date Calendar 字段
     * @return int
     */
    public static int parseCalendar(Calendar ca, int Date) {
        // Calendar.MONTH is zero-based, so the else branch adds 1 to give 1 to 12. When the stored
        // language value is 1, the month is instead formatted with "M" in the calendar's own time
        // zone and parsed back, which gives the same range.
        if (Calendar.MONTH == Date) {
            if (SharedpUtil.getInt(KeyBean.language, 0) == 1) {

                SimpleDateFormat fm = new SimpleDateFormat("M", Locale.ENGLISH);
                fm.setTimeZone(ca.getTimeZone());
                String month = fm.format(ca.getTime());
                return Integer.parseInt(month);
            } else {
                return ca.get(Date) + 1;
            }
        }
        return ca.get(Date);

    }
}
