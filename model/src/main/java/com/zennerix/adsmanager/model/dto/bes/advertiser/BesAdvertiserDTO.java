/*
 * Serializable advertiser profile: a numeric account ID plus name, site, phone, address and
 * registration fields, each left null when absent.
 */
package com.zennerix.adsmanager.model.dto.bes.advertiser;

import lombok.Data;

import java.io.Serializable;

@Data
public class BesAdvertiserDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 广告主账号
     */
    private Long advertiserId;

    /**
     * 广告主简称
     */
    private String advertiserLiteName;

    /**
     * 广告主名称
     */
    private String advertiserName;

    /**
     *  网站名称
     */
    private String siteName;

    /**
     * 网站域名
     */
    private String siteUrl;

    /**
     * 电话
     */
    private String telephone;

    /**
     * 地址
     */
    private String address;

    /**
     * 广告主注册方式
     */
    private Integer isWhiteUser;
}
