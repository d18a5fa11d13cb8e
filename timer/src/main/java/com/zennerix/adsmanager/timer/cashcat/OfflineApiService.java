/*
 * Contract for fetching offline ads: multi-valued string parameters go in and an
 * OverseasOfflineAdSyncDto comes back.
 */
package com.zennerix.adsmanager.timer.cashcat;

import com.zennerix.adsmanager.model.dto.overseas.OverseasOfflineAdSyncDto;

import org.springframework.util.MultiValueMap;

/**
 * 离线广告同步接口
 *
 */
public interface OfflineApiService {
    OverseasOfflineAdSyncDto offer(MultiValueMap<String, String> params);

}
