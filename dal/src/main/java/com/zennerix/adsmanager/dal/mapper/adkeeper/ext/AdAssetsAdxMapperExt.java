/*
 * Extends AdAssetsAdxMapper with several operations: lookup by an id list, batch insert and batch
 * delete, a map-driven list query with a matching total count, and lookup by ticket id.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsAdxMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsAdxMapperExt extends AdAssetsAdxMapper {


    /**
     * 根据assetsAdxIds批量查询广告资产adx
     * @param assetsAdxIds 广告资产adx编号列表
     * @return
     */
    List<AdAssetsAdx> findByIds(@Param("assetsAdxIds") List<Long> assetsAdxIds);

    /**
     * 批量添加广告资产adx
     * @param assetsAdxList 广告资产adx列表
     * @return int
     */
    int insertBatch(List<AdAssetsAdx> assetsAdxList);

    /**
     * 批量删除广告资产adx
     * @param assetsAdxIds 广告资产adx编号列表
     * @return int
     */
    int deleteBatch(List<Long> assetsAdxIds);

    /**
     * Takes a free-form map so that the same map can also be passed to getTotalCount. The map keys
     * must match the names the statement reads.
     */
    List<AdAssetsAdx> findAllAssetsListByParams(Map<String,Object> paramsMap);

    Integer getTotalCount(Map<String, Object> paramsMap);

    /**
     * The ticket id reaches the statement under the name id, not ticketId.
     */
    List<AdAssetsAdx> findAllByTicketId(@Param("id") Long id);
}
