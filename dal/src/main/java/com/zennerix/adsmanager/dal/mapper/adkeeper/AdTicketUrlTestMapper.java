/*
 * Manages AdTicketUrlTest rows by primary key, plus a lookup by ticket id and a fetch of every
 * row.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;

import java.util.List;

public interface AdTicketUrlTestMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketUrlTest record);

    int insertSelective(AdTicketUrlTest record);

    AdTicketUrlTest selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketUrlTest record);

    int updateByPrimaryKey(AdTicketUrlTest record);

	/**
	 * Single-row result: null when nothing matches.
	 */
	AdTicketUrlTest findTicketUrlTestByTicketId(Long id);

    List<AdTicketUrlTest> findAll();
}
