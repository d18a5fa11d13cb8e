package com.zennerix.adsmanager.service.diysite;

import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDto;
import com.zennerix.adsmanager.model.dao.user.User;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 自建站站点service
 */
public interface SiteInstanceService {
    /***
     * 查询所有站点
     */
    PageInfo<SiteInstanceDao> findAll(SiteInstanceDto param);

    /**
     * 新增或更新
     */
    boolean saveOrUpdate(SiteInstanceDto param, User user);

    /***
     * 根据主键查询单条数据
     */
    SiteInstanceDao getById(Long id);

    /**
     * 广告主配置自建站
     *
     * @param advertiserId 广告主id
     * @param ownSite      广告主权限，json结构
     */
    Boolean setOwnSite(Integer advertiserId, String ownSite);

    /**
     * 根据id删除站点
     */
    Boolean deleteById(Long id);

    /**
     * 查询创建人
     */
    List<Dictionaries> findCreateUser();
}
