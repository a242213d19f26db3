/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, millisecond and second timestamps, and display
 * strings, and splits a millisecond duration into zero-padded parts. Each method creates its own
 * SimpleDateFormat, which uses the default time zone. Depending on the method, parse failures
 * either propagate as ParseException or are printed and turned into null.
 */
package com.solrotro.dolphins.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 将字符串转为时间戳
     * @param user_time   2014-08-18 13:43:32
     */

    public static long dateToStamp(String user_time) throws ParseException {

        long l=0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        d = sdf.parse(user_time);
        l = d.getTime();
        return l;
    }
    /**
     * 获取当前时间
     */

    public static long getNowTime() throws ParseException {
        // Formatting the time and then parsing it back drops the milliseconds, so the result is
        // the current time truncated to whole seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前时间
        String date = sdf.format(new Date(System.currentTimeMillis()));
        return dateToStamp(date);
    }

    /**
     * Takes input such as "2014-08-18T13:43:32" and returns "2014-08-18 13:43:32". The value
     * passes through Date.toString, whose "EEE MMM dd HH:mm:ss zzz yyyy" form is parsed back with
     * Locale.US so the English day and month names are read. Any parse failure returns null.
     */
    public static String switchCreateTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date utc = null;
        String str = null;
        try {
             str = sdf.parse(time).toString();

            SimpleDateFormat gmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
             utc = gmt.parse(str);

            SimpleDateFormat bjSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
             str = bjSdf.format(utc);
        } catch (ParseException e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }
    /**
     * time is a duration in milliseconds, and hours are not wrapped at 24. For example, 3723000
     * gives hour 1, minute 2 and second 3, returned as {"01","02","03"}, and 360000000 gives "100"
     * hours.
     */
    public  static String[]  getMinuteSecond(long time) {
        long hour = time / (60 * 60 * 1000);
        long minute = (time - hour * (60 * 60 * 1000)) / (60 * 1000);
        long second = (time - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

        String hourS = "";
        String minuteS = "";
        String secondS = "";

        // Only values below 10 get a leading zero, so each part has at least two digits.
        if (hour < 10) {
            hourS = "0" + hour;
        } else {
            hourS = "" + hour;
        }
        if (minute < 10) {
            minuteS = "0" + minute;
        } else {
            minuteS = "" + minute;
        }
        if (second < 10) {
            secondS = "0" + second;
        } else {
            secondS = "" + second;
        }

        String[] times =new String[3];
        times[0]=hourS;
        times[1]=minuteS;
        times[2]=secondS;
        return times;
    }


    /**
     * Works like getMinuteSecond but splits off days first. For example, 90061000 ms gives day 1,
     * hour 1, minute 1 and second 1, returned as {"01","01","01","01"}, and days are not capped.
     */
    public  static String[]  getDayMinuteSecond(long time) {

        // 24*60*60*1000 is computed as the int 86400000, which fits in an int before it is used in
        // long arithmetic.
        long day = time / (24*60 * 60 * 1000);
        long hour = (time - day * (24*60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (time - day * (24*60 * 60 * 1000)-hour * (60 * 60 * 1000)) / (60 * 1000);
        long second = (time - day * (24*60 * 60 * 1000) - hour * (60 * 60 * 1000)-minute * (60 * 1000)) / 1000;

        String dayS  ="";
        String hourS = "";
        String minuteS = "";
        String secondS = "";
        if (day < 10) {
            dayS = "0" + day;
        } else {
            dayS = "" + day;
        }

        if (hour < 10) {
            hourS = "0" + hour;
        } else {
            hourS = "" + hour;
        }
        if (minute < 10) {
            minuteS = "0" + minute;
        } else {
            minuteS = "" + minute;
        }
        if (second < 10) {
            secondS = "0" + second;
        } else {
            secondS = "" + second;
        }

        String[] times =new String[4];
        times[0]=dayS;
        times[1]=hourS;
        times[2]=minuteS;
        times[3]=secondS;
        return times;
    }
    //将时间转为月日
    public static String getDatemd(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time=null;
        try {
            Date date=sdf.parse(str);
            // Milliseconds become seconds. If parsing fails, null is returned.
            time=String.valueOf(date.getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return getStrTime(time,"MM月dd日");//int类型时间戳
    }
    //将时间转为月日
    public static String getDatemd1(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time=null;
        try {
            Date date=sdf.parse(str);
            time=String.valueOf(date.getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return getStrTime(time,"MM月dd日");//int类型时间戳
    }

    //将时间转为年月日
    public static String getDatemd2(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time=null;
        try {
            Date date=sdf.parse(str);
            time=String.valueOf(date.getTime()/1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return getStrTime(time,"yyyy年MM月dd日");//int类型时间戳
    }

    /**
     * timeStamp is in seconds and is multiplied by 1000 before formatting with the given pattern.
     * A non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public static String getStrTime(String timeStamp,String type){

        SimpleDateFormat sdf = new SimpleDateFormat(type);

        long  l = Long.valueOf(timeStamp);

        return sdf.format(new Date(l*1000));



    }

}
