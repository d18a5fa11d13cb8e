/*
 * Declares operations on media test records: add, update, status change, delete, paged search and
 * lookup by ID. It also declares paged ticket searches by one or several channel IDs and a list of
 * OCPC ticket IDs. Every method except findOcpcTicketId declares a checked Exception.
 */
package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.model.dto.mediamanager.MediaTestDto;
import com.zennerix.adsmanager.model.vo.media.AdMediaTestVo;
import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MediaTestService {

	
	/**
	 * Both add and update take the acting user's name alongside the DTO.
	 */
	void add(MediaTestDto mediaTestDto, String userName)throws Exception;
	
	void update(MediaTestDto mediaTestDto, String userName) throws Exception;
	
	/**
	 * Takes only an ID and an action type, unlike update, which takes the whole DTO.
	 */
	void updateStatus(Long id,Integer type) throws Exception;
	
	
	void delete(Long id) throws Exception;

	
	PageInfo<AdMediaTestVo> findAllByAppKyeOrKeywords(String appKey, String keywords, String mjCode, Integer pageNum, Integer pageSize) throws Exception;
	
	
	AdMediaTestVo findAdMediaTestVoById(Long id) throws Exception;
	
	/** 根据媒体渠道id,返回优惠券 */
	PageInfo<MediaTicketVo> findTicketByParam(String keywords, Integer pageNum, Integer pageSize, String ids) throws Exception;
	
	/**根据多渠道id,返回优惠券*/
	PageInfo<MediaTicketVo> findTicketByParamAndIds(String keywords,Integer pageNum, Integer pageSize, String ids) throws Exception;

	/**
	 * Takes ids for several channels, like findTicketByParamAndIds.
	 */
	PageInfo<MediaTicketVo> findOcpcTicketByParam(String keywords,Integer pageNum, Integer pageSize, String ids) throws Exception;
	/**
	 * 查询OCPC优惠券ID
	 */
	List<Integer> findOcpcTicketId();



}
