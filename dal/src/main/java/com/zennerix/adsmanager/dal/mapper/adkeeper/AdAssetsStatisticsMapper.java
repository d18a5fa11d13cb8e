/*
 * Declares MyBatis operations on asset click statistics. It can clear the table, insert rows one
 * at a time or in batches, and read back a temporary result table. The low click rate queries all
 * take one DTO as their filter, and most declare throws Exception, so callers must handle or
 * rethrow it.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsStatistics;
import com.zennerix.adsmanager.model.dto.AdAssetsStatisticsDto;
import com.zennerix.adsmanager.model.vo.AdAssetsStatisticsVo;

import java.util.List;

public interface AdAssetsStatisticsMapper {

    int deleteByPrimaryKey(Long id);

    int deleteAll();

    int insertSelective(AdAssetsStatistics record);

    /**
     * Returns null when no row has the id; MyBatis throws if more than one row comes back.
     */
    AdAssetsStatistics selectByPrimaryKey(Long id);

    /**
     * 统计低点击率素材数量
     */
    long statAdAssetsLowClickRateCount(AdAssetsStatisticsDto adAssetsStatisticsDto);
    /**
     * 查询统计后结果临时表
     */
    List<AdAssetsStatistics> selectTmpAssetsData();

    /**
     * 批量插入数据
     */
    void insertBatch(List<AdAssetsStatistics> list);

    /**
     * 查询低点击素材Id
     */
    List<Long> selectAssetsLowClickRate(AdAssetsStatisticsDto adAssetsStatisticsDto)throws Exception;

    /**
     * 查询低点击广告计划Id
     */
    List<Long> selectAdTicketLowClickRate(AdAssetsStatisticsDto adAssetsStatisticsDto)throws Exception;

    /**
     * 查询低点击率素材列表
     */
    List<AdAssetsStatisticsVo> selectAdAssetslowClickRateList(AdAssetsStatisticsDto adAssetsStatisticsDto)throws Exception;

    /**
     * 导出列表
     */
    List<AdAssetsStatisticsVo> exportAdAssetslowClickRateList(AdAssetsStatisticsDto adAssetsStatisticsDto)throws Exception;
}
