/*
 * MyBatis mapper for app key group config rows: selective insert and update, lookup by primary
 * key, and lookup by app key.
 */
package com.zennerix.adsmanager.dal.mapper.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.AppkeyGroupConfig;

import org.apache.ibatis.annotations.Param;

public interface AppkeyGroupConfigMapper {
    int insertSelective(AppkeyGroupConfig record);

    AppkeyGroupConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AppkeyGroupConfig record);


    AppkeyGroupConfig findByAppKey(@Param("appkey") String appKey);
}
