// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DingTalk warnings. This stand-in sends nothing: it logs what would be sent.
 */
public class WarnHelper {

    private static final Logger LOG = LoggerFactory.getLogger(WarnHelper.class);

    public static void sendDDWarn(String token, String content, boolean atAll, List<String> atMobiles) {
        LOG.warn("[dingtalk warning, not sent] atAll={}, atMobiles={}, content={}", atAll, atMobiles, content);
    }
}
