/*
 * Reads and writes site templates. Filters come either from a SiteTemplateDto bound as search or
 * from loose key-value maps.
 */
package com.zennerix.adsmanager.dal.mapper.diysite;

import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDto;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * The map-based lookups give no compile-time check of the keys the mapped SQL expects, so a
 * misspelled key compiles and only changes the query.
 */
@Repository
public interface SiteTemplateMapper {
    /**
     * 条件查询
     *
     * @param search
     * @return
     */
    List<SiteTemplateDao> findAll(@Param("search") SiteTemplateDto search);

    /**
     * 新增
     * @param siteTemplateDao
     * @return
     */
    int add(SiteTemplateDao siteTemplateDao);

    /**
     * 更新
     * @param siteTemplateDao
     * @return
     */
    int update(SiteTemplateDao siteTemplateDao);

    /**
     * Returns one template, so the map's criteria must match at most one row or MyBatis throws.
     */
    SiteTemplateDao findByParam(Map<String, Object> map);

    /**
     * 根据渠道类型取对应名称
     *
     * @param params
     * @return
     */
    List<SiteTemplateDao> findTemplateAndType(Map<String, Object> params);
}
