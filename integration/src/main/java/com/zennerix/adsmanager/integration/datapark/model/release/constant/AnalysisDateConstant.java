/*
 * String codes for the operating system (1 Android, 2 iOS, 3 web) and the client app (1 WeChat, 2
 * Alipay, 0 other). The two groups reuse values, so compare a code only within its own group.
 */
package com.zennerix.adsmanager.integration.datapark.model.release.constant;

public interface AnalysisDateConstant  {

    /**
     * android
     */
    String APPOS_ANDROID = "1";

    /**
     * iOS
     */
    String APPOS_IOS = "2";

    /**
     * WEB
     */
    String APPOS_WEB = "3";

    /**
     * 微信
     */
    String UA_WEIXIN = "1";

    /**
     * 支付宝
     */
    String UA_ALIPAY = "2";

    /**
     * 其他
     */
    String UA_OTHER = "0";


}
