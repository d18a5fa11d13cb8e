package com.zennerix.adsmanager.service.monitor;

import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;
import com.zennerix.adsmanager.model.dto.monitor.WarnConfigDto;

/**
 * Threshold settings stored under one configKey each.
 */
public interface WarnConfigService {

    /**
     * 新增底价配置
     * @param warnConfigDto
     * @throws Exception
     */
    void addWarnConfig(WarnConfigDto warnConfigDto) throws Exception;


    /**
     * 根據configKey 查詢底價配置
     * @param configKey
     * @throws Exception
     */
    WarnConfig selectByConfigKey(String configKey) throws Exception;

    /**
     * 修改底價配置
     * @param warnConfigDto
     * @throws Exception
     */
    int updateByConfigKey(WarnConfigDto warnConfigDto) throws Exception;
}
