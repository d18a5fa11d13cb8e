// Stand-in server (not the real thing): Kuaishou's OAuth token refresh, on the table kuaishou_token.
package com.zennerix.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Kuaishou: a known refresh token of an app (app_id with its secret) is exchanged for a new access
 * token and a new refresh token, kept in its row (code 0); anything else gets code 40001.
 */
@RestController
public class KuaishouStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private JdbcTemplate jdbc;

    @PostMapping("/rest/openapi/oauth2/authorize/refresh_token")
    public Map<String, Object> refreshToken(@RequestBody Map<String, String> request) {
        String refreshToken = request.get("refresh_token");
        List<Map<String, Object>> tokens = refreshToken == null ? null : rows.from("kuaishou_token")
                .eq("app_id", request.get("app_id")).eq("secret", request.get("secret")).eq("refresh_token", refreshToken).list();
        Map<String, Object> result = new LinkedHashMap<>();
        if (tokens == null || tokens.isEmpty() || request.get("app_id") == null) {
            result.put("code", 40001);
            result.put("message", "refresh_token invalid");
            return result;
        }
        Map<String, Object> token = tokens.get(0);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String newRefreshToken = UUID.randomUUID().toString().replace("-", "");
        jdbc.update("UPDATE kuaishou_token SET access_token = ?, refresh_token = ? WHERE app_id = ? AND refresh_token = ?",
                accessToken, newRefreshToken, request.get("app_id"), refreshToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", accessToken);
        data.put("access_token_expires_in", token.get("access_token_expires_in"));
        data.put("refresh_token", newRefreshToken);
        data.put("refresh_token_expires_in", token.get("refresh_token_expires_in"));
        result.put("code", 0);
        result.put("data", data);
        return result;
    }
}
