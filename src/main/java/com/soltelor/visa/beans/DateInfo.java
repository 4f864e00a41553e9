/*
 * Holds one calendar day and formats its parts for display: the week number as a Chinese weekday
 * label, the day as text, the month shifted to 1-12, and the timestamp as a yyyy-MM-dd string.
 */
package com.soltelor.visa.beans;

import com.soltelor.visa.utils.CalendarUtils;

public class DateInfo {

    /**
     * timestamp : 1540914600000
     * day : 11
     * month : 9
     * week : 5
     * year : 2018
     * state : 1
     */

    public long timestamp    ;
    public int day        ;
    public int month      ;
    public int week       ;
    public int year       ;
    public int state      ;


    public String getWeekName(){
        String result = "" ;
        // Week uses 1 for Sunday through 7 for Saturday; any other value, including 0, returns an
        // empty string.
        switch (week){
            case 1 :
                result = "周日";
                break ;
            case 2 :
                result = "周一";
                break ;
            case 3 :
                result = "周二";
                break ;
            case 4 :
                result = "周三";
                break ;
            case 5 :
                result = "周四";
                break ;
            case 6 :
                result = "周五";
                break ;
            case 7 :
                result = "周六";
                break ;
        }

        return result ;
    }

    public String getDay(){
        // Day 11 gives "11"; zero or a negative day gives empty text instead of "0".
        if(day>0){
            return String.valueOf(day);
        }
        return "";
    }


    /**
     * 获取数值月份  +1是因为系统的月份是 0-11
     * @return
     */
    public int getMonth(){
        return month+1 ;
    }

    public String getDate(){
        // Formats the stored timestamp only; the day, month and year fields are not consulted.
        return CalendarUtils.getDateByMillisecond(timestamp ,  "yyyy-MM-dd" );
    }
}
