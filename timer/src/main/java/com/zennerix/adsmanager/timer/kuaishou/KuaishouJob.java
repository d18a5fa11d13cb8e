/*
 * Every six hours, execute reads each entry of the Kuaishou app config hash from Redis and splits
 * its value at commas. It passes the app id and secret to refresh. refresh loads that app id's
 * token from a second hash and posts its refresh token, with the id and secret, as JSON to the
 * refresh endpoint. It then writes the returned tokens and their computed expiry times back under
 * the same app id. Apps are refreshed one by one, so a failure only skips that app until the next
 * run.
 */
package com.zennerix.adsmanager.timer.kuaishou;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.vo.kuaishou.KuaishouTokenVo;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;

import org.apache.commons.lang3.StringUtils;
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
import org.springframework.web.client.RestTemplate;

/**
 * 快手token刷新: for every media with a Kuaishou config ("appId,secret,callbackUrl" by appKey),
 * refreshes the app's access token with its refresh token at the Kuaishou API (kuaishou.api-url)
 * and stores the new tokens and their expiry times.
 */
@Component
public class KuaishouJob {
    private static final Logger log = LoggerFactory.getLogger(KuaishouJob.class);

    private static final String REFRESH_PATH = "/rest/openapi/oauth2/authorize/refresh_token";

    @Value("${kuaishou.api-url:http://127.0.0.1:9090}")
    private String apiUrl;

    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * Spring's six-field cron (second, minute, hour) fires at 00:00, 06:00, 12:00 and 18:00 server
     * time.
     */
    @Scheduled(cron = "0 0 */6 * * *")
    public void execute() {
        Map<String, String> configs = fetcher.hfetchall(RedisKeys.hashKuaishouAppIdConfig(), String.class);
        if (configs == null || configs.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> config : configs.entrySet()) {
            String[] parts = StringUtils.defaultString(config.getValue()).split(",");
            if (parts.length < 2 || StringUtils.isAnyBlank(parts[0], parts[1])) {
                continue;
            }
            try {
                refresh(parts[0], parts[1]);
            } catch (Exception e) {
                log.error("快手token刷新失败, appKey:{}, appId:{}", config.getKey(), parts[0], e);
            }
        }
    }

    private void refresh(String appId, String secret) {
        KuaishouTokenVo token = fetcher.hfetch(RedisKeys.hashKuaishouToken(), appId, KuaishouTokenVo.class);
        // Without a stored token or refresh token there is nothing to refresh with, and that app
        // id stays as it is.
        if (token == null || StringUtils.isBlank(token.getRefreshToken())) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("app_id", appId);
        body.put("secret", secret);
        body.put("refresh_token", token.getRefreshToken());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String reply = restTemplate.postForObject(apiUrl + REFRESH_PATH,
                new HttpEntity<>(JSON.toJSONString(body), headers), String.class);
        JSONObject json = reply == null ? null : JSON.parseObject(reply);
        JSONObject data = json == null ? null : json.getJSONObject("data");
        // getIntValue returns 0 for a missing code, so a reply with a data object and no code
        // counts as success. A non-zero code or no data leaves the stored token untouched.
        if (json == null || json.getIntValue("code") != 0 || data == null) {
            log.error("快手token刷新失败, appId:{}, reply:{}", appId, reply);
            return;
        }
        // One instant serves both expiries: access_token_expires_in 86400 gives now + 86,400,000
        // ms, and a missing field reads as 0, giving an expiry of now. The token read at the start
        // is changed in place and rewritten whole.
        Date now = new Date();
        token.setToken(data.getString("access_token"));
        token.setTokenExpireTime(DateUtil.dateTo14String(new Date(now.getTime() + data.getLongValue("access_token_expires_in") * 1000)));
        token.setRefreshToken(data.getString("refresh_token"));
        token.setRefreshExpireTime(DateUtil.dateTo14String(new Date(now.getTime() + data.getLongValue("refresh_token_expires_in") * 1000)));
        updater.hupdate(RedisKeys.hashKuaishouToken(), appId, token);
        log.info("快手token刷新成功, appId:{}, 到期:{}", appId, token.getTokenExpireTime());
    }
}
