/*
 * MyBatis mapper for AdTicketPositionWeightNew records, with Long-keyed single-row writes and
 * reads plus one filtered list query; the int results of writes are the row counts MyBatis
 * returns.
 */
package com.zennerix.adsmanager.dal.mapper.mediamanager;

import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeightNew;
import com.zennerix.adsmanager.model.dto.AdTicketPositionWeightNewDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketPositionWeightNewMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketPositionWeightNew record);

    int insertSelective(AdTicketPositionWeightNew record);

    AdTicketPositionWeightNew selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketPositionWeightNew record);

    int updateByPrimaryKey(AdTicketPositionWeightNew record);

    List<AdTicketPositionWeightNew> findAll(@Param("search") AdTicketPositionWeightNewDTO adTicketPositionWeightNewDTO);

}
