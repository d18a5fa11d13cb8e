/*
 * Spring service that passes advertiser funds history calls straight to the extended mapper:
 * inserts go through insertSelective and date-time lookups return the mapper's list unchanged. It
 * keeps no state besides the injected mapper.
 */
package com.zennerix.adsmanager.service.advertiser.impl;

import com.zennerix.adsmanager.dal.mapper.advertiser.ext.AdvertiserFundsHistoryMapperExt;
import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserFundsHistory;
import com.zennerix.adsmanager.service.advertiser.AdvertiserFundsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: AdvertiserFundsServiceImpl
 */
@Service
public class AdvertiserFundsServiceImpl implements AdvertiserFundsService {


    @Autowired
    private AdvertiserFundsHistoryMapperExt advertiserFundsExt;

    @Override
    public void insertAdvertiserFunds(AdvertiserFundsHistory record) {
        advertiserFundsExt.insertSelective(record);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public List<AdvertiserFundsHistory> selectAdvertiserFundsMsg(String datetime) {

        // The datetime string reaches the mapper exactly as given, with no parsing or validation
        // here.
        return advertiserFundsExt.selectByDatetime(datetime);

    }
}
