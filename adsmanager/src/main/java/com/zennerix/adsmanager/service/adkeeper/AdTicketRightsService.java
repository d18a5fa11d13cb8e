/*
 * Declares writes and searches for AdTicketRights, each taking an AdTicketRightsDto and declaring
 * a checked Exception.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketRights;
import com.zennerix.adsmanager.model.dto.AdTicketRightsDto;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * ticket 切量service
 *
 */
public interface AdTicketRightsService {

	Long add(AdTicketRightsDto adTicketRightsDto) throws Exception;

	Integer update(AdTicketRightsDto adTicketRightsDto) throws Exception;

	PageInfo<AdTicketRights> findAll(AdTicketRightsDto searchDto) throws Exception;

	/**
	 * Takes the same DTO as findAll but returns a List, not a PageInfo.
	 */
	List<AdTicketRights>  getList(AdTicketRightsDto searchDto) throws Exception;

}
