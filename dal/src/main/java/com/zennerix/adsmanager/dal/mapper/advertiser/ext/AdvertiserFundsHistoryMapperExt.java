/*
 * Extends AdvertiserFundsHistoryMapper so one type offers the key operations plus a list of
 * history records for a datetime string.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser.ext;

import com.zennerix.adsmanager.dal.mapper.advertiser.AdvertiserFundsHistoryMapper;
import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserFundsHistory;

import java.util.List;

public interface AdvertiserFundsHistoryMapperExt extends AdvertiserFundsHistoryMapper {

    List<AdvertiserFundsHistory> selectByDatetime(String datetime);
}
