/*
 * Keeps app-id package records, each a name plus its app ids, in the database and copies them to
 * the prod service. findPage runs a paged mapper query. add and update first write the row, then
 * call pushAppIdPackage to send the row as JSON under the APP_ID_PACKAGE service name. Both catch
 * and log any push exception, so they still return normally when the push fails.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAppIdPackageMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAppIdPackage;
import com.zennerix.adsmanager.model.dto.AdAppIdPackageDTO;
import com.zennerix.adsmanager.model.dto.AdAppIdPackageSearchDTO;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.AdAppIdPackageListVO;
import com.zennerix.adsmanager.service.adkeeper.AdAppIdPackageService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsprod.facade.ticket.AppIdPackage;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdAppIdPackageServiceImpl implements AdAppIdPackageService {

    private static final Logger log = LoggerFactory.getLogger(AdAppIdPackageServiceImpl.class);

    @Autowired
    private AdAppIdPackageMapperExt adAppIdPackageMapperExt;
    @Autowired
    private ProdService prodService;
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;


    @Override
    public PageInfo<AdAppIdPackageListVO> findPage(AdAppIdPackageSearchDTO searchDTO) {
        // PageHelper limits the next query run on this thread, so no other query may run between
        // this call and findList.
        PageHelper.startPage(searchDTO.getPageNum(), searchDTO.getPageSize());
        // PageInfo reads the total and page counts that PageHelper attached to the list returned
        // by the query.
        return new PageInfo(adAppIdPackageMapperExt.findList(searchDTO));
    }

    @Override
    public void add(AdAppIdPackageDTO dto) {
        AdAppIdPackage adAppIdPackage = new AdAppIdPackage();
        BeanUtils.copyProperties(dto, adAppIdPackage);
        // The id is cleared so the insert never uses an id the caller sent, and insertSelective
        // leaves the null column out.
        adAppIdPackage.setId(null);
        adAppIdPackageMapperExt.insertSelective(adAppIdPackage);
        try {
            pushAppIdPackage(adAppIdPackage);
        } catch (Exception e) {
            log.error("adsprod exception!", e);
        }
    }

    /**
     * Properties with matching names are copied onto the prod facade type and sent as a single
     * JSON payload, and a null entity sends nothing. Exceptions are passed to the caller, and the
     * add and update methods here catch them.
     */
    public void pushAppIdPackage(AdAppIdPackage entity) throws Exception {
        if (entity == null) {
            return;
        }
        AppIdPackage data = new AppIdPackage();
        BeanUtils.copyProperties(entity, data);
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.APP_ID_PACKAGE.getServiceName(), null, JSONArray.toJSONBytes(data));
    }

    @Override
    public void update(AdAppIdPackageDTO dto) {
        AdAppIdPackage appIdPackage = adAppIdPackageMapperExt.selectByPrimaryKey(dto.getId());
        if (appIdPackage == null) {
            throw new BusinessException("数据未找到");
        }
        // Only name and appIds are taken from the DTO, and every other stored field keeps its
        // loaded value in both the update and the push.
        appIdPackage.setName(dto.getName());
        appIdPackage.setAppIds(dto.getAppIds());
        adAppIdPackageMapperExt.updateByPrimaryKeySelective(appIdPackage);
        try {
            pushAppIdPackage(appIdPackage);
        } catch (Exception e) {
            log.error("adsprod exception!", e);
        }
    }

}
