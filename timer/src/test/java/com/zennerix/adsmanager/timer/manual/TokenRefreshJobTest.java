/*
 * Refreshes Weibo and Kuaishou tokens through the manual HTTP routes and checks the cached tokens
 * afterwards. Each test seeds a token row through standin and a cached token in the Redis hash
 * through the Updater. It then calls the route with get and reads the hash back with the Fetcher.
 * The new values are compared with what standin now holds for that app. Ids from newId keep the
 * rows and hash fields of one test apart from other runs.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;

import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.vo.kuaishou.KuaishouTokenVo;
import com.zennerix.adsmanager.model.vo.weibo.WBToken;
import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The token routes of ManualController: Weibo and Kuaishou tokens refreshed into their Redis hashes.
 */
class TokenRefreshJobTest extends TimerJobTest {

    /**
     * Expiry strings of the refreshed tokens are parsed with this pattern; a string in any other
     * layout makes LocalDateTime.parse throw and fails the test.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private Fetcher fetcher;

    @Autowired
    private Updater updater;

    @Test
    void weiboTokensAreRefreshedWithTheirRefreshTokenAndUnknownOnesKept() {
        String appId = "wb" + newId();
        String unknownAppId = "wb" + newId();
        // The row holds the refresh token the route must use, and expires_in of 7200 seconds,
        // which the expiry check further down is built on.
        standin.update("INSERT INTO wb_token (client_id, access_token, expires_in, refresh_token, refresh_expires_in, token_type) VALUES (?, 'old', '7200', ?, '2592000', 'bearer')",
                appId, "r-" + appId);
        updater.hupdate(CommonConstant.wbToken(), appId, wbToken("old", "r-" + appId));
        // This app id has no row behind it, so the refresh has nothing to renew it with; its
        // cached token must come through unchanged.
        updater.hupdate(CommonConstant.wbToken(), unknownAppId, wbToken("kept", "r-" + unknownAppId));

        assertThat(get("/weiboRefreshToken")).containsEntry("successed", true);

        WBToken refreshed = fetcher.hfetch(CommonConstant.wbToken(), appId, WBToken.class);
        // The new token must match the row as it stands after the call, not merely differ from
        // "old".
        assertThat(refreshed.getAccess_token()).isNotEqualTo("old")
                .isEqualTo(standin.queryForObject("SELECT access_token FROM wb_token WHERE client_id = ?", String.class, appId));
        assertThat(refreshed.getRefresh_token()).isEqualTo("r-" + appId);
        // 7200 s of validity less a 100 s margin for the time the call takes: the expiry must lie
        // after now plus 7100 s.
        assertThat(LocalDateTime.parse(refreshed.getExDate(), DATE_TIME)).isAfter(LocalDateTime.now().plusSeconds(7100));
        assertThat(fetcher.hfetch(CommonConstant.wbToken(), unknownAppId, WBToken.class).getAccess_token()).isEqualTo("kept");
    }

    @Test
    void kuaishouTokensOfConfiguredAppsAreRefreshed() {
        String appKey = "ks" + newId();
        String appId = "app" + newId();
        standin.update("INSERT INTO kuaishou_token (app_id, secret, refresh_token, refresh_token_expires_in, access_token, access_token_expires_in) VALUES (?, 'sec', 'r1', 2592000, 'a1', 86400)",
                appId);
        // The app is configured through this hash value of app id, secret and callback URL,
        // separated by commas.
        updater.hupdate(RedisKeys.hashKuaishouAppIdConfig(), appKey, appId + ",sec,http://callback?appKey=" + appKey);
        KuaishouTokenVo token = new KuaishouTokenVo();
        token.setAdvertiserIds(Arrays.asList(11L, 12L));
        token.setToken("a1");
        token.setRefreshToken("r1");
        // Advertiser ids travel with the cached token; the refresh must carry them over, as
        // checked below.
        updater.hupdate(RedisKeys.hashKuaishouToken(), appId, token);

        assertThat(get("/kuaishouRefreshToken")).containsEntry("successed", true);

        KuaishouTokenVo refreshed = fetcher.hfetch(RedisKeys.hashKuaishouToken(), appId, KuaishouTokenVo.class);
        Map<String, Object> kept = standin.queryForMap("SELECT access_token, refresh_token FROM kuaishou_token WHERE app_id = ?", appId);
        assertThat(refreshed.getToken()).isNotEqualTo("a1").isEqualTo(kept.get("access_token"));
        // Both tokens rotate here, unlike the Weibo case, where the refresh token stays as it was.
        assertThat(refreshed.getRefreshToken()).isNotEqualTo("r1").isEqualTo(kept.get("refresh_token"));
        assertThat(refreshed.getAdvertiserIds()).containsExactly(11L, 12L);
        // 86400 s of validity less a 400 s margin.
        assertThat(LocalDateTime.parse(refreshed.getTokenExpireTime(), DATE_TIME)).isAfter(LocalDateTime.now().plusSeconds(86000));
    }

    /**
     * The cached Weibo token for a test; refresh_expires_in matches the 2592000 of the seeded row.
     */
    private static WBToken wbToken(String accessToken, String refreshToken) {
        WBToken token = new WBToken();
        token.setAccess_token(accessToken);
        token.setRefresh_token(refreshToken);
        token.setRefresh_expires_in("2592000");
        return token;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> get(String route) {
        return http.getForObject("/common/adsmanager/timer" + route, Map.class);
    }
}
