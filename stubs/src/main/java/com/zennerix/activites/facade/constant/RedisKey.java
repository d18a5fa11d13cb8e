// Stand-in for the maker's activites client library (not available here): only what this project calls.
package com.zennerix.activites.facade.constant;

import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.utils.KeyBuilder;

/**
 * 活动服务的缓存键
 */
public class RedisKey {

    public static class Activity {

        /**
         * 微信小程序投放广告位集合
         */
        public static KeyGenerator getWechatMiniAppPut() {
            return () -> KeyBuilder.build("ACTIVITY", "WECHAT", "MINIAPP", "PUT");
        }
    }
}
