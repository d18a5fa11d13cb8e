/*
 * MyBatis mapper for AdvertiserFundsHistory records keyed by a Long aid, with insert, read, update
 * and delete; the write methods return affected row counts.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserFundsHistory;

public interface AdvertiserFundsHistoryMapper {
    int deleteByPrimaryKey(Long aid);

    int insert(AdvertiserFundsHistory record);

    int insertSelective(AdvertiserFundsHistory record);

    AdvertiserFundsHistory selectByPrimaryKey(Long aid);

    int updateByPrimaryKeySelective(AdvertiserFundsHistory record);

    int updateByPrimaryKey(AdvertiserFundsHistory record);
}
