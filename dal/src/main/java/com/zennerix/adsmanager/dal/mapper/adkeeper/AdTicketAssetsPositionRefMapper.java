/*
 * Mapper for ticket asset position references offering only id-keyed insert, read, update and
 * delete; the int results are affected-row counts.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAssetsPositionRef;

public interface AdTicketAssetsPositionRefMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketAssetsPositionRef record);

    int insertSelective(AdTicketAssetsPositionRef record);

    AdTicketAssetsPositionRef selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketAssetsPositionRef record);

    int updateByPrimaryKey(AdTicketAssetsPositionRef record);
}
