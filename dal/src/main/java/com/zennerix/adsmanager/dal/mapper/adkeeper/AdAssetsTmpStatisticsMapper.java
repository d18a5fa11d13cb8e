/*
 * Interface whose methods map to statements on the temporary statistics table: clearing it,
 * inserting one record or a list, and reading or updating one record by id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTmpStatistics;

import java.util.List;

/**
 * 临时统计数据表 mapper
 */
public interface AdAssetsTmpStatisticsMapper {
    /**
     * Takes no argument, so the statement it maps to gets no filter values; the int is the
     * affected-row count.
     */
    int deleteAll();

    int insertSelective(AdAssetsTmpStatistics record);

    void insertBatch(List<AdAssetsTmpStatistics> adAssetsTmpStatistics);

    AdAssetsTmpStatistics selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdAssetsTmpStatistics record);
}
