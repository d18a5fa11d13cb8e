package com.zennerix.adsmanager.integration.datapark.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zennerix.adsmanager.integration.datapark.model.AppCount;
import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Daily statistics of apps (media) and positions from datapark (datapark.url).
 */
@Component
public class DataparkAppPullerIntegration {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkAppPullerIntegration.class);

    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Statistics of every app on the day (yyyy-MM-dd), limited to the apps in appKeys (a JSON
     * array) when given, sorted by sortName/sortType when given. A failed call is thrown as
     * IOException; no data gives an empty list.
     */
    public List<AppCount> getAppCountVos(String datetime, String appKeys, String sortName, String sortType) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("appKeys", appKeys);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/app/count/list", params);
    }

    /**
     * Statistics of every position (appKey + business) on the day. A failed call is thrown as
     * IOException; no data gives an empty list.
     */
    public List<AppCount> getAppBusinessCountVosBydatime(String datetime) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        return list("/app/business/count/list", params);
    }

    /**
     * One page of position statistics of the day, limited to the positions in positionIds (a JSON
     * array) when given; null when the call fails.
     */
    public Page<AppCount> getAppBusinessCountPage(String datetime, Integer pageSize, Integer pageNum,
                                                  String sortName, String sortType, String positionIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        params.put("positionIds", positionIds);
        try {
            Object value = restTemplateClient.getReturnValue(dataparkUrl + "/app/business/count/page", params);
            return value == null ? null : JSON.parseObject(JSON.toJSONString(value), new TypeReference<Page<AppCount>>() {
            });
        } catch (Exception e) {
            LOGGER.error("查询datapark广告位统计分页失败 {}", params, e);
            return null;
        }
    }

    /**
     * One page of app statistics of the day, limited to the apps in appKeys (a JSON array) when
     * given; null when the call fails.
     */
    public Page<AppCount> getAppCountPage(String datetime, String appKeys, Integer pageSize, Integer pageNum,
                                          String sortName, String sortType) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("appKeys", appKeys);
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        try {
            Object value = restTemplateClient.getReturnValue(dataparkUrl + "/app/count/page", params);
            return value == null ? null : JSON.parseObject(JSON.toJSONString(value), new TypeReference<Page<AppCount>>() {
            });
        } catch (Exception e) {
            LOGGER.error("查询datapark开发者统计分页失败 {}", params, e);
            return null;
        }
    }

    /**
     * Statistics of every position on the day, limited to the positions in positionIds (a JSON
     * array) when given, sorted when given. A failed call is thrown as IOException.
     */
    public List<AppCount> getAppBusinessCountVos(String datetime, String positionIds, String sortName, String sortType)
            throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("positionIds", positionIds);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/app/business/count/list", params);
    }

    /**
     * Statistics of one app per day from startTime to endTime. A failed call is thrown as IOException.
     */
    public List<AppCount> getAppCountByDate(String appKey, String startTime, String endTime, String sortName,
                                            String sortType) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/app/count/date", params);
    }

    /**
     * Statistics of one position (appKey + business) per day from startTime to endTime. A failed
     * call is thrown as IOException.
     */
    public List<AppCount> getAppBusinessCountByDate(String appKey, String business, String startTime, String endTime,
                                                    String sortName, String sortType) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", appKey);
        params.put("business", business);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        return list("/app/business/count/date", params);
    }

    /**
     * Statistics of every app summed from startTime to endTime, limited to the apps in appKeys (a
     * JSON array) when given. A failed call is thrown as IOException.
     */
    public List<AppCount> getAppCountSumByDate(String startTime, String endTime, String appKeys) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("appKeys", appKeys);
        return list("/app/count/sum/date", params);
    }

    private List<AppCount> list(String path, Map<String, Object> params) throws IOException {
        Object value = restTemplateClient.getReturnValue(dataparkUrl + path, params);
        return value == null ? new ArrayList<>() : JSON.parseArray(JSON.toJSONString(value), AppCount.class);
    }
}
