/*
 * Writes, for each ticket, the hour windows during which it was open on the previous day, as rows
 * through TicketOpeningTimeMapper. ticketOpenTime drives the loop, and getTicketLogTimes builds
 * each ticket's windows from its configured time rule and from log entries with a "times" value,
 * fetched through LogsService by getPageTotal and getDateTimeLog. getTicketLogTime and
 * getLastTicketLogTime turn those entries into lists of windows, each stamped with the hour of the
 * change. dealTicketLogTime merges overlapping or adjacent windows into sorted runs of hours. If
 * the day has no change, the configured rule stands; otherwise each state counts up to the hour of
 * the change that replaced it.
 */
package com.zennerix.adsmanager.timer.ticket;

import com.zennerix.adsmanager.dal.mapper.opentime.TicketOpeningTimeMapper;
import com.zennerix.adsmanager.model.dao.opentime.TicketOpeningTime;
import com.zennerix.adsmanager.model.dao.report.TicketLogTime;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.utils.DateFormatUtil;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketService;
import com.zennerix.log.facade.dao.LogModel;
import com.zennerix.log.facade.dao.Page;
import com.zennerix.log.facade.dto.LogModelDto;
import com.zennerix.log.facade.service.LogsService;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.utils.JsonHelper;
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 统计昨天的每个广告券的开启时间
 *
 */
@Component
public class AdTicketOpenTimeJob {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketOpenTimeJob.class);

    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Autowired
    private LogsService logsService;

    @Resource
    private TicketService ticketService;

    @Autowired
    private AdRulesService adRulesService;

    @Autowired
    private TicketOpeningTimeMapper ticketOpeningTimeMapper;

    /**
     * Formats yesterday's date as the day prefix shared by ticketOpenTime and the log timestamp
     * helpers; ticketOpenTime later appends an hour and parses the result with dateFormat.
     */
    private DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Parses the day prefix plus " H:00:00"; ticketOpenTime never passes hour 24, replacing it
     * with 23:59:59.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Matches a "times" key whose quoted value is one or more comma-separated digit triples joined
     * by hyphens, such as "8-12-1, 14-18-1"; group 1 is the whole list, and only the first two
     * numbers of each triple are read, as start and end hour.
     */
    private Pattern pattern = Pattern.compile("\"times\"\\s*:\\s*\"(\\d{1,2}-\\d{1,2}-\\d+(\\s*,\\s*\\d{1,2}-\\d{1,2}-\\d+)*)\"");

    /**
     * Runs for yesterday only: each merged window of every ticket becomes one inserted row, with
     * start and end set to the window's hours on that day.
     */
    public void ticketOpenTime() throws Exception {
        LOGGER.info("记录礼券的开启时间的job，开始执行");

        List<Ticket> allTickets = ticketService.getAllTickets();
        LocalDate localDate = LocalDate.now().minusDays(1);
        String datetime = dateTimeFormatter.format(localDate);

        for (Ticket ticket : allTickets) {
            List<TicketLogTime> openTimeList = getTicketLogTimes(datetime, ticket.getId().longValue());
            for (TicketLogTime ticketLogTime : openTimeList) {
                TicketOpeningTime ticketOpeningTime = new TicketOpeningTime();
                try {
                    // Example: window (8, 12) on day D gives start D 8:00:00 and end D 12:00:00,
                    // so the end hour, inclusive in dealTicketLogTime's hour set, is stored as the
                    // top of that hour.
                    ticketOpeningTime.setStartTime(dateFormat.parse(datetime + " " + ticketLogTime.getStartTime() + ":00:00"));
                    // Hour 24 comes from the all-day default (0, 24) or from a run reaching 24; it
                    // has no clock time, so the end becomes the last second of the day.
                    if (24 == ticketLogTime.getEndTime()) {
                        ticketOpeningTime.setEndTime(dateFormat.parse(datetime + " 23:59:59"));
                    } else {
                        ticketOpeningTime.setEndTime(dateFormat.parse(datetime + " " + ticketLogTime.getEndTime() + ":00:00"));
                    }
                } catch (ParseException e) {
                    LOGGER.error("记录礼券的开启时间的job出错", e);
                }
                ticketOpeningTime.setTicketId(ticket.getId().longValue());
                ticketOpeningTimeMapper.insert(ticketOpeningTime);
            }
        }

        LOGGER.info("记录礼券的开启时间的job，执行成功");

    }

    /**
     * Returns the ticket's open windows for the day as (start hour, end hour) pairs. When the logs
     * show no change that day, it returns the configured rule, or the all-day default if the rule
     * yields no window; otherwise it replays the states before and during the day in order. A
     * failed log query returns an empty list, so no rows are written for that ticket.
     */
    private List<TicketLogTime> getTicketLogTimes(String datetime, Long ticketId) {
        List<TicketLogTime> ticketLogTimeResultList = Lists.newArrayList();
        // All-day fallback, hours 0 through 24, used only when the rule yields no valid triple.
        TicketLogTime ticketLogTimeDefault = new TicketLogTime(0, 24, 24);
        String timeRule = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ticketId);
        if (StringUtils.isNotEmpty(timeRule)) {
            StringBuilder stringBuilder = new StringBuilder();
            // The rule is comma-separated start-end-x triples; an entry without exactly three
            // parts is skipped and the third part is ignored, so "8-12-1,bad" gives only (8, 12);
            // a non-numeric part throws NumberFormatException out of ticketOpenTime.
            String[] rules = timeRule.split(",");
            for (int i = 0; i < rules.length; i++) {
                String rule = rules[i];
                String[] str = rule.split("-");
                if (str.length != 3) {
                    continue;
                } else {
                    TicketLogTime ticketLogTime = new TicketLogTime(Integer.valueOf(str[0]), Integer.valueOf(str[1]), 0);
                    ticketLogTimeResultList.add(ticketLogTime);
                }
            }
        }
        if (CollectionUtils.isEmpty(ticketLogTimeResultList)) {
            ticketLogTimeResultList.add(ticketLogTimeDefault);
        }

        // Three boundaries: the start of the day, the start of the next day, and 30 days before
        // the day; the day's changes are queried between the first two, and earlier state between
        // the third and the first.
        long dateTimeStamp = DateFormatUtil.getMillisecondByDate(datetime);
        long dateTimePlusOneDayStamp = DateFormatUtil.getMillisecondByPlusDate(datetime, 1);
        long dateTimeMinusOneMonthStamp = DateFormatUtil.getMillisecondByMinusDate(datetime, 30);
        // Queries with page size 1 only to learn the total, then fetches every entry in one page
        // of that size. If the count or the fetch fails, the ticket gets no windows.
        long pageSize = getPageTotal(dateTimeStamp, dateTimePlusOneDayStamp, ticketId);
        if (pageSize < 0) {
            return Lists.newArrayList();
        }
        List<LogModel> logModelList = getDateTimeLog(1, pageSize, dateTimeStamp, dateTimePlusOneDayStamp, ticketId);
        if (logModelList == null) {
            return Lists.newArrayList();
        }

        // Each element is one state of the ticket's windows recorded during the day, in the order
        // the log service returns the entries.
        List<List<TicketLogTime>> ticketLogTimeList = getTicketLogTime(logModelList);
        if (CollectionUtils.isEmpty(ticketLogTimeList)) {
            // No change during the day: the configured windows are merged into runs and used as
            // they are.
            return dealTicketLogTime(ticketLogTimeResultList);
        }

        long beforeMonthPageSize = getPageTotal(dateTimeMinusOneMonthStamp, dateTimeStamp, ticketId);
        if (beforeMonthPageSize < 0) {
            return Lists.newArrayList();
        }
        List<LogModel> beforeMonthLogModelList = getDateTimeLog(1, beforeMonthPageSize, dateTimeMinusOneMonthStamp, dateTimeStamp, ticketId);
        if (beforeMonthLogModelList == null) {
            return Lists.newArrayList();
        }
        // After reversing, getLastTicketLogTime takes only the first entry that has a "times"
        // value, and that entry is used as the state before the day's first change.
        Collections.reverse(beforeMonthLogModelList);

        List<List<TicketLogTime>> ticketBeforeMonthLogTimeList = getLastTicketLogTime(beforeMonthLogModelList);
        if (CollectionUtils.isEmpty(ticketBeforeMonthLogTimeList)) {
            // Without an earlier state, the configured windows are returned unmerged, unlike on
            // the no-change path.
            return ticketLogTimeResultList;
        }
        // Index 0 now holds the earlier state, so every change of the day, from index 1 on, has a
        // predecessor to close.
        ticketLogTimeList.addAll(0, ticketBeforeMonthLogTimeList);

        List<TicketLogTime> pvTimeList = Lists.newArrayList();
        // Example: earlier state (8, 20), then a change at hour 14 to (16, 22); the predecessor
        // pass gives (8, 14) because 14 lies within 8..20, the last-state pass gives (16, 22)
        // because 14 < 16, and merging gives runs (8, 14) and (16, 22).
        for (int i = 0; i < ticketLogTimeList.size(); i++) {
            if (i == 0) {
                continue;
            }
            List<TicketLogTime> logs = ticketLogTimeList.get(i);
            List<TicketLogTime> beforeDayLogs = ticketLogTimeList.get(i - 1);
            for (TicketLogTime ticketLogTime : logs) {
                // Hour of the change that produced this state; the inner loop repeats for each
                // window of this state, so predecessor windows can be added several times, which
                // the hour set in dealTicketLogTime absorbs.
                int modifyHour = ticketLogTime.getModofyTime();
                for (TicketLogTime beforeDayTicketLogTime : beforeDayLogs) {
                    int beforeDayStartHour = beforeDayTicketLogTime.getStartTime();
                    int beforeDayEndHour = beforeDayTicketLogTime.getEndTime();
                    // The predecessor window had not started by the change, so it adds nothing.
                    if (modifyHour < beforeDayStartHour) {
                        continue;
                    } else if (beforeDayStartHour <= modifyHour && beforeDayEndHour >= modifyHour) {
                        TicketLogTime time = new TicketLogTime(beforeDayStartHour, modifyHour, modifyHour);
                        pvTimeList.add(time);
                    } else {
                        TicketLogTime time = new TicketLogTime(beforeDayStartHour, beforeDayEndHour, modifyHour);
                        pvTimeList.add(time);
                    }
                }
                // A later change in the list ends this state, and the previous-state pass of that
                // change already counts these windows up to its hour.
                if (i < ticketLogTimeList.size() - 1) {
                    continue;
                }
                int startTime = ticketLogTime.getStartTime();
                int endTime = ticketLogTime.getEndTime();
                // Only the final state runs on to the end of the day: a window not yet started
                // counts whole, one under way counts from the change hour, and one already over is
                // dropped.
                if (modifyHour < startTime) {
                    TicketLogTime time = new TicketLogTime(startTime, endTime, modifyHour);
                    pvTimeList.add(time);
                } else if (startTime <= modifyHour && modifyHour <= endTime) {
                    TicketLogTime time = new TicketLogTime(modifyHour, endTime, modifyHour);
                    pvTimeList.add(time);
                } else {
                    continue;
                }
            }
        }

        return dealTicketLogTime(pvTimeList);
    }

    /**
     * Unions all windows as sets of whole hours, start through end inclusive, then splits the
     * sorted hours into runs of consecutive values. Example: (8, 10), (10, 12), (15, 15) give
     * hours 8..12 and 15, so the runs are (8, 12) and (15, 15). Empty input gives an empty list,
     * and a window whose start is after its end adds only its start hour.
     */
    private List<TicketLogTime> dealTicketLogTime(List<TicketLogTime> ticketLogTimes) {
        Set<Integer> hourSet = new HashSet<>();
        for (TicketLogTime ticketLogTime : ticketLogTimes) {
            int startTime = ticketLogTime.getStartTime();
            int endTime = ticketLogTime.getEndTime();
            hourSet.add(startTime);
            for (; startTime <= endTime; startTime++) {
                hourSet.add(startTime);
            }
        }
        Object[] objHour = hourSet.toArray();
        Integer[] intHour = new Integer[objHour.length];
        for (int i = 0; i < objHour.length; i++) {
            int hour = (int) objHour[i];
            intHour[i] = hour;
        }

        // Selection sort into ascending order; each pass swaps the smallest remaining hour into
        // position i.
        for (int i = 0; i < intHour.length; i++) {
            int minIndex = i;
            for (int j = i; j < intHour.length; j++) {
                if (intHour[j] < intHour[minIndex]) {
                    minIndex = j;
                } else {
                    continue;
                }
            }
            int temp1 = intHour[i];
            intHour[i] = intHour[minIndex];
            intHour[minIndex] = temp1;
        }

        List<TicketLogTime> pvTimeResultList = Lists.newArrayList();
        // -1 marks that no run is open, so the next hour starts one.
        int start = -1;
        for (int i = 0; i < intHour.length; i++) {
            if (start == -1) {
                start = intHour[i];
            }
            // A run closes at the last hour, or where the next hour is not one more; the index
            // test comes first, so i + 1 is never read past the end. The third field of each
            // result repeats the end hour.
            if ((i >= intHour.length - 1) || (intHour[i] + 1 != intHour[i + 1])) {
                int end = intHour[i];
                TicketLogTime ticketLogTime = new TicketLogTime(start, end, end);
                pvTimeResultList.add(ticketLogTime);
                start = -1;
            } else {
                continue;
            }
        }
        return pvTimeResultList;
    }

    /**
     * Asks for a single entry on page 1 only to read the total count for the ticket and time range
     * in the logs_adsmanager collection; returns -1 on any exception, which callers treat as
     * failure.
     */
    private long getPageTotal(long startStamp, long endStamp, Object ticketId) {
        LogModelDto dto = new LogModelDto();
        try {
            dto.setPageNum(1);
            dto.setPageSize(1);
            dto.setStartDateTime(startStamp);
            dto.setEndDateTime(endStamp);
            dto.setAdticketId(String.valueOf(ticketId));
            dto.setCollectionName("logs_adsmanager");
            Page<LogModel> logModelPage = logsService.find(dto);
            return logModelPage.getTotal();
        } catch (Exception e) {
            LOGGER.error("统计礼券昨日发券时间总数出错了！dto={},e={}", JsonHelper.convert(dto), ExceptionUtils.getFullStackTrace(e), e);
        }
        return -1;
    }

    /**
     * Returns one page's entries, an empty list when the page is empty, or null when the query
     * throws, so callers can tell an empty result from a failure; pageSize is narrowed to int.
     */
    private List<LogModel> getDateTimeLog(int pageNum, long pageSize, long startStamp, long endStamp, Object ticketId) {
        LogModelDto dto = new LogModelDto();
        try {
            dto.setPageNum(pageNum);
            dto.setPageSize((int) pageSize);
            dto.setStartDateTime(startStamp);
            dto.setEndDateTime(endStamp);
            dto.setAdticketId(String.valueOf(ticketId));
            dto.setCollectionName("logs_adsmanager");
            Page<LogModel> logModelPage = logsService.find(dto);
            List<LogModel> logModelList = logModelPage.getList();
            if (!CollectionUtils.isEmpty(logModelList)) {
                return logModelList;
            } else {
                return Lists.newArrayList();
            }
        } catch (Exception e) {
            LOGGER.error("统计礼券昨日发券时间列表出错了！dto={},e={}", JsonHelper.convert(dto), ExceptionUtils.getFullStackTrace(e), e);
        }
        return null;
    }

    /**
     * For each entry whose content matches pattern, adds the entry's windows, each stamped with
     * the hour of the entry's time as its change hour; entries without a match add nothing, so the
     * result can be shorter than the input.
     */
    private List<List<TicketLogTime>> getTicketLogTime(List<LogModel> logModelList) {

        List<List<TicketLogTime>> list = Lists.newArrayList();
        for (LogModel logModel : logModelList) {
            List<TicketLogTime> ticketLogTimeList = Lists.newArrayList();
            String content = logModel.getContent();
            Date dateTime = logModel.getDateTime();
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String str = matcher.group(1);
                // Splits "8-12-1, 14-18-1" into two triples, read as (8, 12) and (14, 18).
                String[] size = str.split("\\s*,\\s*");
                int modifyTime = DateFormatUtil.getDateHour(dateTime);
                for (String s : size) {
                    String[] times = s.split("-");
                    int startTime = Integer.valueOf(times[0]);
                    int endTime = Integer.valueOf(times[1]);
                    TicketLogTime ticketLogTime = new TicketLogTime(startTime, endTime, modifyTime);
                    ticketLogTimeList.add(ticketLogTime);
                }
                list.add(ticketLogTimeList);
            }
        }

        return list;

    }

    /**
     * Parses like getTicketLogTime but stops at the first entry that yields a match, so the result
     * holds only the windows from that one entry.
     */
    private List<List<TicketLogTime>> getLastTicketLogTime(List<LogModel> beforeMonthLogModelList) {
        List<List<TicketLogTime>> list = Lists.newArrayList();
        for (LogModel logModel : beforeMonthLogModelList) {
            List<TicketLogTime> ticketLogTimeList = Lists.newArrayList();
            String content = logModel.getContent();
            Date dateTime = logModel.getDateTime();
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String str = matcher.group(1);
                String[] size = str.split("\\s*,\\s*");
                int modifyTime = DateFormatUtil.getDateHour(dateTime);
                for (String s : size) {
                    String[] times = s.split("-");
                    int startTime = Integer.valueOf(times[0]);
                    int endTime = Integer.valueOf(times[1]);
                    TicketLogTime ticketLogTime = new TicketLogTime(startTime, endTime, modifyTime);
                    ticketLogTimeList.add(ticketLogTime);
                }
                list.add(ticketLogTimeList);
            }
            if (CollectionUtils.isNotEmpty(list)) {
                break;
            }
        }
        return list;
    }
}
