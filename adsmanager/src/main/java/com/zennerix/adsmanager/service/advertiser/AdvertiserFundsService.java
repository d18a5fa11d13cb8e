/*
 * Declares the contract for storing an advertiser funds history record and reading back the
 * records for a given date-time string.
 */
package com.zennerix.adsmanager.service.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserFundsHistory;

import java.util.List;

/**
 * ClassName:AdvertiserFundsService
 *
 */
public  interface AdvertiserFundsService {

    void insertAdvertiserFunds(AdvertiserFundsHistory record);

    List<AdvertiserFundsHistory> selectAdvertiserFundsMsg(String datetime);

}
