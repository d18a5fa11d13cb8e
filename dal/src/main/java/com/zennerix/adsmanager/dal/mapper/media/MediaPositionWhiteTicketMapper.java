/*
 * Maintains white-list ticket rows per ad position: batch insert, plus delete and select by lists
 * of position ids, plus a single-row update.
 */
package com.zennerix.adsmanager.dal.mapper.media;

import com.zennerix.adsmanager.model.dao.media.AdPositionWhiteTicket;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 广告位白名单票券
 */
@Repository
public interface MediaPositionWhiteTicketMapper {

    /**
     * Returns void, so the caller cannot check how many rows were written.
     */
    void insert(List<AdPositionWhiteTicket> adPositionWhiteTickets);

    void deleteByPositionId(List<String> positionIds);

    List<AdPositionWhiteTicket> selectTicketIdByList(List<String> positionIds);

    void update(AdPositionWhiteTicket adPositionWhiteTickets);
}
