package com.zennerix.adsmanager.utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DingTalk robot notices. Nothing is sent: the notice is logged with the robot URL it was meant for.
 */
public class DingtalkMsgUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DingtalkMsgUtil.class);

    private DingtalkMsgUtil() {
    }

    public static void sendMsg(String url, String content, boolean atAll, List<String> atMobiles) {
        LOG.info("[dingtalk, not sent] url={}, atAll={}, atMobiles={}, content={}", url, atAll, atMobiles, content);
    }
}
