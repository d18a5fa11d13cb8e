/*
 * Computes report figures: per-unit averages rounded to four decimals, yyyy-MM-dd date strings
 * shifted by whole days, and period-over-period percentage changes. The change methods share one
 * guard that returns a placeholder, "-" or null, when either value is missing or the earlier value
 * is zero. They route the percentage through formatDouble, which rounds to two decimals and puts
 * back the leading zero that the "#" pattern drops.
 */
package com.zennerix.adsmanager.utils;

import com.zennerix.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 报表数据处理
 * 
 *
 */
public class DateParkUtil {

    /**
     * 计算ecpm or arpu
     * @param income
     * @param number
     * @return
     */
    public static Double getArpuOrEcpm(Double income,Integer number){
        // A null or zero count, or a null income, returns 0.0 instead of dividing.
        if (number == null || number == 0 || income == null){
            return 0.0;
        }
        // The quotient is formatted to four decimals and parsed back: 10.0 over 3 gives "3.3333",
        // and 2.0 over 4 gives ".5000", which parseDouble reads as 0.5.
        DecimalFormat df = new DecimalFormat("#.0000");
        String sArpu = df.format(income / number);
        return Double.parseDouble(sArpu);
    }

    /**
     * 计算ecpm or arpu
     * @param income
     * @param number
     * @return
     */
    public static Double getArpuOrEcpm(String income,Integer number){
        if (number == null || number == 0 || income == null){
            return 0.0;
        }
        DecimalFormat df = new DecimalFormat("#.0000");
        // income must be an integer string, and "12.5" throws NumberFormatException; the cast
        // keeps the division fractional, so "10" over 4 gives 2.5.
        Integer aIncome = Integer.parseInt(income);
        String sarpu = df.format((double) aIncome / number);
        return Double.parseDouble(sarpu);
    }

    /**
     * 获取下一天的string数据
     * @param dateTime
     * @return
     */
    public static String getNextDate(String dateTime) {
        // Crossing month ends follows the calendar: "2020-02-28" gives "2020-02-29".
        return getDate(dateTime, 1);
    }

    /**
     * 获取前一天的数据时间
     * @param dateTime
     * @return
     */
    public static String getPreDate(String dateTime) {
        // "2020-03-01" gives "2020-02-29".
        return getDate(dateTime, -1);
    }

    /**
     * Expects yyyy-MM-dd. A value that fails to parse throws IllegalArgumentException.
     */
    public static String getDate(String dateTime,Integer amount) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(sdf.parse(dateTime));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // Calendar.add rolls over month and year, so "2020-12-31" plus 1 gives "2021-01-01"; the
        // parser is lenient, so "2020-13-01" is read as 2021-01-01.
        calendar.add(Calendar.DATE, amount);
        return sdf.format(calendar.getTime());
    }

    /**
     * 环比
     * @param pre
     * @param now
     * @return
     */
    public static String dealChange(BigDecimal pre, BigDecimal now){
        // For pre 80 and now 100 the change is (100-80)*100/80 = 25, returned as "25.00%"; a pre
        // of zero returns "-".
        if(now != null && pre!= null && !StringUtil.isEmpty(now.toString()) && !StringUtil.isEmpty(pre.toString())&& 0!=pre.doubleValue()){
            return formatDouble(((now.doubleValue()-pre.doubleValue())*100/pre.doubleValue()))+"%";
        }
        return "-";
    }

    /**
     * 环比
     *
     * @param pre
     * @param now
     * @return
     */
    public static Double dealChangeDouble(BigDecimal pre, BigDecimal now) {
        if (now != null && pre != null && !StringUtil.isEmpty(now.toString()) && !StringUtil.isEmpty(pre.toString()) && 0
                != pre.doubleValue()) {
            // Returns the two-decimal percentage as a number, or null when the guard fails: pre 3
            // and now 4 give 33.33.
            return Double.valueOf(formatDouble(((now.doubleValue() - pre.doubleValue()) * 100
                    / pre.doubleValue())));
        }
        return null;
    }

    /**
     * 环比
     *
     * @param pre
     * @param now
     * @return
     */
    public static Double dealChangeDouble(Double pre, BigDecimal now) {
        // Same calculation with a Double earlier value; pre 4.0 and now 5 give 25.0.
        if (now != null && pre != null && !StringUtil.isEmpty(now.toString()) && !StringUtil.isEmpty(pre.toString()) && 0
                != pre.doubleValue()) {
            return Double.valueOf(formatDouble(((now.doubleValue() - pre.doubleValue()) * 100
                    / pre.doubleValue())));
        }
        return null;
    }

    /**
     * 环比
     * @param pre
     * @param now
     * @return
     */
    public static String dealChange(Double pre, Double now){
        if(now != null && pre!= null && !StringUtil.isEmpty(now.toString()) && !StringUtil.isEmpty(pre.toString())&& 0!=pre.doubleValue()){
            // Unlike the other String variants, no "%" is appended: pre 2.0 and now 1.0 give
            // "-50.00".
            return formatDouble(((now-pre)*100/pre));
        }
        return "-";
    }

    /**
     * 环比
     * @param pre
     * @param now
     * @return
     */
    public static String dealChange(Integer pre, Integer now){
        if(now != null && pre!= null && !StringUtil.isEmpty(now.toString()) && !StringUtil.isEmpty(pre.toString())&& pre.intValue() != 0){
            // (now - pre) * 100 is computed in double, so large differences do not overflow.
            // Pre 4 and now 5 give "25.00%".
            return formatDouble(((double) now - pre) * 100 / pre)+"%";
        }
        return "-";
    }


    /**    * 将输入的double类型保留两位小数 返回字符串类型	    * @param d	    * @return	    */   
    public static String formatDouble(Double d) {
        // With "#.00", 0.5 formats as ".50" and -0.5 as "-.50"; the overload below turns these
        // into "0.50" and "-0.50".
        return formatDouble(d, "#.00");
    }

    public static String formatDouble(Double d, String fomat){
        DecimalFormat df = new DecimalFormat(fomat);
        String rs =df.format(d);

        // A minus sign with the dot at index 1 means there are no integer digits, so "-.50"
        // becomes "-0.50"; a non-negative result starting with a dot gets "0" prepended, and a
        // pattern without a dot passes through unchanged.
        if(rs.indexOf("-") != -1){//负数
            if(rs.indexOf(".") == 1){
                rs = rs.replaceFirst("-", "-0");
            }
        }else{//非负数
            if(rs.indexOf(".") == 0){
                rs ="0"+rs;
            }
        }
        return rs;
    }
}
