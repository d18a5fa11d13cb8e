/*
 * MyBatis mapper for AdvertiserBehaviorConfig records, reached either by primary key or by
 * advertiser id; each int result is the number of rows the statement affected.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser;

import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserBehaviorConfig;

import org.springframework.stereotype.Repository;

@Repository
public interface AdvertiserBehaviorConfigMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdvertiserBehaviorConfig record);

    int insertSelective(AdvertiserBehaviorConfig record);

    AdvertiserBehaviorConfig selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdvertiserBehaviorConfig record);

    int updateByPrimaryKey(AdvertiserBehaviorConfig record);

    /**
     * Returns a single object, so no match gives null and more than one matching row makes MyBatis
     * throw rather than pick one.
     */
    AdvertiserBehaviorConfig selectByAdvertiserId(Integer advertiserId);

    int deleteByAdvertiserId(Integer advertiserId);
}
