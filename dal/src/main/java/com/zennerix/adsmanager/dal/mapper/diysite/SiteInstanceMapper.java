/*
 * Persists site instances: it searches with a SiteInstanceDto bound as search and saves or updates
 * single rows. findCreateUser returns plain strings rather than entities.
 */
package com.zennerix.adsmanager.dal.mapper.diysite;

import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SiteInstanceMapper {
    List<SiteInstanceDao> findByParam(@Param("search") SiteInstanceDto search);

    Integer save(SiteInstanceDao siteInstanceDao);

    Integer update(SiteInstanceDao siteInstanceDao);

    List<String> findCreateUser();
}
