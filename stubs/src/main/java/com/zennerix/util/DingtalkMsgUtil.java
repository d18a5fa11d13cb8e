// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.util;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DingTalk notices. This stand-in sends nothing: it logs what would be sent.
 */
public class DingtalkMsgUtil {

    private static final Logger LOG = LoggerFactory.getLogger(DingtalkMsgUtil.class);

    public static void sendMsg(String url, String content, boolean atAll, List<String> atMobiles) {
        LOG.info("[dingtalk, not sent] atAll={}, atMobiles={}, content={}", atAll, atMobiles, content);
    }
}
