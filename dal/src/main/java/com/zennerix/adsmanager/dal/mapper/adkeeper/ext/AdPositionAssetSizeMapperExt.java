package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdPositionAssetSizeMapper;
import com.zennerix.adsmanager.model.dto.AdPositionAssetSizeSearchDto;
import com.zennerix.adsmanager.model.vo.AdPositionAssetSizeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description ad_position_asset_size 层
 */
public interface AdPositionAssetSizeMapperExt extends AdPositionAssetSizeMapper {
    
    /**
     * 获取结果数
     * @return Integer
     */
    Integer totalcount(@Param("search") AdPositionAssetSizeSearchDto dto);


    /**
     * 查询
     *
     * @param dto 条件参数
     * @return List
     */
    List<AdPositionAssetSizeVo> findAll(@Param("search") AdPositionAssetSizeSearchDto dto);

}
