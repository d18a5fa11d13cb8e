package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.AdAppIdPackageDTO;
import com.zennerix.adsmanager.model.dto.AdAppIdPackageSearchDTO;
import com.zennerix.adsmanager.model.vo.AdAppIdPackageListVO;
import com.github.pagehelper.PageInfo;

/**
 * AppId包名表(AdAppIdPackage)服务层
 *
 */
public interface AdAppIdPackageService {

	/**
	 * 分页查询
	 * @param searchDTO
	 * @return
	 */
    PageInfo<AdAppIdPackageListVO> findPage(AdAppIdPackageSearchDTO searchDTO);

	/**
	 * 新增
	 * @param dto
	 */
    void add(AdAppIdPackageDTO dto);

	/**
	 * 更新
	 * @param dto
	 */
    void update(AdAppIdPackageDTO dto);
}
