package com.zennerix.adsmanager.integration.adsprod.service;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.exception.PushProdException;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Pushes changed data to the delivery (prod) side, one business group (ProdServiceNameEnum
 * service name) at a time. The group's parameters (e.g. positionid, ticketid) go as query
 * parameters, the data as the JSON body; a push without data tells prod the entry is removed.
 * The push URL is adsprod.push.url + "/push/" + service name.
 */
@Component
public class ProdPusherIntegration {
    private static final Logger log = LoggerFactory.getLogger(ProdPusherIntegration.class);

    @Value("${adsprod.push.url:http://127.0.0.1:9090}")
    private String pushUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Tells prod the ticket's new status and pause reason at once (push "/push/TICKET_STATUS");
     * async is passed on as given. Failures are thrown as PushProdException.
     */
    public void syncUpdateTicketStatus(BigInteger ticketId, byte status, int pauseReason, boolean async) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketid", ticketId);
        params.put("status", status);
        params.put("pauseReason", pauseReason);
        params.put("async", async);
        pushToProd("TICKET_STATUS", params, null);
    }

    /**
     * Sends one push; a failed call or a reply that is not successful is thrown as PushProdException.
     */
    public void pushToProd(String serviceName, Map<String, Object> params, byte[] data) {
        String result;
        try {
            result = restTemplateClient.postJson(pushUrl + "/push/" + serviceName, params, data);
        } catch (Exception e) {
            log.error("推送prod失败 service:{}, params:{}", serviceName, params, e);
            throw new PushProdException("推送prod失败: " + serviceName, e);
        }
        JSONObject json = result == null ? null : JSON.parseObject(result);
        if (json == null || Boolean.FALSE.equals(json.getBoolean("successed"))) {
            log.error("推送prod失败 service:{}, params:{}, result:{}", serviceName, params, result);
            throw new PushProdException("推送prod失败: " + serviceName);
        }
        log.info("推送prod成功 service:{}, params:{}", serviceName, params);
    }
}
