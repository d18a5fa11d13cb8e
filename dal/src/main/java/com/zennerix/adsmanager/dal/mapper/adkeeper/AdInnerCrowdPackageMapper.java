/*
 * Mapper for inner crowd-package records, marked as a Spring repository, offering id-keyed insert,
 * read, update and delete plus a search that returns view objects rather than stored records.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdInnerCrowdPackage;
import com.zennerix.adsmanager.model.dto.InnerCrowdPackageSearchDto;
import com.zennerix.adsmanager.model.vo.InnerCrowdPackageVo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
* @Description: 内部广告人群包管理接口
*/
@Repository
public interface AdInnerCrowdPackageMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AdInnerCrowdPackage record);

    int insertSelective(AdInnerCrowdPackage record);

    AdInnerCrowdPackage selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdInnerCrowdPackage record);

    int updateByPrimaryKey(AdInnerCrowdPackage record);

    List<InnerCrowdPackageVo> list(InnerCrowdPackageSearchDto searchDto);
}
