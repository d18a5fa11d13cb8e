package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.AdPositionAssetSizeDto;
import com.zennerix.adsmanager.model.dto.AdPositionAssetSizeSearchDto;
import com.zennerix.adsmanager.model.vo.AdPositionAssetSizeVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Service for ad position asset sizes. Every write takes the userName as a separate argument,
 * and every method except add declares a checked Exception.
 */
public interface AdPositionAssetSizeService {

	/**
	 * 新增广告位尺寸
	 */
	Long add(AdPositionAssetSizeDto adPositionAssetSizeDto, String userName);

	/**
	 * 修改广告位尺寸
	 */
	Integer update(AdPositionAssetSizeDto adPositionAssetSizeDto, String userName) throws Exception;

	/**
	 * 根据ID查广告位尺寸
	 */
	AdPositionAssetSizeVo findById(Long id) throws Exception;

	/**
	 * 更新状态
	 */
	Object updateStatus(AdPositionAssetSizeDto adPositionAssetSizeDto, String userName) throws Exception;

	/**
	 * 根据status=1查询 全部广告位尺寸
	 */
	List<AdPositionAssetSizeVo> findAllByActive() throws Exception;
	
	/**
	 * 分页查询
	 */
	PageInfo<AdPositionAssetSizeVo> findAll(AdPositionAssetSizeSearchDto searchDto) throws Exception;
	
}
