/*
 * Holds the Meituan ADX settings bound from configuration keys under the meituan prefix: the DSP
 * id and key, and the base URLs for submitting creatives, querying creatives and submitting
 * advertisers.
 */
package com.zennerix.adsmanager.service.review.meituan.conf;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@ConfigurationProperties(prefix = "meituan")
@Configuration
public class MeiTuanProperties {
    /**
     * 媒介管理的申请的DspId
     */
    private String dspId = "YOUR_DSP_ID";

    /**
     * 媒介管理的申请的key
     */
    private String key = "YOUR_KEY";

    /**
     * 提交创意
     * 注意只有正式的才要/adx
     */
    private String creativeAddUrl = "https://adxapi.waimai.meituan.com/adx/v2/creative/add?";


    /**
     * 创意信息查询接口
     */
    private String creativeQueryUrl = "https://adxapi.waimai.meituan.com/adx/v1/creative/list?";

    /**
     * 提交广告主
     */
    private String advAddUrl = "https://adxapi.waimai.meituan.com/adx/v1/advertiser/add?";
}
