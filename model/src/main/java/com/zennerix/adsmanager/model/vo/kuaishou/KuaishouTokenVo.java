/*
 * Lombok data holder for a token and a refresh token with their expiry times as strings, plus a
 * list of advertiser ids.
 */
package com.zennerix.adsmanager.model.vo.kuaishou;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class KuaishouTokenVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> advertiserIds;

    private String token;

    private String tokenExpireTime;

    private String refreshToken;

    private String refreshExpireTime;
}
