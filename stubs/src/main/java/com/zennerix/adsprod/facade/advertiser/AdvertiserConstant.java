// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.advertiser;

/**
 * 广告主相关常量
 */
public class AdvertiserConstant {

    /**
     * 站内用户权重计划
     */
    public static class StationUserWeight {

        /**
         * 状态: 正常(进行中)
         */
        public static final Byte STATION_USER_WEIGHT_STATUS_NORMAL = 1;

        /**
         * 状态: 已完成
         */
        public static final Byte STATION_USER_WEIGHT_STATUS_COMPLETE = 2;
    }
}
