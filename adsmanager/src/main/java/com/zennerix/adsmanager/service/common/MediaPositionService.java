/*
 * Contract for listing media and ad positions, either narrowed by the requesting user's roles or
 * unrestricted, plus a position search over a list of app keys combined with one keyword.
 */
package com.zennerix.adsmanager.service.common;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.InfoMediaMsgDto;
import com.zennerix.adsmanager.model.dto.InfoPositionMsgDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;

import java.util.List;

public interface MediaPositionService {
	//按用户角色返回媒介，广告位
	List<InfoMediaMsgDto> findMediaByRole(User user, CommonSearchDto dto);
	/**
	 * Role-aware counterpart of findPositionAll.
	 */
	List<InfoPositionMsgDto> findPositionByRole(User user, CommonSearchDto dto);

	//不分角色，返回所有的媒介，广告位
	List<InfoMediaMsgDto> findMediaAll(CommonSearchDto dto);
	List<InfoPositionMsgDto> findPositionAll(CommonSearchDto dto);

	/**
	 * 根据appKeys及广告位名称查询广告位信息
	 * @param appKeys
	 * @param keywords
	 * @return
	 */
	List<InfoPositionMsgDto> findAllPositionByAppkeysAndKeywords(List<String> appKeys, String keywords);
}
