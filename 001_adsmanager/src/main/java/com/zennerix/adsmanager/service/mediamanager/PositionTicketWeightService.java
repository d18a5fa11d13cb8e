package com.zennerix.adsmanager.service.mediamanager;

import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeightNew;
import com.zennerix.adsmanager.model.dto.AdTicketPositionWeightNewDTO;
import com.zennerix.adsmanager.model.dto.AvilableTicketSearchDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.dto.mediamanager.PositionWeightDto;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.github.pagehelper.PageInfo;

/**
 * Ticket weights per ad position, covering queries, weight updates and the matching Redis update.
 */
public interface PositionTicketWeightService {
	public Pagination findAll(CommonSearchDto searchDto);
	
	public PageInfo findAllNew(AdTicketPositionWeightNewDTO searchDto);

	public void updatePositionWeight(PositionWeightDto dto);
	
	/**
	 * Position, ticket and weight all arrive as strings.
	 */
	public void updateWeightRedis(String positionId, String ticketId, String weight);

	/**
	 * Counts the tickets available for one position.
	 */
	public int findAvalibaleTicketCount(String positionId);
	
	public Pagination findAvalibaleTicketList(CommonSearchDto searchDto) throws Exception;

	public void updateOrInsert(AdTicketPositionWeightNew record) throws Exception;

	public void delete(AdTicketPositionWeightNew record);

    PageInfo<AdTicketAllVo> getAvailableTicket(AvilableTicketSearchDto searchDto) throws Exception;
}
