package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.AdAssetsStatisticsDto;

import java.util.List;

public interface AdTicketStatService {
    /**
     * Takes no input, gives no result and declares Exception.
     */
    void addAdTicketStatData() throws Exception;

    /**
     * 大盘信息定向投放数据 大于一天的 低点击率资产包数量 小于24小时 通过实时数据进行查询
     * @param  record 请求对象
     * @return  count的资产包数量
     */
     long queryAdAssetsLowClickRateCount(AdAssetsStatisticsDto record) throws Exception;


    /**
     *  查询符合定向的资产包ID
     * @param record  请求对象
     * @return List<Long> 返回资产包ID (大于一天的数据)
     */
     List<Long> queryAssetsLowClickRate(AdAssetsStatisticsDto record) throws Exception;

    /**
     *查询符合定向的投放单ID
     * @param record  请求对象
     * @return  List<Long> 返回投放单ID(大于一天的数据)
     */
     List<Long> queryAdTicketLowClickRate(AdAssetsStatisticsDto record) throws Exception;


}
