/*
 * Date helpers: listing each day of a range as strings, finding overlaps among time slots written
 * as start, separator, end, shifting yyyy-MM-dd strings by days, and finding month boundaries. The
 * range and month methods use DateUtil to parse and format. getNextDate and getPreDate take their
 * offsets from MongoConstant. getLastMonthStartDay falls back to today's date through DateHelper
 * when its input is blank.
 */
package com.zennerix.adsmanager.utils;

import com.zennerix.datapark.facade.positiontest.MongoConstant;
import com.zennerix.util.DateUtil;
import com.zennerix.warcar.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class DateUtils {
	/*************
	 * 获取两个日期之间的所有日期
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */

	public static Set<String> getDailyBetweenDate(Date beginDate, Date endDate) {
		// A HashSet keeps no order, unlike the TreeSet of getDailyBetweenDate2; the begin and end
		// days are added unconditionally, so even a begin after the end yields both.
		Set<String> lDate = new HashSet<String>();
		lDate.add(DateUtil.dateTo8String1(beginDate));// 把开始时间加入集合
		Calendar cal = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		cal.setTime(beginDate);
		boolean bContinue = true;
		// Steps one day at a time from beginDate and adds each day that is still strictly before
		// endDate. For begin the 1st at 10:00 and end the 3rd at 09:00, the 2nd is added, the 3rd
		// at 10:00 stops the loop, and the end day is added after it.
		while (bContinue) {
			// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
			cal.add(Calendar.DAY_OF_MONTH, 1);
			// 测试此日期是否在指定日期之后
			if (endDate.after(cal.getTime())) {
				lDate.add(DateUtil.dateTo8String1(cal.getTime()));
			} else {
				break;
			}
		}
		lDate.add(DateUtil.dateTo8String1(endDate));// 把结束时间加入集合
		return lDate;
	}

	/**
	 * 校验时间段是否重合
	 * @param list
	 *            每个元素为 开始时间 + split + 结束时间，如 "1#2"
	 */
	public static List<String> validatedDateOverlap(List<String> list, final String split, String dateFormat) {

		// Only the "HH" and "SSS" formats sort the caller's list in place by the integer value of
		// each start; other formats are checked in the order given.
		if ("HH".equals(dateFormat)) {
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String v1, String v2) {
					// String.split treats split as a regular expression, so a separator such as
					// "|" or "." must be escaped by the caller.
					String[] split1 = v1.split(split);
					String[] split2 = v2.split(split);
					return Integer.valueOf(split1[0]).compareTo(Integer.valueOf(split2[0]));
				}
			});
		} else if ("SSS".equals(dateFormat)) {
			Collections.sort(list, new Comparator<String>() {
				@Override
				public int compare(String v1, String v2) {
					String[] split1 = v1.split(split);
					String[] split2 = v2.split(split);

					return Integer.valueOf(split1[0]).compareTo(Integer.valueOf(split2[0]));
				}
			});
		}

		List<String> errorList = new ArrayList<>();
		SimpleDateFormat formater = new SimpleDateFormat(dateFormat);
		try {
			// Every pair (i, j) with j after i is compared once, so n slots need n(n-1)/2
			// comparisons.
			for (int i = 0; i < list.size(); i++) {
				String[] d1 = list.get(i).split(split);
				Date startdate1 = formater.parse(d1[0]);
				Date enddate1 = formater.parse(d1[1]);
				for (int j = i + 1; j < list.size(); j++) {
					String[] d2 = list.get(j).split(split);
					Date startdate2 = formater.parse(d2[0]);
					Date enddate2 = formater.parse(d2[1]);
					// Slots are half-open. A later-or-equal start overlaps only if it begins
					// before the first slot's end, so "1#2" and "2#3" do not clash. An earlier
					// start overlaps only if it ends after the first slot's start.
					if (!startdate2.before(startdate1)) {
						if (startdate2.equals(enddate1) || startdate2.after(enddate1)) {
							continue;
						} else {
							errorList.add(list.get(i) + " 与 " + list.get(j) + " 重合\n");
						}
					} else {
						if (!enddate2.after(startdate1)) {
							continue;
						} else {
							errorList.add(list.get(i) + " 与 " + list.get(j) + " 重合\n");
						}
					}
				}
			}
		} catch (ParseException e) {
			// A value that fails to parse ends the check; the overlaps found so far are returned
			// together with an entry for the unparseable value.
			e.printStackTrace();
			errorList.add(e.getMessage() + "\n");
		}
		return errorList;
	}

	/**
	 * With "HH" these slots sort to 0#1, 1#2, 8#9, 19#20, 20#24, and each one only touches the
	 * next, so the returned list is empty and nothing is printed.
	 */
	private static void testHs() {
		List<String> listYmd = new ArrayList<>();
		listYmd.add("1#2");
		listYmd.add("0#1");
		listYmd.add("8#9");
		listYmd.add("20#24");
		listYmd.add("19#20");
		List<String> errorList = validatedDateOverlap(listYmd, "#", "HH");
		if (CollectionUtils.isNotEmpty(errorList)) {
			System.out.println(errorList);
		}
	}

	public static String getNextDate(String dateTime) {
		return getDate(dateTime, MongoConstant.ONE);
	}

	/**
	 * 获取前一天的数据时间
	 * @param dateTime
	 * @return
	 */
	public static String getPreDate(String dateTime) {
		return getDate(dateTime, MongoConstant.BAR_ONE);
	}

	/**
	 * Behaves like DateParkUtil.getDate: unparseable input becomes IllegalArgumentException, and
	 * the offset may cross month and year ends.
	 */
	public static String getDate(String dateTime,Integer amount) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = new GregorianCalendar();
		try {
			calendar.setTime(sdf.parse(dateTime));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		calendar.add(Calendar.DATE, amount);
		return sdf.format(calendar.getTime());
	}


	/*************
	 * 获取两个日期之间的所有日期
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */

	public static Set<String> getDailyBetweenDate2(Date beginDate, Date endDate) {
		// Steps through the days the same way as getDailyBetweenDate but collects them in a
		// TreeSet, which returns them in string order.
		Set<String> lDate = new TreeSet<String>();
		lDate.add(DateUtil.dateTo8String(beginDate));// 把开始时间加入集合
		Calendar cal = Calendar.getInstance();
		// 使用给定的 Date 设置此 Calendar 的时间
		cal.setTime(beginDate);
		boolean bContinue = true;
		while (bContinue) {
			// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
			cal.add(Calendar.DAY_OF_MONTH, 1);
			// 测试此日期是否在指定日期之后
			if (endDate.after(cal.getTime())) {
				lDate.add(DateUtil.dateTo8String(cal.getTime()));
			} else {
				break;
			}
		}
		lDate.add(DateUtil.dateTo8String(endDate));// 把结束时间加入集合
		return lDate;
	}

	/***
	 * 根据给定日期，获取所在月份的月初的日期
	 * @param date 字符串格式为(yyyy-MM-dd)
	 * @return
	 */
	public static String getStartDayOfMonthByDate(String date) {
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(DateUtil.StringToDate(date));
		// The day is set to the month's first day while the time of day from the parsed date is
		// kept, so only the date part matters after formatting.
		calendar.set(Calendar.DAY_OF_MONTH,    calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return DateUtil.dateTo8String(calendar.getTime());
	}

	/***
	 * 根据给定日期，获取所在月份的月末的日期
	 * @param date 字符串格式为(yyyy-MM-dd)
	 * @return
	 */
	public static String getEndDayOfMonthByDate(String date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.StringToDate(date));
		// The maximum depends on month and year: for "2020-02-10" it is 29, giving "2020-02-29".
		int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);      //获取该年份月份有多少天
		calendar.set(Calendar.DAY_OF_MONTH,day);
		return  DateUtil.dateTo8String(calendar.getTime());
	}

	/**
	 * 获取上个月1号
	 * @param date
	 * @return
	 */
	public static String getLastMonthStartDay(String date){
		if(StringUtils.isBlank(date)){
			date = DateHelper.format("yyyy-MM-dd");
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtil.StringToDate(date));
		// The month is moved back before the day is set. "2020-03-31" first clamps to 2020-02-29,
		// and setting the minimum day then gives "2020-02-01".
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH,  calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return  DateUtil.dateTo8String(calendar.getTime());
	}
	
}
