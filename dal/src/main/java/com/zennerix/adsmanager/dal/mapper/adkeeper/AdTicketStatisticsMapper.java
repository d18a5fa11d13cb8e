/*
 * Inserts, reads, updates and deletes single AdTicketStatistics rows by their Long primary key;
 * each write returns the affected-row count MyBatis reports.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketStatistics;

public interface AdTicketStatisticsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketStatistics record);

    int insertSelective(AdTicketStatistics record);

    AdTicketStatistics selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketStatistics record);

    int updateByPrimaryKey(AdTicketStatistics record);
}
