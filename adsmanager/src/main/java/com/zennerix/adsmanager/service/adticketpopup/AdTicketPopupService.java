/*
 * Declares a service that replaces the tickets bound to a position for a user, pages through those
 * bindings by a DTO filter, and lists the tickets of one position.
 */
package com.zennerix.adsmanager.service.adticketpopup;

import com.zennerix.adsmanager.model.dto.AdTicketNameDto;
import com.zennerix.adsmanager.model.dto.AdTicketPopupDto;
import com.zennerix.adsmanager.model.vo.Pagination;

import java.util.List;

public interface AdTicketPopupService {


    void add(AdTicketPopupDto adTicketPopupDto,String userName) throws Exception;

    Pagination findAll(AdTicketPopupDto adTicketPopupDto) throws Exception;

    List<AdTicketNameDto> findByPositionId(String positionId) throws Exception;
}
