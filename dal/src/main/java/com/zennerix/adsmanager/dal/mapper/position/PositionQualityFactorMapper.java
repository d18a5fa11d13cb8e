/*
 * Declares the MyBatis mapper for PositionQualityFactor rows grouped by an import time. It has
 * removal by that time as a String, single and batch inserts, and list and count queries filtered
 * by a PositionQualityFactorDto.
 */
package com.zennerix.adsmanager.dal.mapper.position;

import com.zennerix.adsmanager.model.dao.position.PositionQualityFactor;
import com.zennerix.adsmanager.model.dto.position.PositionQualityFactorDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PositionQualityFactorMapper {
    /**
     * The time String is bound as importTime.
     */
    int deleteByParam(@Param("importTime") String time);

    int insertSelective(PositionQualityFactor record);

    /**
     * Returns void, so callers get no row count from the batch insert.
     */
    void insertBatch(List<PositionQualityFactor> record);

    PositionQualityFactor selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PositionQualityFactor record);

    List<PositionQualityFactor> selectList(PositionQualityFactorDto dto);

    //查询同一时间下数据总数
    long selectCountByImportTime(PositionQualityFactorDto dto);

    long selectAllCount(PositionQualityFactorDto dto);
}
