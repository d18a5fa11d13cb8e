package com.zennerix.adsmanager.integration.datapark.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Ticket (certificate) statistics from datapark (datapark.url). Ticket id lists are sent as JSON
 * arrays.
 */
@Component
public class DataparkTicketPullerIntegration {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkTicketPullerIntegration.class);

    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Hourly statistics of a ticket on the day, overall or for one app / position, as datapark
     * answers them (a page of rows in the return value). A failed call gives a failed result.
     */
    public ResultModel TicketData(Long certificateid, String appKey, String business, String datetime, Integer sHour,
                                  Integer eHour, Integer pageSize, Integer pageNum, String sortName, String sortType) {
        Map<String, Object> params = hourParams(datetime, certificateid, appKey, business, sHour, eHour);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        try {
            ResultModel resultModel = JSON.parseObject(restTemplateClient.get(dataparkUrl + "/ticket/hours", params), ResultModel.class);
            if (resultModel != null) {
                return resultModel;
            }
        } catch (Exception e) {
            LOGGER.error("查询datapark广告券小时数据失败 {}", params, e);
        }
        ResultModel failed = new ResultModel();
        failed.setSuccessed(false);
        failed.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
        failed.setErrorDesc(ErrorCode.SERVER_ERROR.getErrorMessage());
        return failed;
    }

    /**
     * All hourly statistics rows of a ticket on the day for the export; empty when the call fails.
     */
    public List<TicketCountCommon> ticketHoursExport(String datetime, Long certificateid, String appKey, String business,
                                                     Integer sHour, Integer eHour) {
        Map<String, Object> params = hourParams(datetime, certificateid, appKey, business, sHour, eHour);
        try {
            return list("/ticket/hours/export", params);
        } catch (IOException e) {
            LOGGER.error("导出datapark广告券小时数据失败 {}", params, e);
            return new ArrayList<>();
        }
    }

    /**
     * Statistics of each ticket on the day (yyyy-MM-dd), for the scene when given and limited to
     * the tickets in certificateIds (JSON array) when given. A failed call is thrown as IOException.
     */
    public List<TicketCountCommon> getTicketCount(String datetime, Integer scene, String certificateIds) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("scene", scene);
        params.put("certificateIds", certificateIds);
        return list("/ticket/count", params);
    }

    /**
     * ADX statistics of each ticket on the day, like getTicketCount; empty when the call fails.
     */
    public List<TicketCountCommon> getTicketAdxCount(String datetime, Integer scene, String certificateIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("scene", scene);
        params.put("certificateIds", certificateIds);
        try {
            return list("/ticket/adx/count", params);
        } catch (IOException e) {
            LOGGER.error("查询datapark广告券ADX数据失败 {}", params, e);
            return new ArrayList<>();
        }
    }

    /**
     * Statistics of a ticket on the day per position (appKey + business), limited to the app and
     * business when given; empty when the call fails.
     */
    public List<TicketCountCommon> getTicketAppBusinessCount(String datetime, Long certificateid, String appKey, String business) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("certificateid", certificateid);
        params.put("appKey", appKey);
        params.put("business", business);
        try {
            return list("/ticket/app/business/count", params);
        } catch (IOException e) {
            LOGGER.error("查询datapark广告券广告位数据失败 {}", params, e);
            return new ArrayList<>();
        }
    }

    /**
     * Statistics of a ticket per day from startTime to endTime, overall or for one app / position.
     * A failed call is thrown as IOException.
     */
    public List<TicketCountCommon> getTicketCountByDate(String startTime, String endTime, Long certificateid, String appKey,
                                                        String business, String sortName, String sortType) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("certificateid", certificateid);
        params.put("appKey", appKey);
        params.put("business", business);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/ticket/count/date", params);
    }

    /**
     * Statistics of a ticket on the day per app, limited to the apps in appKeys (JSON array) when
     * given. A failed call is thrown as IOException.
     */
    public List<TicketCountCommon> getTicketAppCount(String datetime, Long certificateid, String appKeys) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("certificateid", certificateid);
        params.put("appKeys", appKeys);
        return list("/ticket/app/count", params);
    }

    /**
     * Statistics of each ticket on the day in one app (or one of its positions when business is
     * given), for the scene when given and limited to the tickets in certificateIds (JSON array)
     * when given. A failed call is thrown as IOException.
     */
    public List<TicketCountCommon> getAppTicketCount(String datetime, String appKey, String business, Integer scene,
                                                     String certificateIds) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("appKey", appKey);
        params.put("business", business);
        params.put("scene", scene);
        params.put("certificateIds", certificateIds);
        return list("/ticket/count/app", params);
    }

    private static Map<String, Object> hourParams(String datetime, Long certificateid, String appKey, String business,
                                                  Integer sHour, Integer eHour) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("certificateid", certificateid);
        params.put("appKey", appKey);
        params.put("business", business);
        params.put("sHour", sHour);
        params.put("eHour", eHour);
        return params;
    }

    private List<TicketCountCommon> list(String path, Map<String, Object> params) throws IOException {
        Object value = restTemplateClient.getReturnValue(dataparkUrl + path, params);
        return value == null ? new ArrayList<>() : JSON.parseArray(JSON.toJSONString(value), TicketCountCommon.class);
    }
}
