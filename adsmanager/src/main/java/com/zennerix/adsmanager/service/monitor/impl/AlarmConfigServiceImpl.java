/*
 * Passes alarm-config create, update and lookup calls straight to AlarmConfigMapper and adds no
 * checks of its own. Updates use updateByPrimaryKeySelective, so the config's key must be set.
 * findAll forwards both filters, dimension and alarmPlanId, unchanged.
 */
package com.zennerix.adsmanager.service.monitor.impl;

import com.zennerix.adsmanager.dal.mapper.monitor.AlarmConfigMapper;
import com.zennerix.adsmanager.model.dao.monitor.AlarmConfig;
import com.zennerix.adsmanager.service.monitor.AlarmConfigService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmConfigServiceImpl implements AlarmConfigService {

    @Autowired
    private AlarmConfigMapper alarmConfigMapper;

    @Override
    public void addConfig(AlarmConfig alarmConfig) {
        alarmConfigMapper.insert(alarmConfig);
    }

    @Override
    public void updateConfig(AlarmConfig alarmConfig) {
        alarmConfigMapper.updateByPrimaryKeySelective(alarmConfig);
    }

    @Override
    public List<AlarmConfig> findAll(Byte dimension, Long alarmPlanId) {
        return alarmConfigMapper.selectAll(dimension, alarmPlanId);
    }
}
