/*
 * Example-based mapper for ticket Getui tag references: id-keyed insert, read, update and delete
 * plus count, delete, select and update calls that take an example object as the statement's
 * parameter.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRefExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketGetuiTagRefMapper {
    int countByExample(AdTicketGetuiTagRefExample example);

    int deleteByExample(AdTicketGetuiTagRefExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketGetuiTagRef record);

    int insertSelective(AdTicketGetuiTagRef record);

    List<AdTicketGetuiTagRef> selectByExample(AdTicketGetuiTagRefExample example);

    /**
     * Returns one record, or null when no row has that id.
     */
    AdTicketGetuiTagRef selectByPrimaryKey(Long id);

    /**
     * With two arguments each needs a name: the values bind as "record" and the example as
     * "example".
     */
    int updateByExampleSelective(@Param("record") AdTicketGetuiTagRef record, @Param("example") AdTicketGetuiTagRefExample example);

    int updateByExample(@Param("record") AdTicketGetuiTagRef record, @Param("example") AdTicketGetuiTagRefExample example);

    int updateByPrimaryKeySelective(AdTicketGetuiTagRef record);

    int updateByPrimaryKey(AdTicketGetuiTagRef record);
}
