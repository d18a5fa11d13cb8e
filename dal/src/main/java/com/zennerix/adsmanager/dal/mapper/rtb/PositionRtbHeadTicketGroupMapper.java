/*
 * Declares list-based persistence for PositionRtbHeadTicketGroup rows tied to a String position
 * id: read or delete everything for one position, read for several positions, and insert, update
 * or delete lists of rows.
 */
package com.zennerix.adsmanager.dal.mapper.rtb;

import com.zennerix.adsmanager.model.dao.rtb.PositionRtbHeadTicketGroup;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PositionRtbHeadTicketGroupMapper {

    List<PositionRtbHeadTicketGroup> selectByPrimaryParams(@Param("positionId") String positionId);

    int updateByPrimaryKeySelective(PositionRtbHeadTicketGroup record);

    void deleteByParams(@Param("positionId") String positionId);

    int batchInsert(@Param("list") List<PositionRtbHeadTicketGroup> list);

    /**
     * The row list is bound under "list" and the separate String list timeDel under "ids", so the
     * statement can use both sets.
     */
    int batchDelete(@Param("list") List<PositionRtbHeadTicketGroup> list, @Param("ids")List<String> timeDel);

    int batchUpdate(@Param("list") List<PositionRtbHeadTicketGroup> list);

    List<PositionRtbHeadTicketGroup> selectListByPositionIds(@Param("list") List<String> positionIds);
}
