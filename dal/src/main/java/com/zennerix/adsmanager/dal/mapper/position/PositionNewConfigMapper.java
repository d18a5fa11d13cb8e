/*
 * Declares the MyBatis mapper for the PositionNewConfig DTO. findByPositionId binds its String
 * argument as adPositionId, not positionId.
 */
package com.zennerix.adsmanager.dal.mapper.position;

import com.zennerix.adsmanager.model.dto.PositionNewConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PositionNewConfigMapper {
    int insertSelective(PositionNewConfig record);

    int updateByPrimaryKeySelective(PositionNewConfig record);

    PositionNewConfig findByPositionId(@Param("adPositionId") String positionId);

    List<PositionNewConfig> findAll();
}
