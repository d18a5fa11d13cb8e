/*
 * Declares persistence for PositionRtb rows keyed by a Long id, with a single-row lookup by String
 * position id, a lookup over several position ids bound as "list", a full listing, and list-based
 * insert and update.
 */
package com.zennerix.adsmanager.dal.mapper.rtb;

import com.zennerix.adsmanager.model.dao.rtb.PositionRtb;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PositionRtbMapper {

    int deleteByPrimaryKey(Long id);

    PositionRtb selectByPrimaryKey(Long id);

    int batchInsert(@Param("list") List<PositionRtb> list);

    int batchUpdate(@Param("list") List<PositionRtb> list);

    PositionRtb selectByPositionId(String positionId);

    List<PositionRtb> selectListByPositionIds(@Param("list") List<String> positionIds);

    List<PositionRtb> findAll();
}
