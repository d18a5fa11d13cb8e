/*
 * Declares Generator-style MyBatis CRUD on asset coupon rows. Operations address rows either by
 * Long primary key or by an AdAssetsCouponsExample criteria object.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCouponsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsCouponsMapper {
    int countByExample(AdAssetsCouponsExample example);

    int deleteByExample(AdAssetsCouponsExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdAssetsCoupons record);

    int insertSelective(AdAssetsCoupons record);

    List<AdAssetsCoupons> selectByExample(AdAssetsCouponsExample example);

    AdAssetsCoupons selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AdAssetsCoupons record, @Param("example") AdAssetsCouponsExample example);

    int updateByExample(@Param("record") AdAssetsCoupons record, @Param("example") AdAssetsCouponsExample example);

    int updateByPrimaryKeySelective(AdAssetsCoupons record);

    int updateByPrimaryKey(AdAssetsCoupons record);
}
