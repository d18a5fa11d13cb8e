/*
 * Example-based mapper for ticket app extension records, pairing id-keyed insert, read, update and
 * delete with count, delete, select and update calls that each take an example object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketAppExtendMapper {
    int countByExample(AdTicketAppExtendExample example);

    int deleteByExample(AdTicketAppExtendExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketAppExtend record);

    int insertSelective(AdTicketAppExtend record);

    List<AdTicketAppExtend> selectByExample(AdTicketAppExtendExample example);

    /**
     * Returns one record, or null when no row has that id.
     */
    AdTicketAppExtend selectByPrimaryKey(Long id);

    /**
     * The values bind as "record" and the example as "example", so the statement reaches both
     * through those prefixes.
     */
    int updateByExampleSelective(@Param("record") AdTicketAppExtend record, @Param("example") AdTicketAppExtendExample example);

    int updateByExample(@Param("record") AdTicketAppExtend record, @Param("example") AdTicketAppExtendExample example);

    int updateByPrimaryKeySelective(AdTicketAppExtend record);

    int updateByPrimaryKey(AdTicketAppExtend record);
}
