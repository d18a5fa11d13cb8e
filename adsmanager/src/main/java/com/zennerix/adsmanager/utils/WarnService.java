package com.zennerix.adsmanager.utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Warnings of the jobs to the DingTalk group.
 */
@Component
public class WarnService {
    private static final Logger LOG = LoggerFactory.getLogger(WarnService.class);

    @Value("${warn.dingtalk.url:http://127.0.0.1:9090/robot/send}")
    private String defaultUrl;

    /**
     * Sends the message to the given robot URL, or to the configured one when url is null.
     */
    public void sendDdMsg(String content, String url, List<String> atMobiles) {
        DingtalkMsgUtil.sendMsg(url == null ? defaultUrl : url, content, false, atMobiles);
    }
}
