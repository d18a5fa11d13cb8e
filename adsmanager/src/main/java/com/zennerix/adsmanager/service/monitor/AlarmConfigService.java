package com.zennerix.adsmanager.service.monitor;

import com.zennerix.adsmanager.model.dao.monitor.AlarmConfig;

import java.util.List;

/**
 * Reads and writes alarm strategy settings, grouped by dimension and plan id.
 */
public interface AlarmConfigService {

    /**
     * 新增告警策略配置
     * @param alarmConfig
     */
    void addConfig(AlarmConfig alarmConfig);

    /**
     * 修改告警策略配置
     * @param alarmConfig
     */
    void updateConfig(AlarmConfig alarmConfig);

    /**
     * 查询告警策略配置
     * @param dimension  层级
     * @param alarmPlanId  告警策略关联ID
     * @return
     */
    List<AlarmConfig> findAll(Byte dimension, Long alarmPlanId);
}
