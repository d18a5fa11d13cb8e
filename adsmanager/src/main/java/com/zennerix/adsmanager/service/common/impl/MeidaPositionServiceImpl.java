/*
 * Answers media and ad-position lookups in two ways. The unscoped "find all" queries go straight
 * to the weight mapper with the search DTO. The user-scoped and app-key/keyword queries are
 * forwarded unchanged to an injected MediaPositionServiceImpl bean, and its result is returned as
 * is.
 */
package com.zennerix.adsmanager.service.common.impl;

import com.zennerix.adsmanager.dal.mapper.mediamanager.ext.AdTicketPositionWeightMapperExt;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.InfoMediaMsgDto;
import com.zennerix.adsmanager.model.dto.InfoPositionMsgDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.service.common.MediaPositionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName MeidaPositionServiceImpl
 * @Description 媒体位置接口实现
 *
 **/
@Service
public class MeidaPositionServiceImpl implements MediaPositionService {

    /**
     * Both lookups go to this one mapper. The search DTO is passed through without filtering or
     * mapping here.
     */
    @Autowired
    private AdTicketPositionWeightMapperExt mediaPostionWeightExt;

    /**
     * This is a different class from this one (note the spelling). The three role and keyword
     * methods below rely on it for all their logic.
     */
    @Autowired
    private MediaPositionServiceImpl mediaPositionServiceImpl;

    @Override
    public List<InfoMediaMsgDto> findMediaAll(CommonSearchDto search) {
        return mediaPostionWeightExt.findMediaAll(search);
    }

    @Override
    public List<InfoPositionMsgDto> findPositionAll(CommonSearchDto search) {
        return mediaPostionWeightExt.findPositionAll(search);
    }

    @Override
    public List<InfoMediaMsgDto> findMediaByRole(User user, CommonSearchDto dto) {
        // Whatever role scoping applies to the user happens in the injected bean, not here.
        return mediaPositionServiceImpl.findMediaByRole(user, dto);
    }

    @Override
    public List<InfoPositionMsgDto> findPositionByRole(User user, CommonSearchDto dto) {
        return mediaPositionServiceImpl.findPositionByRole(user, dto);
    }

    @Override
    public List<InfoPositionMsgDto> findAllPositionByAppkeysAndKeywords(List<String> appKeys, String keywords) {
        // The handling of empty or null appKeys and keywords is left to the injected bean.
        return mediaPositionServiceImpl.findAllPositionByAppkeysAndKeywords(appKeys, keywords);
    }
}
