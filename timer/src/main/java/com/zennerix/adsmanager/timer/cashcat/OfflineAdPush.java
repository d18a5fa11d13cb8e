/*
 * Contract for pushing offline ads from multi-valued string parameters; implementers also receive
 * the Spring ApplicationContext.
 */
package com.zennerix.adsmanager.timer.cashcat;

import org.springframework.context.ApplicationContextAware;
import org.springframework.util.MultiValueMap;

/**
 * 离线推送接口
 *
 */

public interface OfflineAdPush extends ApplicationContextAware {

    void pushOfflineAd(MultiValueMap<String, String> params);

}
