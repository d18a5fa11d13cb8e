/*
 * Pushes a ticket's user-portrait rules to Getui as form POSTs, and turns a transport failure or a
 * negative reply into PushGeTuiException. uploadRule and deleteRule each build a small parameter
 * map and hand it to send, which posts it, parses the reply as JSON and checks its successed flag.
 * Nothing is cached or retried.
 */
package com.zennerix.adsmanager.integration.getui.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.exception.PushGeTuiException;
import com.zennerix.adsmanager.integration.getui.model.RuleForm;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Keeps the user-portrait scoring rules of a ticket at Getui (base URL from getui.url).
 */
@Component
public class GeTuiIntegration {
    private static final Logger log = LoggerFactory.getLogger(GeTuiIntegration.class);

    @Value("${getui.url:http://127.0.0.1:9090}")
    private String getuiUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Uploads the ticket's rules (label, veto flag, score); a failure is thrown as PushGeTuiException.
     */
    public void uploadRule(List<RuleForm> rules, Long ticketId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        // The rule list goes as one JSON string field, because postForm sends each value as
        // String.valueOf text.
        params.put("rules", JSON.toJSONString(rules));
        send("/rule/upload", params);
    }

    /**
     * Removes all rules of the ticket; a failure is thrown as PushGeTuiException.
     */
    public void deleteRule(Long ticketId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        send("/rule/delete", params);
    }

    private void send(String path, Map<String, Object> params) {
        String result;
        // Any exception is caught here, including the RestClientException that RestTemplate throws
        // on a 4xx/5xx reply, and it is rethrown wrapped.
        try {
            result = restTemplateClient.postForm(getuiUrl + path, params);
        } catch (Exception e) {
            log.error("推送个推规则失败 {} {}", path, params, e);
            throw new PushGeTuiException("推送个推规则失败", e);
        }
        JSONObject json = result == null ? null : JSON.parseObject(result);
        // Only an explicit false fails the call; a reply whose successed field is missing or null
        // counts as success, and so does {"successed":true}.
        if (json == null || Boolean.FALSE.equals(json.getBoolean("successed"))) {
            log.error("推送个推规则失败 {} {} -> {}", path, params, result);
            throw new PushGeTuiException("推送个推规则失败: " + result);
        }
    }
}
