/*
 * Every six hours, execute reads all stored Weibo tokens from one Redis hash keyed by app id and
 * calls refresh for each, catching failures per app. refresh posts the refresh token as a form to
 * the OAuth endpoint, with the app id as client id. It builds a new WBToken from the reply, fills
 * in its expiry dates, and writes it over the stored one under the same key.
 */
package com.zennerix.adsmanager.timer.weibo;

import java.util.Date;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.vo.weibo.WBToken;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 微博token刷新: refreshes the access token of every Weibo app id that has a stored token, with its
 * refresh token, at the Weibo OAuth API (weibo.api-url, client secret weibo.client-secret), and
 * stores the new token with its expiry dates.
 */
@Component
public class WeiboJob {
    private static final Logger log = LoggerFactory.getLogger(WeiboJob.class);

    private static final String REFRESH_PATH = "/oauth2/access_token";

    @Value("${weibo.api-url:http://127.0.0.1:9090}")
    private String apiUrl;

    @Value("${weibo.client-secret:}")
    private String clientSecret;

    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * Fires at 00:30, 06:30, 12:30 and 18:30, half an hour after the Kuaishou job.
     */
    @Scheduled(cron = "0 30 */6 * * *")
    public void execute() {
        Map<String, WBToken> tokens = fetcher.hfetchall(CommonConstant.wbToken(), WBToken.class);
        if (tokens == null || tokens.isEmpty()) {
            return;
        }
        for (Map.Entry<String, WBToken> entry : tokens.entrySet()) {
            try {
                refresh(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                log.error("微博token刷新失败, appId:{}", entry.getKey(), e);
            }
        }
    }

    private void refresh(String appId, WBToken token) {
        if (token == null || StringUtils.isBlank(token.getRefresh_token())) {
            return;
        }
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("client_id", appId);
        form.add("client_secret", clientSecret);
        form.add("grant_type", "refresh_token");
        form.add("refresh_token", token.getRefresh_token());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        String reply = restTemplate.postForObject(apiUrl + REFRESH_PATH, new HttpEntity<>(form, headers), String.class);
        JSONObject json = reply == null ? null : JSON.parseObject(reply);
        // Success is judged only by a non-blank access_token in the reply; no error code is read.
        if (json == null || StringUtils.isBlank(json.getString("access_token"))) {
            log.error("微博token刷新失败, appId:{}, reply:{}", appId, reply);
            return;
        }
        // The stored token is replaced by an object built from the reply alone, so any stored
        // field the reply lacks is lost unless copied below.
        WBToken refreshed = json.toJavaObject(WBToken.class);
        // When the reply carries no new refresh token, the old token, its lifetime and its expiry
        // date are kept, so the next run can still refresh.
        if (StringUtils.isBlank(refreshed.getRefresh_token())) {
            refreshed.setRefresh_token(token.getRefresh_token());
            refreshed.setRefresh_expires_in(token.getRefresh_expires_in());
            refreshed.setRefreshExDate(token.getRefreshExDate());
        } else {
            refreshed.setRefreshExDate(expiry(refreshed.getRefresh_expires_in()));
        }
        refreshed.setExDate(expiry(refreshed.getExpires_in()));
        updater.hupdate(CommonConstant.wbToken(), appId, refreshed);
        log.info("微博token刷新成功, appId:{}, 到期:{}", appId, refreshed.getExDate());
    }

    /**
     * NumberUtils.toLong gives 0 for null or non-numeric input, so a missing lifetime yields an
     * expiry of now. "7200" gives now + 7,200,000 ms, formatted by DateUtil.dateTo14String.
     */
    private static String expiry(String seconds) {
        return DateUtil.dateTo14String(new Date(System.currentTimeMillis() + NumberUtils.toLong(seconds) * 1000));
    }
}
