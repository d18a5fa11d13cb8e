package com.zennerix.adsmanager.dal.mapper.rtb;

import com.zennerix.adsmanager.model.dao.rtb.RtbSpeedControl;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Declares persistence for RtbSpeedControl rows keyed by a Long id: single-row insert, select,
 * update and delete, list-based insert, update and delete, and reads by one or several String
 * position ids.
 */
@Repository
public interface RtbSpeedControlMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RtbSpeedControl record);

    int insertSelective(RtbSpeedControl record);

    RtbSpeedControl selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtbSpeedControl record);

    int updateByPrimaryKey(RtbSpeedControl record);

    int batchInsert(@Param("list") List<RtbSpeedControl> list);

    int batchUpdate(@Param("list") List<RtbSpeedControl> list);

    /**
     * Unlike batchInsert and batchUpdate, which take whole records, batchDelete takes only Long
     * row ids.
     */
    int batchDelete(@Param("list") List<Long> list);

    /**
     * Returns a list, so one position id can match several speed rows.
     */
    List<RtbSpeedControl> selectByPositionId(String positionId);

    List<RtbSpeedControl> selectListByPositionIds(@Param("list") List<String> positionIds);
}
