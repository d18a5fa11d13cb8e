/*
 * Declares the position-ticket weight operations: listing weights, updating a position's weight,
 * its cache entry through updateWeightRedis, inserting, updating and deleting weight records, and
 * counting and listing the tickets available to a position.
 */
package com.zennerix.adsmanager.service.mediamanager;

import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeightNew;
import com.zennerix.adsmanager.model.dto.AdTicketPositionWeightNewDTO;
import com.zennerix.adsmanager.model.dto.AvilableTicketSearchDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.dto.mediamanager.PositionWeightDto;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.github.pagehelper.PageInfo;

public interface PositionTicketWeightService {
	/**
	 * The older listings return Pagination, while findAllNew and getAvailableTicket return
	 * PageHelper's PageInfo.
	 */
	public Pagination findAll(CommonSearchDto search);
	
	public PageInfo findAllNew(AdTicketPositionWeightNewDTO search);

	public void updatePositionWeight(PositionWeightDto record);
	
	/**
	 * Position, ticket and factor all arrive as strings.
	 */
	public void updateWeightRedis(String positionId, String ticketId, String factor);

	public int findAvalibaleTicketCount(String positionId);
	
	/**
	 * Implementations may throw a checked Exception here and in updateOrInsert, so callers must
	 * handle it.
	 */
	public Pagination findAvalibaleTicketList(CommonSearchDto dto) throws Exception;

	public void updateOrInsert(AdTicketPositionWeightNew model) throws Exception;

	public void delete(AdTicketPositionWeightNew model);

    PageInfo<AdTicketAllVo> getAvailableTicket(AvilableTicketSearchDto dto) throws Exception;
}
