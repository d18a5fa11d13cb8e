/*
 * Extends AdTicketGetuiTagRefMapper with three ticket-scoped statements: a batch insert of tag
 * references, a delete and a lookup. The insert's list is unannotated, so it is reachable as list.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketGetuiTagRefMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketGetuiTagRefMapperExt extends AdTicketGetuiTagRefMapper {
    int insertBatch(List<AdTicketGetuiTagRef> adTicketGetuiTagRefList);


    void deleteByTicketId(@Param("ticketId") Long ticketId);

    void findByTicketId(@Param("ticketId") Long ticketId);
}
