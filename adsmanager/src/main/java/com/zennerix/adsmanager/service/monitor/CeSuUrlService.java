/*
 * Contract for loading speed-test rows between a start time and an end time.
 */
package com.zennerix.adsmanager.service.monitor;

import com.zennerix.adsmanager.model.dao.monitor.CeSuUrl;

import java.util.List;

public interface CeSuUrlService {
    /**
     * 根据时间维度获取策略测速数据
     * @param startTime
     * @param endTime
     * @return
     */
    List<CeSuUrl> getCeList(String startTime, String endTime)throws Exception;
}
