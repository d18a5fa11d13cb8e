/*
 * Derives a birth date, an age and a sex code from an ID card number string. Each public method
 * reads an 18-character input with the 18-digit layout and any other length with the 15-digit
 * layout, whose two-digit year is always prefixed with "19". Age compares the birth month and day
 * with today's month and day taken from the system clock. Sex comes from the parity of one
 * sequence digit, "0" for even and "1" for odd.
 */
package com.zennerix.adsmanager.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取生日、年龄、性别
 *
 */

public class IdCardUtils {
    /**
     * 通过身份证获取出生年月日
     * @param cardCode
     * @return
     */
    public static String getBirthdayByIdCard(String cardCode){
        String bir;
        // A null cardCode throws NullPointerException, and the 15-digit branch throws
        // StringIndexOutOfBoundsException for inputs shorter than 12 characters.
        Integer len = cardCode.length();
        if (len==18){
            bir = getBirthdayByIdCard18(cardCode);
        }else {
            bir =getBirthdayByIdCard15(cardCode);
        }
        return bir;
    }

    /**
     * 通过身份证获取年龄
     * @param cardCode
     * @return
     */
    public static Integer getAgeByIdCard(String cardCode){
        Integer age;
        // As with the birthday, every length other than 18 goes to the 15-digit parser, which
        // needs at least 12 characters.
        Integer len = cardCode.length();
        if (len==18){
            age = getAgeByIdCard18(cardCode);
        }else {
            age =getAgeByIdCard15(cardCode);
        }
        return age;
    }

    /**
     * 通过身份证获取性别
     * @param cardCode
     * @return
     */
    public static String getSexByIdCard(String cardCode){
        String sex;
        // The 15-digit branch reads index 14, so a non-18-character input needs at least 15
        // characters here.
        Integer len = cardCode.length();
        if (len==18){
            sex = getSexByIdCard18(cardCode);
        }else {
            sex =getSexByIdCard15(cardCode);
        }

        return sex;
    }

    /**
     * 18位身份证提取生日的方法
     *  长度为18位
     *     6-13 位 出生年月日 例 : 1980 12 19  (下标从0开始)
     *     第17位 奇数代表男,偶数代表女。
     *     末尾一位(第18位) 校验码
     * @param cardCode
     * @return
     */
    private static String getBirthdayByIdCard18(String cardCode) {

        // Index 6-9 is the year, 10-11 the month and 12-13 the day, so "19801219" at index 6 gives
        // "1980-12-19"; the parts are not checked to be digits or a valid date.
        String idyear = cardCode.substring(6).substring(0, 4);// 1、前n位取数 2、后n位 取数
        String idyue = cardCode.substring(10).substring(0, 2);
        String idday = cardCode.substring(12).substring(0, 2);
        String bir = idyear+"-"+idyue+"-"+idday;
        return bir;
    }

    /**
     * 通过身份证获取性别
     * @param cardCode
     * 第17位是顺序码，奇数为男性，偶数为女性
     *
     * @return
     */
    private static String getSexByIdCard18(String cardCode) {

        // The initial "2" is always replaced, since the parity is either 0 or 1.
        String sex = "2";

        // Index 16 holds the sequence digit; a non-digit there throws NumberFormatException.
        int x = Integer.parseInt(cardCode.substring(16).substring(0, 1)) % 2;

        if (x == 0) {
            sex = "0";
        } else {
            sex = "1";
        }
        return sex;
    }


    /**
     * 18位身份证提取年龄的方法
     * @param cardCode
     * 出生的年、月、日
     * @return
     */
    private static Integer getAgeByIdCard18(String cardCode) {

        String idyear = cardCode.substring(6).substring(0, 4);
        String idyue = cardCode.substring(10).substring(0, 2);
        String idday = cardCode.substring(12).substring(0, 2);
        // Month and day are joined as MMdd so that numeric order matches date order, for example
        // 1219 after 0618.
        String idyr = idyue + idday + "";

        // Today's year, month and day come from the system clock in the default time zone, sliced
        // from the same yyyy-MM-dd text.
        String year = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .substring(0, 4);// 当前日期
        String yue = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .substring(5, 7);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .substring(8, 10);
        String yr = yue + day + "";
        int age = 0;
        // Subtracts one until the birthday has come this year, the day itself counting as come. For
        // someone born 1980-12-19, the result is 40 on 2020-12-19 and 39 on 2020-12-18.
        if (Integer.parseInt(idyr) <= Integer.parseInt(yr)) {// 今年生日已过
            age = Integer.parseInt(year) - Integer.parseInt(idyear);
        } else {// 今年生日未到
            age = Integer.parseInt(year) - Integer.parseInt(idyear) - 1;
        }
        return age;
    }

    /**
     * 15位身份证提取生日的方法
     * 6-11位 出生年月日 例 : 971219
     * @param cardCode
     * @return
     */
    private static String getBirthdayByIdCard15(String cardCode){

        // The int 19 concatenated with the two year digits gives "19" plus those digits, so
        // "971219" at index 6 gives "1997-12-19".
        String idyear =   19+cardCode.substring(6, 8);
        String idyue  =   cardCode.substring(8, 10);
        String idday  =   cardCode.substring(10, 12);
        String bir = idyear+"-"+idyue+"-"+idday;
        return  bir;
    }

    /**
     * 通过15身份证获取性别
     * @param cardCode
     * @return
     */
    private static String getSexByIdCard15(String cardCode) {
        String sex;

        // Index 14 is the last of the 15 digits; an odd digit gives "1" and an even one "0".
        int x = Integer.parseInt(cardCode.substring(14, 15)) % 2;
        if (x == 0) {
            sex = "0";
        } else {
            sex = "1";
        }
        return sex;
    }

    /**
     * 15位身份证提取年龄的方法
     * 6-11位 出生年月日 例 : 971219
     * @param cardCode
     * @return
     */
    private static Integer getAgeByIdCard15(String cardCode){


        String idyear = 19+cardCode.substring(6, 8);
        String idyue = cardCode.substring(8, 10);
        String idday = cardCode.substring(10, 12);
        String idyr = idyue + idday + "";

        String year = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .substring(0, 4);// 当前日期
        String yue = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .substring(5, 7);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .substring(8, 10);
        String yr = yue + day + "";
        int age = 0;
        // Same month-and-day rule as the 18-digit version: for "971219", the age is 23 on
        // 2020-12-19 and 22 on 2020-12-18.
        if (Integer.parseInt(idyr) <= Integer.parseInt(yr)) {// 今年生日已过
            age = Integer.parseInt(year) - Integer.parseInt(idyear);
        } else {// 今年生日未到
            age = Integer.parseInt(year) - Integer.parseInt(idyear) - 1;
        }
        return age;
    }

}
