/*
 * Declares writing a modification log entry for a ticket from its AdTicketDto, returning an
 * Integer.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.AdTicketDto;

public interface TblAdTicketModifyService {

    /**
     * 修改投放单的log日志
     * @param adTicketDto
     * @return
     */
    Integer addLog(AdTicketDto adTicketDto);
}
