/*
 * Builds query maps for datapark's activity report endpoints and reads the replies. Each public
 * method picks an endpoint path and fills a map through params or range, adding paging for the
 * paged queries, then hands it to page or list. page parses the whole reply as a ResultModel and
 * falls back to a SERVER_ERROR result when the call throws or the parse gives null. list keeps
 * only the reply's return value and turns it into ActivityCount rows, or into an empty list when
 * there is no value or the call fails. Arguments left null stay in the map as null values.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.integration.datapark.model.ActivityCount;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Activity report data from datapark (datapark.url). "json" is the JSON array of activity ids the
 * user may see. Paged queries give datapark's result as it is (a failed result when the call
 * fails); list queries give an empty list when the call fails.
 */
@Component
public class DataparkActivityPullerIntegration {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkActivityPullerIntegration.class);

    /**
     * Each endpoint path is appended to this directly and starts with "/", so a trailing slash
     * here gives a double slash in the URL.
     */
    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /** Activities of the day. */
    public ResultModel pullActivityData(String datetime, String json, Integer pageSize, Integer pageNum,
                                        String sortName, String sortType) {
        // No activity, app or position filter is set here: datapark gets only the day, the visible
        // activity ids in json, and the paging and sort keys.
        Map<String, Object> params = params(datetime, json, null, null, null);
        paging(params, pageSize, pageNum, sortName, sortType);
        return page("/activity/report", params);
    }

    /** Apps of one activity on the day. */
    public ResultModel activityReportApp(String datetime, String json, Long activityId, Integer pageSize,
                                         Integer pageNum, String sortName, String sortType) {
        Map<String, Object> params = params(datetime, json, activityId, null, null);
        paging(params, pageSize, pageNum, sortName, sortType);
        return page("/activity/report/app", params);
    }

    /** Positions of one app in one activity on the day. */
    public ResultModel activityReportAppBusiness(String datetime, String json, Long activityId, String appKey,
                                                 Integer pageSize, Integer pageNum, String sortName, String sortType) {
        Map<String, Object> params = params(datetime, json, activityId, appKey, null);
        paging(params, pageSize, pageNum, sortName, sortType);
        return page("/activity/report/app/business", params);
    }

    /** One activity per day from startTime to endTime. */
    public List<ActivityCount> activityReportByDate(String startTime, String endTime, Long activityId,
                                                    String sortName, String sortType) {
        // Date range queries use range instead of params, so no datetime or json key is sent. The
        // sort keys are added by hand because no paging is wanted.
        Map<String, Object> params = range(startTime, endTime, activityId, null, null);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/activity/report/date", params);
    }

    /** One position of one activity per day from startTime to endTime. */
    public List<ActivityCount> activityReportBusinessByDate(String startTime, String endTime, Long activityId,
                                                            String appKey, String business, String sortName,
                                                            String sortType) {
        Map<String, Object> params = range(startTime, endTime, activityId, appKey, business);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/activity/report/business/date", params);
    }

    /** All activities of the day, for the export. */
    public List<ActivityCount> activityReportExport(String datetime, String json) {
        // Export queries send no paging or sort keys and go through list, so a failed call gives
        // an empty list rather than an error result.
        return list("/activity/report/export", params(datetime, json, null, null, null));
    }

    /** All apps of one activity on the day, for the export. */
    public List<ActivityCount> activityReportAppExport(String datetime, String json, Long activityId) {
        return list("/activity/report/app/export", params(datetime, json, activityId, null, null));
    }

    /** All positions of one app in one activity on the day, for the export. */
    public List<ActivityCount> activityReportAppBusinessExport(String datetime, String json, Long activityId, String appKey) {
        return list("/activity/report/app/business/export", params(datetime, json, activityId, appKey, null));
    }

    /** Activities of one position (appKey + business) on the day. */
    public ResultModel appBusinessActivity(String datetime, String appKey, String business, String json,
                                           Integer pageSize, Integer pageNum, String sortName, String sortType) {
        // Filters by position (appKey + business) with no activity id, the reverse of
        // activityReportAppBusiness, which narrows to one activity and then one app.
        Map<String, Object> params = params(datetime, json, null, appKey, business);
        paging(params, pageSize, pageNum, sortName, sortType);
        return page("/activity/report/business", params);
    }

    /** All activities of one position on the day, for the export. */
    public List<ActivityCount> appBusinessActivityExport(String datetime, String appKey, String business, String json) {
        return list("/activity/report/business/export", params(datetime, json, null, appKey, business));
    }

    /**
     * Puts all five keys even when their values are null, so every map built here has the same key
     * set. Callers pass null for the filters they don't use.
     */
    private static Map<String, Object> params(String datetime, String json, Long activityId, String appKey, String business) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("json", json);
        params.put("activityId", activityId);
        params.put("appKey", appKey);
        params.put("business", business);
        return params;
    }

    /**
     * Same five-key layout as params, but startTime and endTime take the place of datetime and
     * json.
     */
    private static Map<String, Object> range(String startTime, String endTime, Long activityId, String appKey, String business) {
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("activityId", activityId);
        params.put("appKey", appKey);
        params.put("business", business);
        return params;
    }

    /**
     * Adds to an existing map. Because put overwrites, any sort keys set earlier are replaced.
     */
    private static void paging(Map<String, Object> params, Integer pageSize, Integer pageNum, String sortName, String sortType) {
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
    }

    /**
     * Parses the whole reply body into ResultModel, so datapark's own success flag and error code
     * reach the caller unchanged.
     */
    private ResultModel page(String path, Map<String, Object> params) {
        try {
            ResultModel resultModel = JSON.parseObject(restTemplateClient.get(dataparkUrl + path, params), ResultModel.class);
            // When the parse gives null, control falls through to the same failed result that an
            // exception produces.
            if (resultModel != null) {
                return resultModel;
            }
        } catch (Exception e) {
            LOGGER.error("查询datapark活动数据失败 {} {}", path, params, e);
        }
        // A new failed result is built on each call with SERVER_ERROR's code and message. Callers
        // can tell it apart from a real but empty page only by its successed flag and error code.
        ResultModel failed = new ResultModel();
        failed.setSuccessed(false);
        failed.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
        failed.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
        return failed;
    }

    private List<ActivityCount> list(String path, Map<String, Object> params) {
        try {
            // Only the reply's payload is kept. It is written back to JSON and parsed as an array,
            // so a payload holding two row objects becomes a list of two ActivityCount.
            Object value = restTemplateClient.getReturnValue(dataparkUrl + path, params);
            return value == null ? new ArrayList<>() : JSON.parseArray(JSON.toJSONString(value), ActivityCount.class);
        } catch (Exception e) {
            LOGGER.error("查询datapark活动数据失败 {} {}", path, params, e);
            return new ArrayList<>();
        }
    }
}
