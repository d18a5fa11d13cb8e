package com.zennerix.adsmanager.service.review.meituan.entity;

import lombok.Data;

/**
 * Signature parameters of a Meituan API call. toString gives them as a query string
 * (dspId=..&timestamp=..&nonce=..&sign=..), appended to API URLs that end with "?".
 */
@Data
public class Sign {
    private String dspId;
    private String timestamp;
    private String nonce;
    private String sign;

    @Override
    public String toString() {
        return "dspId=" + dspId + "&timestamp=" + timestamp + "&nonce=" + nonce + "&sign=" + sign;
    }
}
