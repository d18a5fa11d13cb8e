package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.model.vo.outside.AdticketOutsideVo;

import java.math.BigInteger;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * A standalone mapper with no generated base. The asset id is a BigInteger, while ticket ids are
 * Longs.
 */
public interface AdOutsideMapperExt {

    /**
     * 根据广告位id查询经过初审和复审的票据和资产信息
     * @param assetId 广告位id
     * @return List<AdticketOutsideVo> 票据及资产信息对象集合
     */
    List<AdticketOutsideVo> getAssetTicketInfo(@Param("assetId")BigInteger assetId);

    /**
     * 根据票据id获取资产信息
     * @param ticketId 票据Id
     * @return
     */
    List<AdticketOutsideVo> getAssetTicketAssetUrl(@Param("ticketId") Long ticketId);
}
