/*
 * Extends TblStationUserWeightMapper with lookups by advertiser, tag code and budget package id,
 * plus batch updates of status and package id. The base key operations and these queries share one
 * injected type. Each argument is named with @Param so the mapped statements can address it.
 */
package com.zennerix.adsmanager.dal.mapper.advertiser.ext;

import com.zennerix.adsmanager.dal.mapper.advertiser.TblStationUserWeightMapper;
import com.zennerix.adsmanager.model.dao.advertiser.TblStationUserWeight;
import com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (TblStationUserWeight)数据库访问层扩展
 *
 */
public interface TblStationUserWeightMapperExt extends TblStationUserWeightMapper {


    /**
     * Matches a list of advertiser ids together with a sale code and returns
     * TblStationUserWeightVO view rows rather than entities.
     */
    List<TblStationUserWeightVO> getList(@Param("advertiserIds") List<Integer> advertiserIds, @Param("saleCode") String saleCode);

    /**
     * Takes a Long advertiser id, while getList takes Integer ids.
     */
    List<TblStationUserWeight> findEffectiveByAdvertiserId(@Param("advertiserId") Long advertiserId);

    /**
     * Narrows by both advertiser and tag code.
     */
    List<TblStationUserWeight> findUnCompleteByAdvertiserAndTagCode(@Param("advertiserId") Long advertiserId, @Param("tagCode") Integer tagCode);

    /**
     * 批量更新投放状态
     *
     * @param ids    主键ID
     * @param status 状态
     */
    int batchUpdateStatusByIds(@Param("ids") List<Long> ids, @Param("status") Byte status);


    /**
     * 根据预算包id模糊查询广告主对应的投放配置
     */
    List<TblStationUserWeight> findEffectiveByFuzzyFlowPackageId(@Param("flowPackageId") String flowPackageId);

    /**
     * 批量更新广告主预算包id
     *
     * @param tblStationUserWeights 广告主投放配置信息
     */
    int batchUpdateAdFlowPackage(@Param("tblStationUserWeights") List<TblStationUserWeight> tblStationUserWeights);

}
