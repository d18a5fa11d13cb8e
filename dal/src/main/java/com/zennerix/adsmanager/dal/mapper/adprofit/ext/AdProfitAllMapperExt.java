/*
 * MyBatis mapper extension for daily overall profit rows, adding a params-map query, a lookup by
 * datetime string and a status update to the base AdProfitAllMapper methods.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit.ext;

import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitAllMapper;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitAll;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitAllVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AdProfitAllMapperExt extends AdProfitAllMapper{
    List<AdProfitAllVo> getAdProfitAll(Map<String,Object> params);

    /**
     * 获取当前日期总消耗总成本
     * @param datetime
     * @return
     */
    AdProfitAll findAdProfitAllBydatetime(String datetime);

    void updateByDatetime(@Param("username") String username,@Param("datetime") String datetime,@Param("status") short status);
}
