/*
 * Gives MyBatis-bound create, read, update and delete access to AdTicketInspireVideo records,
 * addressed either by the Long primary key or by an AdTicketInspireVideoExample that carries the
 * filter conditions.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketInspireVideoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketInspireVideoMapper {
    int countByExample(AdTicketInspireVideoExample example);

    int deleteByExample(AdTicketInspireVideoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketInspireVideo record);

    int insertSelective(AdTicketInspireVideo record);

    List<AdTicketInspireVideo> selectByExample(AdTicketInspireVideoExample example);

    AdTicketInspireVideo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdTicketInspireVideo record, @Param("example") AdTicketInspireVideoExample example);

    int updateByExample(@Param("record") AdTicketInspireVideo record, @Param("example") AdTicketInspireVideoExample example);

    int updateByPrimaryKeySelective(AdTicketInspireVideo record);

    int updateByPrimaryKey(AdTicketInspireVideo record);
}
