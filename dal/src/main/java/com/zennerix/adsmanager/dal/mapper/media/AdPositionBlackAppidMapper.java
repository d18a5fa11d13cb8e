/*
 * Keeps records that pair ad positions with app ids. It offers single-row CRUD by Integer id,
 * batch insert, a search returning AdPositionBlackAppIdVo views, and deletes either by position
 * and app id or by a list of ids.
 */
package com.zennerix.adsmanager.dal.mapper.media;

import com.zennerix.adsmanager.model.dao.media.AdPositionBlackAppid;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionBlackAppIdSearchDto;
import com.zennerix.adsmanager.model.vo.media.AdPositionBlackAppIdVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 广告位回收应用
 */
@Repository
public interface AdPositionBlackAppidMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdPositionBlackAppid record);

    int insertSelective(AdPositionBlackAppid record);

    AdPositionBlackAppid selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdPositionBlackAppid record);

    int updateByPrimaryKey(AdPositionBlackAppid record);

    int insertBatch(@Param("list") List<AdPositionBlackAppid> list);

    /**
     * The search DTO is the only, unannotated argument, so the mapped SQL reads its properties by
     * name.
     */
    List<AdPositionBlackAppIdVo> list(MediaPositionBlackAppIdSearchDto search);

    int deleteByPositionId(@Param("positionId") String positionId, @Param("appId") String appId);

    /**
     * The batch delete takes string ids, while the primary key used elsewhere in this mapper is an
     * Integer.
     */
    int deleteBlackIdBatch(@Param("blackIdList") List<String> blackIdList);
}
