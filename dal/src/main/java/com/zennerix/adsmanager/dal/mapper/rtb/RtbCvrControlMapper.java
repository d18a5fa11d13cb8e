/*
 * Declares persistence for RtbCvrControl rows keyed by a Long id: single-row insert, select,
 * update and delete, list-based insert, update and delete, and reads by one or several String
 * position ids.
 */
package com.zennerix.adsmanager.dal.mapper.rtb;

import com.zennerix.adsmanager.model.dao.rtb.RtbCvrControl;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RtbCvrControlMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RtbCvrControl record);

    int insertSelective(RtbCvrControl record);

    RtbCvrControl selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtbCvrControl record);

    int updateByPrimaryKey(RtbCvrControl record);

    int batchInsert(@Param("list") List<RtbCvrControl> list);

    int batchUpdate(@Param("list") List<RtbCvrControl> list);

    /**
     * Unlike batchInsert and batchUpdate, which take whole records, batchDelete takes only Long
     * row ids.
     */
    int batchDelete(@Param("list") List<Long> list);

    /**
     * Returns a list, so one position id can match several control rows.
     */
    List<RtbCvrControl> selectByPositionId(String positionId);

    List<RtbCvrControl> selectListByPositionIds(@Param("list") List<String> positionIds);
    List<RtbCvrControl> findAll();
}
