/*
 * Fetches ad-position income rows for the datetime and appId read from the argument map, passing
 * both straight to the mapper's appId query.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomePositionMapperExt;
import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;
import com.zennerix.adsmanager.service.adprofit.AdTicketIncomePositionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 广告位维度的激励视频收益
 */
@Service
public class AdTicketIncomePositionServiceImpl implements AdTicketIncomePositionService {

    @Autowired
    private AdTicketIncomePositionMapperExt positionMapperExt;

    @Override
    public List<AdTicketIncomePositionVo> findAllByType(Map<String, Object> map) {
        // A missing key yields null, which is forwarded as is; a non-String value under either key
        // throws ClassCastException.
        String datetime = (String) map.get("datetime");
        String appId= (String) map.get("appId");

        return positionMapperExt.findAllByAppId(datetime,appId);
    }
}
