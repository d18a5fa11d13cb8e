/*
 * Primary-key insert, read, update and delete for AdProfitPosition rows, plus a lookup by position
 * and time.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;

import org.apache.ibatis.annotations.Param;

public interface AdProfitPositionMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AdProfitPosition record);

    int insertSelective(AdProfitPosition record);

    AdProfitPosition selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdProfitPosition record);

    int updateByPrimaryKey(AdProfitPosition record);

    AdProfitPosition findByPositionIdDatetime(@Param("positionId") String positionId, @Param("datetime") String datetime);
}
