/*
 * Serializable pair of strings, an app key and its alias, with plain accessors and no validation.
 * It has no field for an IP address or a login time.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

public class ProvideLastLoginIpVo implements Serializable {
    private static final long serialVersionUID = 4776841940317988571L;
    private String appkey;

    /** 媒体名称 */
    private String appAlias;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }
}
