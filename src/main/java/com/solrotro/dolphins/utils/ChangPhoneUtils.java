/*
 * Masks the middle four digits of a phone number for display.
 */
package com.solrotro.dolphins.utils;

/**
 * 显示的手机号替换为加*号的
 */
public class ChangPhoneUtils {
    /**
     * 显示的手机号替换为加*号的
     * */
    public static String changPhoneNumber(String phoneNumber) {
        StringBuffer sb = new StringBuffer();//用于存储要显示的手机号以*
        // Needs at least 11 characters, and shorter input gives an empty string. "12345678901"
        // becomes "123****8901", and any characters after the eleventh are dropped.
        if (phoneNumber.length() > 10) {//判断phoneNumber的长度是否合法
            String phoneRang = phoneNumber.substring(0, 3);// 截取手机前三位
            sb.append(phoneRang);// 把前三位数字添加到sb
            String phoneRang1 = phoneNumber.substring(3, 7);// 第四位到第七位
            phoneRang1 = phoneRang1.replace(phoneRang1, "****");// 把第四位到第七位替换成 * 号
            sb.append(phoneRang1);// 把处理过的手机号添加到 sb；
            phoneRang1 = phoneNumber.substring(7, 11);// 获取第八位到第十一位的数字
            sb.append(phoneRang1);
        } else {
            sb.append("");// 如果长度不合法返回空字符串
        }
        return sb.toString();// 返回存储处理完手机号的 sb
    }
}
