package com.zennerix.adsmanager.dal.mapper.config;

import com.zennerix.adsmanager.model.dao.config.AdPositionExtConfig;

import java.util.List;

/**
 * 广告位配置
 */
public interface AdPositionExtConfigMapper {
    /**
     * 获取全部
     *
     * @return
     */
    List<AdPositionExtConfig> findAll();

    /**
     * 新增广告位配置
     *
     * @param positionConfig
     */
    Integer insert(AdPositionExtConfig positionConfig);

    /**
     * 修改对应广告位配置
     *
     * @param positionConfig
     */
    Integer updateByPrimaryKeySelective(AdPositionExtConfig positionConfig);

    /**
     * 根据广告位获取当前配置
     *
     * @param positionId
     * @return
     */
    AdPositionExtConfig getByPositionId(String positionId);
}
