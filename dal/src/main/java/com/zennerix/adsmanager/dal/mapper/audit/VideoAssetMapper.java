/*
 * Declares MyBatis access to video assets: primary-key delete, insert, select and selective
 * update, plus VideoAssetVo queries that list by keywords across several advertiser ids or fetch
 * one asset by its id together with one advertiser id.
 */
package com.zennerix.adsmanager.dal.mapper.audit;

import com.zennerix.adsmanager.facade.model.video.VideoAssetVo;
import com.zennerix.adsmanager.model.dao.audit.VideoAsset;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VideoAssetMapper {
    int deleteByPrimaryKey(Long id);

    int insert(VideoAsset record);

    VideoAsset selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(VideoAsset record);

    List<VideoAssetVo> getList(@Param("keywords") String keywords, @Param("advertiserIds") List<Long> advertiserIds);

    VideoAssetVo selectByParam(@Param("id") Long id, @Param("advertiserId") Long advertiserId);
}
