/*
 * Offers a static sendMsg that callers use without injection, while Spring fills the static host
 * and client through the component's instance setters. Until that bean has been created the client
 * is null, and sendMsg then fails inside its try, so the message is only logged as failed. Send
 * errors are never thrown to the caller.
 */
package com.zennerix.adsmanager.utils;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * DingTalk robot notices: a text message, with its at-list, posted to the robot URL. The callers
 * name DingTalk's host; the host that is used is the setting dingtalk.robot-host.
 */
@Component
public class DingtalkMsgUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DingtalkMsgUtil.class);

    private static final String DINGTALK_HOST = "https://oapi.dingtalk.com";

    /**
     * Volatile so that sending threads see the values Spring writes from its own thread.
     */
    private static volatile String robotHost = DINGTALK_HOST;

    private static volatile RestTemplateClient restTemplateClient;

    @Value("${dingtalk.robot-host:" + DINGTALK_HOST + "}")
    public void setRobotHost(String host) {
        robotHost = host;
    }

    @Autowired
    public void setRestTemplateClient(RestTemplateClient client) {
        restTemplateClient = client;
    }

    public static void sendMsg(String url, String content, boolean atAll, List<String> atMobiles) {
        Map<String, Object> text = new HashMap<>();
        text.put("content", content);
        Map<String, Object> at = new HashMap<>();
        // atMobiles is passed on as given, including null.
        at.put("atMobiles", atMobiles);
        at.put("isAtAll", atAll);
        Map<String, Object> body = new HashMap<>();
        body.put("msgtype", "text");
        body.put("text", text);
        body.put("at", at);
        // Only a URL that begins with the DingTalk host is redirected: that prefix is swapped for
        // robotHost and the rest, path and query, is kept; any other URL is used unchanged.
        String target = url.startsWith(DINGTALK_HOST) ? robotHost + url.substring(DINGTALK_HOST.length()) : url;
        try {
            LOG.info("钉钉消息 url={}, result={}", target, restTemplateClient.postJson(target, null, JSON.toJSONBytes(body)));
        } catch (Exception e) {
            LOG.error("钉钉消息发送失败 url={}, content={}", target, content, e);
        }
    }
}
