/*
 * Provides MyBatis create, read, update and delete access to AdTicketPositionTimesLimitConfig
 * rows, addressed either by Long primary key or by the conditions held in an
 * AdTicketPositionTimesLimitConfigExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimitConfig;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPositionTimesLimitConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketPositionTimesLimitConfigMapper {
    /**
     * Counts the rows matching the example's criteria; deleteByExample and selectByExample apply
     * the same criteria to remove or fetch those rows.
     */
    int countByExample(AdTicketPositionTimesLimitConfigExample example);

    int deleteByExample(AdTicketPositionTimesLimitConfigExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketPositionTimesLimitConfig record);

    int insertSelective(AdTicketPositionTimesLimitConfig record);

    List<AdTicketPositionTimesLimitConfig> selectByExample(AdTicketPositionTimesLimitConfigExample example);

    AdTicketPositionTimesLimitConfig selectByPrimaryKey(Long id);

    /**
     * Both arguments are named so the statement can reach the new values as record and the filter
     * as example.
     */
    int updateByExampleSelective(@Param("record") AdTicketPositionTimesLimitConfig record, @Param("example") AdTicketPositionTimesLimitConfigExample example);

    int updateByExample(@Param("record") AdTicketPositionTimesLimitConfig record, @Param("example") AdTicketPositionTimesLimitConfigExample example);

    int updateByPrimaryKeySelective(AdTicketPositionTimesLimitConfig record);

    int updateByPrimaryKey(AdTicketPositionTimesLimitConfig record);
}
