/*
 * Adds a filtered list query to AdAssetsConfigUidMapper. The AdAssetsConfigUidSearchDTO is bound
 * under the name search, so its fields are read with that prefix.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsConfigUidMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsConfigUid;
import com.zennerix.adsmanager.model.dto.AdAssetsConfigUidSearchDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdAssetsConfigUidMapperExt extends AdAssetsConfigUidMapper {
    /**
     * 查询所有
     * @param search
     * @return
     */
    List<AdAssetsConfigUid> findList(@Param("search") AdAssetsConfigUidSearchDTO search);

}
