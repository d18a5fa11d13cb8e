package com.zennerix.adsmanager.service.diysite;

import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDto;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDto;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 自建站模板service
 */
public interface SiteTemplateService {
    /***
     * 查询所有页面。按下拉框分组
     */
    Map<String,List<SiteTemplateDao>> findAll(SiteInstanceDto dto);

    /**
     * 新增模板
     */
    ResultModel<Boolean> add(SiteTemplateDto dto);

    /**
     * Removes the template chosen by dto; the Boolean reports the outcome.
     */
    Boolean delete(SiteTemplateDto dto);

    /**
     * Lists template types as Dictionaries entries for the given typeGroupCode.
     */
    List<Dictionaries> findTemplateTypes(String typeGroupCode);

    /**
     * 模板管理
     */
    PageInfo<SiteTemplateDao> findTemplate(SiteTemplateDto dto);
}
