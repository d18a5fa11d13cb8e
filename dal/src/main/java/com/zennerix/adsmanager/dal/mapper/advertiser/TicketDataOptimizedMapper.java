/*
 * MyBatis mapper for TicketDataOptimized rows: key-based insert, read, update and delete, a count
 * for one report date and ticket, and a list query that returns view objects.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser;

import com.zennerix.adsmanager.model.dao.advertiserdata.TicketDataOptimized;
import com.zennerix.adsmanager.model.vo.AdTicketDataOptimizedVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TicketDataOptimizedMapper {
	
	public int deleteByPrimaryKey(Long id);

	public int insert(TicketDataOptimized record);

	public TicketDataOptimized selectByPrimaryKey(Long id);

	public int updateByPrimaryKeySelective(TicketDataOptimized ticketDataOptimized);

	public int selctCount(@Param("rptDate")String rptDate ,@Param("ticketId")Long ticketId);
	
	/**
	 * Filters come through the params map, and rows map to AdTicketDataOptimizedVo, not the
	 * entity.
	 */
	public List<AdTicketDataOptimizedVo> selectTicketDataOptimizedList(Map<String, Object> params);
	
}
