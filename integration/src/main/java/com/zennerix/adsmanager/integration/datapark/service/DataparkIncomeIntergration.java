package com.zennerix.adsmanager.integration.datapark.service;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Hands the income of a day to datapark (datapark.url), as the JSON maps the income service
 * builds. A failed hand-over is logged.
 */
@Component
public class DataparkIncomeIntergration {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkIncomeIntergration.class);

    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Income of the apps and positions of the day: per app and position income, app and position
     * codes, and the app keys.
     */
    public void dealAppCash(String datetime, String mapAppIncome, String mapApp, String mapBusinessIncome,
                            String mapBusiness, String appkeyList) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("mapAppIncome", mapAppIncome);
        params.put("mapApp", mapApp);
        params.put("mapBusinessIncome", mapBusinessIncome);
        params.put("mapBusiness", mapBusiness);
        params.put("appkeyList", appkeyList);
        send("/income/app", params);
    }

    /**
     * Income of the tickets of the day: per ticket income, app and position codes, and the
     * ticket ids.
     */
    public void dealTicketCash(String datetime, String mapCertificate, String mapApp, String mapBusiness,
                               String certificateidList) {
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", datetime);
        params.put("mapCertificate", mapCertificate);
        params.put("mapApp", mapApp);
        params.put("mapBusiness", mapBusiness);
        params.put("certificateidList", certificateidList);
        send("/income/ticket", params);
    }

    private void send(String path, Map<String, Object> params) {
        try {
            String body = restTemplateClient.postForm(dataparkUrl + path, params);
            JSONObject result = body == null ? null : JSON.parseObject(body);
            if (result == null || Boolean.FALSE.equals(result.getBoolean("successed"))) {
                LOGGER.error("同步datapark收益失败 {} datetime:{} -> {}", path, params.get("datetime"), body);
            }
        } catch (Exception e) {
            LOGGER.error("同步datapark收益失败 {} datetime:{}", path, params.get("datetime"), e);
        }
    }
}
