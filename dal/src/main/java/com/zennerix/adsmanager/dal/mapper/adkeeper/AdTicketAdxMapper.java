/*
 * Example-based mapper for ticket ADX records: id-keyed insert, read, update and delete plus
 * count, delete, select and update calls that take an example object as the statement's parameter.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdxExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketAdxMapper {
    int countByExample(AdTicketAdxExample example);

    int deleteByExample(AdTicketAdxExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketAdx record);

    int insertSelective(AdTicketAdx record);

    List<AdTicketAdx> selectByExample(AdTicketAdxExample example);

    /**
     * Returns one record, or null when no row has that id.
     */
    AdTicketAdx selectByPrimaryKey(Long id);

    /**
     * With two arguments each needs a name: the values bind as "record" and the example as
     * "example".
     */
    int updateByExampleSelective(@Param("record") AdTicketAdx record, @Param("example") AdTicketAdxExample example);

    int updateByExample(@Param("record") AdTicketAdx record, @Param("example") AdTicketAdxExample example);

    int updateByPrimaryKeySelective(AdTicketAdx record);

    int updateByPrimaryKey(AdTicketAdx record);
}
