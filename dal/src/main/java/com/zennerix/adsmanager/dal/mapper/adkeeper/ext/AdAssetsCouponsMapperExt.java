package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsCouponsMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 广告资产优惠券源数据添加
 */
public interface AdAssetsCouponsMapperExt  extends AdAssetsCouponsMapper {
    /**
     * 根据assetsCouponsIds更新票据Id
     * @param ticketId
     * @param assetsCouponsIds
     */
    void updateTicketIdByAssetsCouponsIds(@Param("ticketId") Long ticketId, @Param("assetsCouponsIds")List<Long> assetsCouponsIds);


    /**
     * 根据assetsCouponsIds批量查询广告资产优惠券
     * @param assetsCouponsIds 广告资产优惠券Ids
     * @return
     */
    List<AdAssetsCoupons> findByIds(@Param("assetsCouponsIds") List<Long> assetsCouponsIds);


    /**
     * 批量添加广告资产优惠券
     * @param assetsCouponsList 广告资产list
     * @return int
     */
    int insertBatch(List<AdAssetsCoupons> assetsCouponsList);
}
