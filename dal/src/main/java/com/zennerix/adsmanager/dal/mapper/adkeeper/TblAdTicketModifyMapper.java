/*
 * Declares single-row insert, select, update and delete for TblAdTicketModify records, keyed by a
 * Long id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;

public interface TblAdTicketModifyMapper {
    int deleteByPrimaryKey(Long id);

    int insert(TblAdTicketModify record);

    int insertSelective(TblAdTicketModify record);

    TblAdTicketModify selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TblAdTicketModify record);

    int updateByPrimaryKey(TblAdTicketModify record);
}
