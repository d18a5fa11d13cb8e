/*
 * Rebuilds the asset click-rate statistics from a Redis hash of 24-hour counters. Each hash field
 * is an asset id, and each value is an "open-click" count pair. Assets with more than 1000 opens
 * get a rounded percentage click rate, which is written to a temporary table. The main statistics
 * table is then cleared and refilled from a query on that data, all in one transaction. The three
 * query methods only read the main table, so they reflect the last rebuild.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsStatisticsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTmpStatisticsMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsStatistics;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTmpStatistics;
import com.zennerix.adsmanager.model.dto.AdAssetsStatisticsDto;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketStatService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 卷管通统计Service
 **/
@Service
public class AdTicketStatServiceImpl implements AdTicketStatService{

    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketStatServiceImpl.class);

    /**
     * Hash key that the 24-hour per-asset counters are read from.
     */
    private static final String AD_COUNTER_ASSETS_24H  = "AD:COUNTER:ASSETS:24H";

    /**
     * Redis database index passed with the key on every read.
     */
    public static final int AD_COUNTER_ASSETS_DB = 0;

    @Autowired
    private AdAssetsStatisticsMapper adAssetsStatisticsMapper;

    @Autowired
    private AdAssetsTmpStatisticsMapper adAssetsTmpStatisticsMapper;

    @Autowired
    private RedisNewClient redisClient;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addAdTicketStatData() throws Exception {
        //1、从Redis中查询卷管通统计的24小时各个广告素材下的点开数和点击数
        List<AdAssetsTmpStatistics> assetsTmpStatisticsList = new ArrayList<>();
        // Reads the whole hash at once; an empty hash leaves both tables emptied by the steps
        // below.
        Map<String, String> adAssets24HourData = redisClient.hGetAll(AD_COUNTER_ASSETS_24H, AD_COUNTER_ASSETS_DB);
        // The pattern has no fraction digits, so the rounded rate prints as a plain whole number.
        DecimalFormat df = new DecimalFormat("######0");
        for (Map.Entry<String, String> entry : adAssets24HourData.entrySet()) {
            AdAssetsTmpStatistics tmpRecord = null;
            String allOpenPv = null;
            String allClickpv = null;
            String openAndClick = entry.getValue();
            // A blank value produces no record for that asset.
            if(StringUtils.isNotBlank(openAndClick)){
                // A value with no "-", or with nothing after it (e.g. "1200-"), splits into one
                // element, and the click count is then taken as 0.
                String[] split = openAndClick.split("-");
                allOpenPv = split[0];
                allClickpv = split.length > 1 ? split[1] : null;
                if(StringUtils.isBlank(allOpenPv)){
                    allOpenPv = "0";
                }
                if(StringUtils.isBlank(allClickpv)){
                    allClickpv = "0";
                }
                //如果点开数大于1000，计算点击率（取整的百分比）
                if(Integer.valueOf(allOpenPv) > 1000){
                    tmpRecord = new AdAssetsTmpStatistics();
                    // The hash field must parse as a long asset id.
                    tmpRecord.setAssetsId(Long.valueOf(entry.getKey()));
                    // The rate is clicks times 100 over opens, rounded to a whole number. For
                    // example, 45 clicks on 1500 opens gives 3.0, which becomes "3%". 20 clicks on
                    // 1234 opens gives about 1.62, which becomes "2%".
                    tmpRecord.setActualClickRate(df.format(Math.round(Double.parseDouble(allClickpv) * 100 / Double.parseDouble(allOpenPv))) + "%");
                    assetsTmpStatisticsList.add(tmpRecord);
                }
            }
        }
        //2、清空上次的临时表的数据
        LOGGER.info("开始删除旧的临时表数据");
        // Runs even when the new list is empty, so the temporary table never keeps rows from an
        // earlier run.
        adAssetsTmpStatisticsMapper.deleteAll();
        //3、将统计的结果插入临时表
        if(assetsTmpStatisticsList != null && !assetsTmpStatisticsList.isEmpty()){
            LOGGER.info("开始执行统计数据入临时表");
            adAssetsTmpStatisticsMapper.insertBatch(assetsTmpStatisticsList);
        }
        //4、清空上次广告素材统计的数据
        LOGGER.info("开始删除旧的正式表数据");
        // Cleared before the select below, so the refill cannot duplicate old rows. Because this
        // runs in the same transaction, a failure later also undoes this delete.
        adAssetsStatisticsMapper.deleteAll();
        //5、从临时表中查询符合条件的数据插入正式的表
        List<AdAssetsStatistics> selectTmpAssetsData = adAssetsStatisticsMapper.selectTmpAssetsData();
        if(selectTmpAssetsData != null && !selectTmpAssetsData.isEmpty()){
            LOGGER.info("开始执行查询数据入正式表");
            adAssetsStatisticsMapper.insertBatch(selectTmpAssetsData);
        }
    }

    /**
     * 获取24小时内点开数大于1000的广告素材个数
     *
     * @param record 查询条件
     * @return 素材个数
     */
    @Override
    public long queryAdAssetsLowClickRateCount(AdAssetsStatisticsDto record) throws Exception {
        // Counts rows in the main table that addAdTicketStatData refills.
        return adAssetsStatisticsMapper.statAdAssetsLowClickRateCount(record);
    }

    /**
     * 获取24小时内点开数大于1000的广告素材
     *
     * @param record 查询条件
     * @return 素材列表
     */
    @Override
    public List<Long> queryAssetsLowClickRate(AdAssetsStatisticsDto record) throws Exception {
        return adAssetsStatisticsMapper.selectAssetsLowClickRate(record);
    }

    /**
     * 获取24小时内点开数大于1000的卷管通
     *
     * @param record 查询条件
     * @return 卷管通列表
     */
    @Override
    public List<Long> queryAdTicketLowClickRate(AdAssetsStatisticsDto record) throws Exception {
        return adAssetsStatisticsMapper.selectAdTicketLowClickRate(record);
    }
}
