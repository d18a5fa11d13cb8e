/*
 * Primary-key insert, read, update and delete for AdTicketIncomePosition rows, plus one lookup by
 * position and time.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncomePosition;

import org.apache.ibatis.annotations.Param;

public interface AdTicketIncomePositionMapper {
    
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketIncomePosition record);

    int insertSelective(AdTicketIncomePosition record);

    AdTicketIncomePosition selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketIncomePosition record);

    int updateByPrimaryKey(AdTicketIncomePosition record);

    AdTicketIncomePosition findByPositionIdDatetime(@Param("positionId") String positionId, @Param("datetime") String datetime);
}
