/*
 * Provides MyBatis create, read, update and delete access to AdTicketPositionTimesLimit rows,
 * addressed either by Long primary key or by the conditions held in an
 * AdTicketPositionTimesLimitExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimit;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimitExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketPositionTimesLimitMapper {
    int countByExample(AdTicketPositionTimesLimitExample example);

    int deleteByExample(AdTicketPositionTimesLimitExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketPositionTimesLimit record);

    int insertSelective(AdTicketPositionTimesLimit record);

    List<AdTicketPositionTimesLimit> selectByExample(AdTicketPositionTimesLimitExample example);

    /**
     * MyBatis returns null when no row has this id.
     */
    AdTicketPositionTimesLimit selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdTicketPositionTimesLimit record, @Param("example") AdTicketPositionTimesLimitExample example);

    int updateByExample(@Param("record") AdTicketPositionTimesLimit record, @Param("example") AdTicketPositionTimesLimitExample example);

    int updateByPrimaryKeySelective(AdTicketPositionTimesLimit record);

    int updateByPrimaryKey(AdTicketPositionTimesLimit record);
}
