package com.zennerix.adsmanager.integration.admanager.service;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.exception.PushAdmanagerException;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Pushes a ticket (certificate) to the old ad manager system, as a form of the given fields, to
 * admanager.url + "/certificate/sync".
 */
@Component
public class AdmanagerPusherIntegration {
    private static final Logger log = LoggerFactory.getLogger(AdmanagerPusherIntegration.class);

    @Value("${admanager.url:http://127.0.0.1:9090}")
    private String admanagerUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Sends the ticket; a failed call or a reply that is not successful is thrown as
     * PushAdmanagerException.
     */
    public void pushToAdmanager(Map<String, Object> map) {
        String result;
        try {
            result = restTemplateClient.postForm(admanagerUrl + "/certificate/sync", map);
        } catch (Exception e) {
            log.error("推送admanager失败, data:{}", map, e);
            throw new PushAdmanagerException("推送admanager失败", e);
        }
        JSONObject json = result == null ? null : JSON.parseObject(result);
        if (json == null || Boolean.FALSE.equals(json.getBoolean("successed"))) {
            log.error("推送admanager失败, data:{}, result:{}", map, result);
            throw new PushAdmanagerException("推送admanager失败: " + result);
        }
    }
}
