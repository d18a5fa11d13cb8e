/*
 * Links ad positions to direct tickets. It deletes and reads by a list of position ids, and
 * inserts for many positions at once with one ticketIds string and the operator's name.
 */
package com.zennerix.adsmanager.dal.mapper.media;

import com.zennerix.adsmanager.model.dao.media.AdPositionDirectTicket;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 广告位直投票券
 */
@Repository
public interface MediaPositionDirectTicketMapper {

    void deleteByPositionId(List<String> positionId);

    /**
     * 批量新增
     *
     * @param positionId
     * @param ticketIds
     * @param operateName
     */
    void insert(@Param("list") List<String> positionId, @Param("ticketIds") String ticketIds, @Param("userName") String operateName);

    List<AdPositionDirectTicket> selectTicketIdByList(List<String> positionId);
}
