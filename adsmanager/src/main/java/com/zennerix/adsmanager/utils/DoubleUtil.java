package com.zennerix.adsmanager.utils;

import com.zennerix.util.StringUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

public class DoubleUtil {

	/**
	 * 除法-百分比
	 * 
	 * @param num1
	 * @param num2
	 * @return
	 */
	public static Double formatDouble(String num1, String num2) {
		if (StringUtils.isBlank(num1) || StringUtils.isBlank(num2)) {
			return null;
		}
		// Inputs that fail StringUtil.isPositiveNumber also give null.
		if (!(StringUtil.isPositiveNumber(num1) && StringUtil.isPositiveNumber(num2))) {
			return null;
		}
		// new BigDecimal(double) keeps the binary value of the double, not its decimal text.
		BigDecimal b1 = new BigDecimal(Double.valueOf(num1));
		BigDecimal b2 = new BigDecimal(Double.valueOf(num2));
		double num = 0;
		// A zero divisor yields 0 instead of throwing.
		if (b2.compareTo(new BigDecimal(BigInteger.ZERO)) != 0) {
			// Truncates the quotient to four decimals before scaling to percent: 2/3 becomes
			// 0.6666, then 66.66.
			num = b1.divide(b2, 4, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100))
					.doubleValue();
		}
		return num;
	}

	/**
	 * 两个 double类型做加法运算
	 * 
	 * @param num1-被加数
	 * @param num2-加数
	 * 
	 * @return
	 */
	public static Double doubleSum(Double num1, Double num2) {
		// Going through toString keeps decimal values exact, so 0.1 + 0.2 gives 0.3. A null
		// argument throws NullPointerException.
		BigDecimal b1 = new BigDecimal(num1.toString());
		BigDecimal b2 = new BigDecimal(num2.toString());
		return new Double(b1.add(b2).doubleValue());
	}

	/**
	 * 提供相对精确的除法运算。
	 * 
	 * @param v1       被除数
	 * @param v2       除数
	 * @param scale    表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static Double div(Double v1, Double v2, int scale) {

		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(v1.toString());
		BigDecimal b2 = new BigDecimal(v2.toString());
		// Rounds half up at the given scale; a zero divisor throws ArithmeticException.
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 除1000
	 *
	 * @param v1       被除数
	 */
	public static int divide1000(Integer v1) {
		if (null == v1) {
			return 0;
		}
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal("1000");
		// intValue drops the fraction after rounding, so 1999 gives 1 and -1999 gives -1.
		return b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).intValue();
	}

	/**
	 * 处理四舍五入
	 * @param data
	 * @param digit
	 * @return
	 */
	public static double savePoint(double data,int digit){
		// The double is taken through its decimal text, so 2.675 with two digits gives 2.68, not
		// 2.67.
		BigDecimal bg=BigDecimal.valueOf(data).setScale(digit, RoundingMode.HALF_UP);
		return bg.doubleValue();
	}

	/**
	 * 数据转换
	 *
	 * @param num Double
	 * @return String
	 */
	public static String doubleToPercent(Double num) {
		if (Objects.isNull(num)) {
			return "0.00%";
		}
		// The percent pattern multiplies by 100: 0.1234 gives "12.34%".
		DecimalFormat df = new DecimalFormat("0.00%");
		return df.format(num);
	}

}
