/*
 * MyBatis mapper for single-row insert, select, update and delete of AdTicketPositionWeight
 * records keyed by a Long id; each int result is the affected-row count MyBatis reports.
 */
package com.zennerix.adsmanager.dal.mapper.mediamanager;

import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeight;

public interface AdTicketPositionWeightMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketPositionWeight record);

    int insertSelective(AdTicketPositionWeight record);

    AdTicketPositionWeight selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketPositionWeight record);

    int updateByPrimaryKey(AdTicketPositionWeight record);
}
