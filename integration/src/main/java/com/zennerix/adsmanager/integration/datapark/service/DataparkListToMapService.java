package com.zennerix.adsmanager.integration.datapark.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zennerix.adsmanager.integration.datapark.model.AppCount;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Datapark statistics of a day turned into lookup maps. A failed pull gives an empty map; the
 * failure is logged.
 */
@Component
public class DataparkListToMapService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkListToMapService.class);

    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private DataparkAppPullerIntegration dataparkAppPullerIntegration;

    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * App statistics of the day by appKey.
     */
    public Map<String, AppCount> getAppCountMap(String datetime) {
        Map<String, AppCount> map = new HashMap<>();
        try {
            for (AppCount count : dataparkAppPullerIntegration.getAppCountVos(datetime, null, null, null)) {
                if (count.getAppKey() != null) {
                    map.put(count.getAppKey(), count);
                }
            }
        } catch (Exception e) {
            LOGGER.error("获取APP统计信息出错 {}", datetime, e);
        }
        return map;
    }

    /**
     * Position statistics of the day by position id: appKey followed by the business without
     * its "ad" prefix (appKey "k", business "ad-3" gives "k-3").
     */
    public Map<String, AppCount> getPositionCountMap(String datetime) {
        Map<String, AppCount> map = new HashMap<>();
        try {
            for (AppCount count : dataparkAppPullerIntegration.getAppBusinessCountVosBydatime(datetime)) {
                if (count.getAppKey() != null && StringUtils.isNotBlank(count.getBusiness())) {
                    map.put(count.getAppKey() + count.getBusiness().replace("ad", ""), count);
                }
            }
        } catch (Exception e) {
            LOGGER.error("获取广告位统计信息出错 {}", datetime, e);
        }
        return map;
    }

    /**
     * Clicks of each ticket on the day by ticket id.
     */
    public Map<Long, Integer> getTicketCountMap(String datetime) {
        Map<Long, Integer> map = new HashMap<>();
        try {
            for (TicketCountCommon count : dataparkTicketPullerIntegration.getTicketCount(datetime, null, null)) {
                if (count.getCertificateid() != null) {
                    map.put(count.getCertificateid(), count.getClickPv());
                }
            }
        } catch (Exception e) {
            LOGGER.error("获取广告券统计信息出错 {}", datetime, e);
        }
        return map;
    }

    /**
     * Total UV of each position of the given apps from beginTime to endTime (yyyy-MM-dd, both
     * included), by position id.
     */
    public Map<String, Integer> analysisAppBusinessProfitRangeTime(String beginTime, String endTime, List<String> appKeys) {
        Map<String, Object> params = new HashMap<>();
        params.put("startTime", beginTime);
        params.put("endTime", endTime);
        params.put("appKeys", JSON.toJSONString(appKeys));
        Map<String, Integer> map = pull("/app/business/uv/range", params, new TypeReference<Map<String, Integer>>() {
        });
        return map == null ? new HashMap<>() : map;
    }

    /**
     * Valid click rate contrast of each position of the given apps on the day against the days
     * before, by position id.
     */
    public Map<String, String> analysisTicketByRangeTime(String datetime, List<String> appKeys) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("appKeys", JSON.toJSONString(appKeys));
        Map<String, String> map = pull("/app/business/cvr/contrast", params, new TypeReference<Map<String, String>>() {
        });
        return map == null ? new HashMap<>() : map;
    }

    private <T> T pull(String path, Map<String, Object> params, TypeReference<T> type) {
        try {
            Object value = restTemplateClient.getReturnValue(dataparkUrl + path, params);
            return value == null ? null : JSON.parseObject(JSON.toJSONString(value), type);
        } catch (Exception e) {
            LOGGER.error("查询datapark失败 {} {}", path, params, e);
            return null;
        }
    }
}
