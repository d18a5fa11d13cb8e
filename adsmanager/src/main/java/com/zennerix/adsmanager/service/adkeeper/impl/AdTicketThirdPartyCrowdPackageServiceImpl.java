/*
 * Manages third-party crowd package records through an extended mapper that returns view objects
 * for reads. Each add or update that changes a row pushes the saved entity as JSON bytes under the
 * THIRD_PARTY_CROWD_PACKAGE service name. Delete first scans the comma-separated values of the
 * matching rules through AdRulesService and refuses the delete if any of them names the id.
 * findAll and getList run the same mapper query, with and without PageHelper paging.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketThirdPartyCrowdPackageMapperExt;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketThirdPartyCrowdPackage;
import com.zennerix.adsmanager.model.dto.AdTicketThirdPartyCrowdPackageDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdTicketThirdPartyCrowdPackageVo;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketThirdPartyCrowdPackageService;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 三方人群包
 **/
@Service
public class AdTicketThirdPartyCrowdPackageServiceImpl implements AdTicketThirdPartyCrowdPackageService {

    /**
     * Extended mapper that provides the base CRUD calls as well as findByIds and the view-object
     * findAll.
     */
    @Autowired
    private AdTicketThirdPartyCrowdPackageMapperExt adTicketThirdPartyCrowdPackageMapperExt;

    @Autowired
    private AdRulesService adRulesService;

    @Autowired
    private ProdPusherIntegration prodPusher;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long add(AdTicketThirdPartyCrowdPackageDto adTicketThirdPartyCrowdPackageDto) throws Exception {
        AdTicketThirdPartyCrowdPackage adTicketThirdPartyCrowdPackage = new AdTicketThirdPartyCrowdPackage();
        BeanUtils.copyProperties(adTicketThirdPartyCrowdPackageDto, adTicketThirdPartyCrowdPackage);
        // Drops any id copied from the DTO so the database assigns the key.
        adTicketThirdPartyCrowdPackage.setId(null);
        int result = adTicketThirdPartyCrowdPackageMapperExt.insert(adTicketThirdPartyCrowdPackage);
        // When no row is inserted, nothing is pushed and the method returns null.
        if (result > 0) {
            prodPusher.pushToProd(ProdServiceNameEnum.THIRD_PARTY_CROWD_PACKAGE.getServiceName(), null, JSONArray.toJSONBytes(adTicketThirdPartyCrowdPackage));
            return adTicketThirdPartyCrowdPackage.getId();
        }
        return null;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(AdTicketThirdPartyCrowdPackageDto adTicketThirdPartyCrowdPackageDto) throws Exception {
        AdTicketThirdPartyCrowdPackage adTicketThirdPartyCrowdPackage = new AdTicketThirdPartyCrowdPackage();
        BeanUtils.copyProperties(adTicketThirdPartyCrowdPackageDto, adTicketThirdPartyCrowdPackage);
        // A null id in the DTO throws NullPointerException here before any update runs.
        adTicketThirdPartyCrowdPackage.setId(adTicketThirdPartyCrowdPackageDto.getId().longValue());
        int result = adTicketThirdPartyCrowdPackageMapperExt.updateByPrimaryKeySelective(adTicketThirdPartyCrowdPackage);
        // The push runs only when a row was updated, and it carries only the fields copied from
        // the DTO.
        if (result > 0) {
            // Sends only the fields copied from the DTO, so fields the DTO lacks are absent from
            // the payload.
            prodPusher.pushToProd(ProdServiceNameEnum.THIRD_PARTY_CROWD_PACKAGE.getServiceName(), null, JSONArray.toJSONBytes(adTicketThirdPartyCrowdPackage));
        }
        return result;
    }

    @Override
    public List<AdTicketThirdPartyCrowdPackageVo> findById(String ids) {
        // Blank input returns null, not an empty list, so callers must check for null.
        if (StringUtil.isBlank(ids)) {
            return null;
        }
        // Parts are not trimmed, so "1, 2" throws NumberFormatException on " 2". An empty middle
        // part, as in "1,,2", also throws, while trailing commas are dropped by split.
        String[] idsStr = ids.split(",");
        List<Long> assetsAdxIds = new ArrayList<>(idsStr.length);
        for (String id : idsStr) {
            assetsAdxIds.add(Long.valueOf(id));
        }
        return adTicketThirdPartyCrowdPackageMapperExt.findByIds(assetsAdxIds);
    }

    @Override
    public PageInfo<AdTicketThirdPartyCrowdPackageVo> findAll(AdTicketThirdPartyCrowdPackageDto searchDto)
            throws Exception {
        // Pages the findAll query that follows; the page size and number come from the search DTO.
        PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
        List<AdTicketThirdPartyCrowdPackageVo> listVo = adTicketThirdPartyCrowdPackageMapperExt.findAll(searchDto);
        PageInfo<AdTicketThirdPartyCrowdPackageVo> pageInfo = new PageInfo<>(listVo);
        return pageInfo;
    }

    @Override
    public List<AdTicketThirdPartyCrowdPackageVo> getList(AdTicketThirdPartyCrowdPackageDto searchDto)
            throws Exception {
        // Same query as findAll but without startPage, so every matching row is returned.
        return adTicketThirdPartyCrowdPackageMapperExt.findAll(searchDto);
    }

    @Override
    public void delete(Long id) throws Exception {
        // Loads the values of all rules with this target and rule type; each value is a
        // comma-separated list of package ids.
        List<String> ruleList = adRulesService.findByTargetAndRuleType(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
                RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue());
        for (String ruleValue : ruleList) {
            // StringUtils.split skips empty tokens and returns null for a null value, which the
            // check below handles.
            String[] values = StringUtils.split(ruleValue, ",");
            if (values != null) {
                for (String value : values) {
                    // 如果引用该数据则不能删除
                    if (value.equals(id.toString())) {
                        throw new ValidateException("该数据已被引用！");
                    }
                }
            }
        }
        // Reached only when no rule names the id. Unlike add and update, nothing is pushed to prod
        // afterwards.
        adTicketThirdPartyCrowdPackageMapperExt.deleteByPrimaryKey(id);
    }
}
