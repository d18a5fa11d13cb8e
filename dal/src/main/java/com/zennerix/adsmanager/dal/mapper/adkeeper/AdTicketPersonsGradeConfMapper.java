/*
 * Manages AdTicketPersonsGradeConf rows by primary key and per ticket id, with a batch insert for
 * writing several records in one call.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPersonsGradeConf;

import java.util.List;

public interface AdTicketPersonsGradeConfMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketPersonsGradeConf record);

    int insertSelective(AdTicketPersonsGradeConf record);

    AdTicketPersonsGradeConf selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketPersonsGradeConf record);

    int updateByPrimaryKey(AdTicketPersonsGradeConf record);

    Integer deleteByTicketId(Long ticketId);

	List<AdTicketPersonsGradeConf> findByTicketId(Long ticketId);
	int insertBatch(List<AdTicketPersonsGradeConf> records);
}
