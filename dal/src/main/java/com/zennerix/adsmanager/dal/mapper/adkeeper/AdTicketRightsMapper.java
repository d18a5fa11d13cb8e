/*
 * Offers MyBatis create, read, update and delete access to AdTicketRights rows, either by Long
 * primary key or by the criteria carried in an AdTicketRightsExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketRights;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketRightsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketRightsMapper {
    int countByExample(AdTicketRightsExample example);

    int deleteByExample(AdTicketRightsExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketRights record);

    int insertSelective(AdTicketRights record);

    List<AdTicketRights> selectByExample(AdTicketRightsExample example);

    AdTicketRights selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdTicketRights record, @Param("example") AdTicketRightsExample example);

    int updateByExample(@Param("record") AdTicketRights record, @Param("example") AdTicketRightsExample example);

    int updateByPrimaryKeySelective(AdTicketRights record);

    int updateByPrimaryKey(AdTicketRights record);
}
