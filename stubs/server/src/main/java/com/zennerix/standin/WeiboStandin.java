// Stand-in server (not the real thing): Weibo's OAuth token refresh, on the table wb_token.
package com.zennerix.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Weibo: a known refresh token of an app (client_id) gets a new access token, kept in its row;
 * an unknown one is refused (400, invalid_grant).
 */
@RestController
public class WeiboStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private JdbcTemplate jdbc;

    @PostMapping("/oauth2/access_token")
    public ResponseEntity<Map<String, Object>> accessToken(@RequestParam("client_id") String clientId,
                                                           @RequestParam("grant_type") String grantType,
                                                           @RequestParam(value = "refresh_token", required = false) String refreshToken) {
        List<Map<String, Object>> tokens = rows.from("wb_token").eq("client_id", clientId).eq("refresh_token", refreshToken).list();
        // A grant_type other than refresh_token gets invalid_grant here, where OAuth 2.0 returns
        // unsupported_grant_type; and no client_secret is read, so the client is not authenticated
        // as the standard requires of confidential clients.
        if (!"refresh_token".equals(grantType) || refreshToken == null || tokens.isEmpty()) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", "invalid_grant");
            return ResponseEntity.badRequest().body(error);
        }
        Map<String, Object> token = tokens.get(0);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        jdbc.update("UPDATE wb_token SET access_token = ? WHERE client_id = ? AND refresh_token = ?", accessToken, clientId, refreshToken);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", accessToken);
        result.put("expires_in", token.get("expires_in"));
        result.put("refresh_token", refreshToken);
        result.put("refresh_expires_in", token.get("refresh_expires_in"));
        result.put("token_type", token.get("token_type"));
        return ResponseEntity.ok(result);
    }
}
