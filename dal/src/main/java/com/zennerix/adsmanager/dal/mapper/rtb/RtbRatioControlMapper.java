/*
 * Declares persistence for RtbRatioControl rows keyed by a Long id: single-row and list-based
 * writes, reads by one or several String position ids, and removal of everything for a set of
 * positions.
 */
package com.zennerix.adsmanager.dal.mapper.rtb;

import com.zennerix.adsmanager.model.dao.rtb.RtbRatioControl;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RtbRatioControlMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RtbRatioControl record);

    int insertSelective(RtbRatioControl record);

    RtbRatioControl selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtbRatioControl record);

    int updateByPrimaryKey(RtbRatioControl record);

    int batchInsert(@Param("list") List<RtbRatioControl> list);

    int batchUpdate(@Param("list") List<RtbRatioControl> list);

    int batchDelete(@Param("list") List<Long> list);

    /**
     * Returns a list, so one position id can match several ratio rows.
     */
    List<RtbRatioControl> selectByPositionId(String positionId);

    List<RtbRatioControl> selectListByPositionIds(@Param("list") List<String> positionIds);

    /**
     * Takes String position ids, whereas batchDelete takes Long row ids; the int result is the
     * affected-row count as MyBatis reports it.
     */
    int deleteAll(@Param("list") List<String> positionsIds);
}
