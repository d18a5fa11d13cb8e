/*
 * Adds a search-driven list query, returning AdAppIdPackageListVO views, to the base
 * AdAppIdPackageMapper. Because the DTO is bound as search, the statement reaches its fields
 * through that prefix.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAppIdPackageMapper;
import com.zennerix.adsmanager.model.dto.AdAppIdPackageSearchDTO;
import com.zennerix.adsmanager.model.vo.AdAppIdPackageListVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAppIdPackageMapperExt extends AdAppIdPackageMapper {
    /**
     * 查询所有
     * @param search
     * @return
     */
    List<AdAppIdPackageListVO> findList(@Param("search") AdAppIdPackageSearchDTO search);

}
