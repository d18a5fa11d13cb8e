/*
 * Declares whitelist ticket saves for ad positions. Both take a DTO plus the acting user's name
 * and declare a checked Exception, and the save returns a List of Long.
 */
package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionWhiteTicketDto;

import java.util.List;

public interface MediaPositionWhiteTicketService {
    void batchSaveorUpdate(MediaPositionWhiteTicketDto mediaPositionWhiteTicketDto, String userName) throws Exception;

    /**
     * 保存广告位白名单
     * @param mediaPositionWhiteTicketDto
     */
    List<Long> savePositionWhiteTicket(MediaPositionWhiteTicketDto mediaPositionWhiteTicketDto,String userName) throws Exception;
}
