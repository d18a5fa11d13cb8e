/*
 * Backs the activity report screens. getActivityMsg reads participation and claim rows for a date
 * range straight from ActivityMapper. The getActivityIds, getAppKeys and getBusiness filter
 * methods turn keywords into JSON arrays of activity ids, app keys or sub-channel keys. The pull
 * and export methods take counts the caller has already fetched and turn them into fastjson rows.
 * ReportNameFiller adds developer or position names where needed, and the rows are either wrapped
 * in a ResultModel or written to the response as an Excel sheet of ActivityVo.
 */
package com.zennerix.adsmanager.service.datapark.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ActivityMapper;
import com.zennerix.adsmanager.integration.datapark.model.ActivityCount;
import com.zennerix.adsmanager.integration.datapark.model.DataParkContens;
import com.zennerix.adsmanager.model.dto.InfoActivityMsgDto;
import com.zennerix.adsmanager.model.vo.report.ActivityVo;
import com.zennerix.adsmanager.service.datapark.DataparkActivityService;
import com.zennerix.adsmanager.service.report.impl.ReportNameFiller;
import com.zennerix.adsmanager.utils.ExcelUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.util.dto.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 活动报表：活动参与和领取信息，以及活动报表（活动 / 开发者 / 开发者子渠道 / 按日）的过滤条件、名称补全和导出。
 */
@Service
public class DataparkActivityServiceImpl implements DataparkActivityService {

    /**
     * Only getActivityMsg logs through this.
     */
    private static final Logger logger = LoggerFactory.getLogger(DataparkActivityServiceImpl.class);

    /**
     * Prefix of a sub-channel key; getBusiness puts it in front of the part of a position id that
     * follows its app key.
     */
    private static final String BUSINESS_PREFIX = "ad-";

    @Autowired
    private ActivityMapper activityMapper;

    @Autowired
    private ReportNameFiller reportNameFiller;

    @Override
    public List<InfoActivityMsgDto> getActivityMsg(String startDate, String endDate, String activityIds) {
        // Both bounds are required; a blank one throws before any query runs.
        if (StringUtils.isBlank(startDate) || StringUtils.isBlank(endDate)) {
            throw new IllegalArgumentException("startDate and endDate must not be empty");
        }
        Map<String, Object> mapParam = new HashMap<>(4);
        mapParam.put("startDate", startDate);
        mapParam.put("endDate", endDate);
        // activityIds is optional: "1,2,3" narrows the pull to those activities.
        if (StringUtils.isNotBlank(activityIds)) {
            List<Long> ids = new ArrayList<>();
            // Blank pieces are skipped, so "1,,2," gives [1, 2]; a non-numeric piece makes
            // Long.valueOf throw NumberFormatException.
            for (String id : activityIds.split(",")) {
                if (StringUtils.isNotBlank(id)) {
                    ids.add(Long.valueOf(id.trim()));
                }
            }
            // The key is only set for non-blank input, but input such as "," still sets it, with
            // an empty list.
            mapParam.put(DataParkContens.ACTIVITYIDS, ids);
        }
        List<InfoActivityMsgDto> list = activityMapper.findListBykeywords2(mapParam);
        logger.info("拉取活动参与领取信息 {} ~ {} activityIds={} 共 {} 条", startDate, endDate, activityIds,
                list == null ? 0 : list.size());
        // A null mapper result becomes an empty list, so callers never receive null.
        return list == null ? new ArrayList<>() : list;
    }

    /*
     * The methods below are called by ActivityReportController and ExcludeReortController but are
     * not declared by DataparkActivityService yet.
     */

    /**
     * 活动过滤条件：关键字（活动名称或ID）和活动类型匹配的活动ID，JSON 数组；都为空时不过滤（null）。
     */
    public String getActivityIds(String keywords, String activityType) {
        if (StringUtils.isBlank(keywords) && StringUtils.isBlank(activityType)) {
            return null;
        }
        Map<String, Object> mapParam = new HashMap<>(4);
        // trimToNull sends a blank criterion as null and strips the padding from a given one.
        mapParam.put(DataParkContens.KEYWORDS, StringUtils.trimToNull(keywords));
        mapParam.put(DataParkContens.ACTIVITYTYPE, StringUtils.trimToNull(activityType));
        List<Long> ids = activityMapper.findListByKeywordsNew(mapParam);
        // A search that matches nothing returns "[]", which differs from the null returned when
        // both inputs are blank.
        return JSON.toJSONString(ids == null ? new ArrayList<>() : ids);
    }

    /**
     * 开发者过滤条件：关键字匹配的 appKey，JSON 数组；关键字为空时不过滤（null）。
     */
    public String getAppKeys(String keywords) {
        // scopedApps is called with no user; a null map passes through as null, and otherwise its
        // keys become the JSON array.
        Map<String, ProviderAppAdRO> apps = reportNameFiller.scopedApps(keywords, null);
        return apps == null ? null : JSON.toJSONString(new ArrayList<>(apps.keySet()));
    }

    /**
     * 子渠道过滤条件：开发者下关键字（广告位ID或名称）匹配的子渠道（ad-n），JSON 数组；关键字为空时不过滤（null）。
     */
    public String getBusiness(String appKey, String keywords) {
        if (StringUtils.isBlank(keywords)) {
            return null;
        }
        List<String> business = new ArrayList<>();
        // A blank appKey is turned into null before the position lookup.
        for (AppEntranceAdRO position : reportNameFiller.appPositions(StringUtils.trimToNull(appKey), keywords).values()) {
            String positionId = position.getPositionId();
            String key = position.getAppKey();
            // The text after the app key and one following character becomes the suffix, e.g.
            // appKey "k1" with positionId "k1_3" gives "ad-3"; a position with a null part, or
            // with an id no longer than the key plus one, is left out.
            if (positionId != null && key != null && positionId.length() > key.length() + 1) {
                business.add(BUSINESS_PREFIX + positionId.substring(key.length() + 1));
            }
        }
        // Keywords that match no usable position give "[]", not null.
        return JSON.toJSONString(business);
    }

    /**
     * 活动报表（活动维度）：datapark 的结果原样返回，失败时给出失败结果。
     */
    public ResultModel pullActivityData(ResultModel resultModel) {
        return resultModel == null ? failed() : resultModel;
    }

    /**
     * 活动报表（开发者维度）：补上开发者名称。
     */
    public ResultModel pullActivityAppData(ResultModel resultModel) {
        if (resultModel == null) {
            return failed();
        }
        // The flag is true for the developer dimension; pullActivityAppBusinessData passes false
        // for position names.
        reportNameFiller.fillResult(resultModel, true);
        return resultModel;
    }

    /**
     * 活动报表（开发者子渠道维度）：补上广告位名称。
     */
    public ResultModel pullActivityAppBusinessData(ResultModel resultModel) {
        if (resultModel == null) {
            return failed();
        }
        reportNameFiller.fillResult(resultModel, false);
        return resultModel;
    }

    /**
     * 活动报表按日
     */
    public ResultModel pullActivityByDate(List<ActivityCount> activityCounts) {
        ResultModel<List<ActivityCount>> resultModel = new ResultModel<>();
        // Counts are returned as given, with no names added; null becomes an empty list.
        resultModel.setReturnValue(activityCounts == null ? new ArrayList<>() : activityCounts);
        return resultModel;
    }

    /**
     * 子渠道活动报表按日：补上广告位名称。
     */
    public ResultModel pullActivityBusinessByDate(List<ActivityCount> activityCounts) {
        // Counts are turned into JSON rows first so that position names can be put in by key
        // before the rows are returned.
        List<JSONObject> rows = rows(activityCounts);
        reportNameFiller.fillPositions(rows, null);
        ResultModel<List<JSONObject>> resultModel = new ResultModel<>();
        resultModel.setReturnValue(rows);
        return resultModel;
    }

    /**
     * 导出活动报表按日
     */
    public void activityReportByDateExport(List<ActivityCount> activityCounts, HttpServletResponse response) {
        // The per-day and per-activity exports add no names.
        export(rows(activityCounts), "活动报表按日.xls", response);
    }

    /**
     * 导出活动报表（开发者维度）
     */
    public void activityReportAppExport(List<ActivityCount> activityCounts, HttpServletResponse response) {
        List<JSONObject> rows = rows(activityCounts);
        reportNameFiller.fillApps(rows, null);
        export(rows, "活动报表开发者.xls", response);
    }

    /**
     * 导出活动报表（开发者子渠道维度）
     */
    public void activityReportAppBusinessExport(List<ActivityCount> activityCounts, HttpServletResponse response) {
        List<JSONObject> rows = rows(activityCounts);
        reportNameFiller.fillPositions(rows, null);
        export(rows, "活动报表开发者子渠道.xls", response);
    }

    /**
     * 导出子渠道活动报表按日
     */
    public void activityReportBusinessByDateExport(List<ActivityCount> activityCounts, HttpServletResponse response) {
        List<JSONObject> rows = rows(activityCounts);
        reportNameFiller.fillPositions(rows, null);
        export(rows, "子渠道活动报表按日.xls", response);
    }

    /**
     * 导出活动报表（活动维度）
     */
    public void activityReportExport(List<ActivityCount> activityCounts, HttpServletResponse response) {
        export(rows(activityCounts), "活动报表.xls", response);
    }

    /**
     * fastjson's JSON.toJSON turns each count into a JSONObject; null or empty input gives an
     * empty list.
     */
    private static List<JSONObject> rows(List<ActivityCount> activityCounts) {
        List<JSONObject> rows = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(activityCounts)) {
            for (ActivityCount activityCount : activityCounts) {
                rows.add((JSONObject) JSON.toJSON(activityCount));
            }
        }
        return rows;
    }

    /**
     * Rows are read back into ActivityVo by key, so a filled-in field that ActivityVo has no
     * property for does not reach the sheet.
     */
    private static void export(List<JSONObject> rows, String fileName, HttpServletResponse response) {
        List<ActivityVo> list = new ArrayList<>(rows.size());
        for (JSONObject row : rows) {
            list.add(row.toJavaObject(ActivityVo.class));
        }
        // The sheet is written straight to the servlet response under fileName.
        ExcelUtil.exportExcel(list, null, null, ActivityVo.class, fileName, response);
    }

    /**
     * Unlike DictionariesServiceImpl.fail, this sets no error code; it only sets successed false
     * and a fixed message.
     */
    private static ResultModel failed() {
        ResultModel resultModel = new ResultModel();
        resultModel.setSuccessed(false);
        resultModel.setErrorDesc("拉取活动报表数据失败");
        return resultModel;
    }
}
