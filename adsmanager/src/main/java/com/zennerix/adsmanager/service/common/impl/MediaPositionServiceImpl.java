/*
 * Serves media and ad-position lookups from two remote facades and narrows them to the user's MJ
 * code when the user holds the MJ role without MJLEADER. getMJCode decides this. When it yields a
 * code, the role-aware methods add it to the remote query; for every other user they fall through
 * to the unrestricted findMediaAll and findPositionAll. Facade results are converted by
 * AppEntityConvertHelper, and an empty position result becomes an empty list.
 */
package com.zennerix.adsmanager.service.common.impl;

import com.zennerix.adsmanager.dal.mapper.mediamanager.ext.AdTicketPositionWeightMapperExt;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.InfoMediaMsgDto;
import com.zennerix.adsmanager.model.dto.InfoPositionMsgDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.service.common.MediaPositionService;
import com.zennerix.adsmanager.utils.AppEntityConvertHelper;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MediaPositionServiceImpl implements MediaPositionService {
	private static final Logger LOGGER = LoggerFactory.getLogger(MediaPositionServiceImpl.class);

	@Autowired
	private AdTicketPositionWeightMapperExt mediaPostionWeightExt;

	@Autowired
	private ProviderFacadeIntegration providerFacadeIntegration;

	@Autowired
	private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

	/**
	 * The MJ code becomes the provider query's medium filter. dto may be null here, and keywords
	 * are added only when getKeyWords is non-blank. getMJCode is evaluated again on each call to
	 * it, giving the same result.
	 */
	@Override
	public List<InfoMediaMsgDto> findMediaByRole(User user, CommonSearchDto dto) {
		if (getMJCode(user) != null) {
			ProviderAppAdDTO providerAppAdDto = new ProviderAppAdDTO();
			providerAppAdDto.setMedium(getMJCode(user));
			if(dto != null && StringUtils.isNotBlank(dto.getKeyWords())) {
				providerAppAdDto.setKeywords(dto.getKeyWords());
			}
			return AppEntityConvertHelper.appListConvertToMediaMsgList(providerFacadeIntegration.getProviderAppList(providerAppAdDto));
		}
		return findMediaAll(dto);
	}

	@Override
	public List<InfoPositionMsgDto> findPositionByRole(User user, CommonSearchDto dto) {
		// Unlike the media lookups, dto must be non-null, because its app key and keywords are
		// read unconditionally. This method reads getKeywords, while the media lookups read
		// getKeyWords.
		if (getMJCode(user) != null) {
			LOGGER.info("普通媒介查询广告位");
			QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
			paramDTO.setAppKey(dto.getAppKey());
			paramDTO.setKeywords(dto.getKeywords());
			// Adds the MJ code as the mjCode field of the remote query, next to the app key and
			// keywords.
			paramDTO.setMjCode(getMJCode(user));
			List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
			if (CollectionUtils.isEmpty(appEntranceAdRos)) {
				return Collections.emptyList();
			}
			return AppEntityConvertHelper.convertAppEntranceToInfoPositionMsgDto(appEntranceAdRos);
		}
		return findPositionAll(dto);
	}

	@Override
	public List<InfoMediaMsgDto> findMediaAll(CommonSearchDto dto) {
		ProviderAppAdDTO providerAppAdDto = new ProviderAppAdDTO();
		// A null dto or blank keywords leave the provider query without a keyword.
		if(dto != null && StringUtils.isNotBlank(dto.getKeyWords())) {
			providerAppAdDto.setKeywords(dto.getKeyWords());
		}
		return AppEntityConvertHelper.appListConvertToMediaMsgList(providerFacadeIntegration.getProviderAppList(providerAppAdDto));
	}

	@Override
	public List<InfoPositionMsgDto> findPositionAll(CommonSearchDto dto) {
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setKeywords(dto.getKeywords());
		paramDTO.setAppKey(dto.getAppKey());
		List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return Collections.emptyList();
		}
		return AppEntityConvertHelper.convertAppEntranceToInfoPositionMsgDto(appEntranceAdRos);
	}

	@Override
	public List<InfoPositionMsgDto> findAllPositionByAppkeysAndKeywords(List<String> appKeys, String keywords) {
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setAppKeys(appKeys);
		// The single keyword goes into the facade's combined app-key-or-entrance-name field,
		// alongside the appKeys list.
		paramDTO.setAppKeyOrFuzzyAppEntranceNameKeywords(keywords);
		List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return Collections.emptyList();
		}
		return AppEntityConvertHelper.convertAppEntranceToInfoPositionMsgDto(appEntranceAdRos);
	}

	/**
	 * Returns getUserNameContainRole for the MJ code only when the user's role codes contain MJ
	 * but not MJLEADER. A user with MJLEADER, even alongside MJ, or a user without MJ gets null.
	 * user and its role code list must be non-null.
	 */
	private String getMJCode(User user) {
		List<String> codes = user.getRoleCodes();
		if (!codes.contains(RoleEnum.MJLEADER.getCode()) && codes.contains(RoleEnum.MJ.getCode())) {
			return user.getUserNameContainRole(RoleEnum.MJ.getCode());
		}
		return null;
	}
}
