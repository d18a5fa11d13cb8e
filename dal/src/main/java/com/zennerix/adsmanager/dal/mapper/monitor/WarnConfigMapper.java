/*
 * MyBatis mapper for WarnConfig rows, which can be found by Long id or by a string configKey for
 * lookup and selective update.
 */
package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;

public interface WarnConfigMapper {

    int deleteByPrimaryKey(Long id);

    int insertSelective(WarnConfig record);

    WarnConfig selectByPrimaryKey(Long id);

    WarnConfig selectByConfigKey(String configKey);

    int updateByPrimaryKeySelective(WarnConfig record);

    int updateByConfigKey(WarnConfig record);
}
