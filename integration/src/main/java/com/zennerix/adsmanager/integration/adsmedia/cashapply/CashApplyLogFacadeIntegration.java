/*
 * Fetches a page of developer withdrawal records from the adsmedia facade and fills in names for
 * their BD and mj codes using AclUserIntegration. getCashApplyLogList calls the facade, then
 * changeMjAndBd rewrites the DTOs of the returned page in place. On an unsuccessful result, or an
 * exception from either service, the empty page from FacadePageInfoUtil is returned instead.
 */
package com.zennerix.adsmanager.integration.adsmedia.cashapply;

import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.cashapplylog.CashApplyLogPageDto;
import com.zennerix.adsmedia.facade.model.cashapplylog.CashApplyLogPageSearchDto;
import com.zennerix.adsmedia.facade.service.CashApplyLogFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 开发者提现记录接口集成
 */
@Service
public class CashApplyLogFacadeIntegration {

    @Autowired
    private CashApplyLogFacadeService cashApplyLogFacadeService;

    @Autowired
    private AclUserIntegration aclUserIntegration;

    private static final Logger LOGGER = LoggerFactory.getLogger(CashApplyLogFacadeIntegration.class);

    /**
     * Never hands the facade's failure to callers: success gives the enriched page and anything
     * else gives the empty page, so callers cannot tell "no records" from an error.
     */
    public PageInfo<CashApplyLogPageDto> getCashApplyLogList(CashApplyLogPageSearchDto searchDto) {
        try {
            ResultModel<PageInfo<CashApplyLogPageDto>> resultModel = cashApplyLogFacadeService.getPageCashApplyLog(searchDto);
            if (resultModel.isSuccessed()) {
                // Must run before the return, because it mutates the DTOs inside this same page
                // object.
                changeMjAndBd(resultModel);
                return resultModel.getReturnValue();
            } else {
                LOGGER.error("开发者后台异常，获取开发者提现记录失败！-->{},{}",
                        resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            // Also catches failures of the ACL lookups inside changeMjAndBd, so a name lookup
            // error discards the whole page.
            LOGGER.error("获取开发者提现记录异常", e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * 将媒介和bd编码转换为名称
     *
     * @param resultModel
     **/
    private void changeMjAndBd(ResultModel<PageInfo<CashApplyLogPageDto>> resultModel) {
        if (resultModel == null || !resultModel.isSuccessed() || resultModel.getReturnValue() == null) {
            return;
        }
        List<CashApplyLogPageDto> list = resultModel.getReturnValue().getList();
        if (CollectionUtils.isNotEmpty(list)) {
            // Each role is queried once per page rather than once per record. The lookups below
            // use each map as code to display name.
            Map<String, String> bdMaps = aclUserIntegration.queryUserByRoleCode("BD", false);
            Map<String, String> mjMaps = aclUserIntegration.queryUserByRoleCode("mj", false);
            for (CashApplyLogPageDto applyLog : list) {
                // A null map leaves that name field as the facade sent it. A code missing from the
                // map sets an empty string: for example, a bdCode "x1" that is absent from bdMaps
                // gives bdName "".
                if (bdMaps != null) {
                    applyLog.setBdName(bdMaps.getOrDefault(applyLog.getBdCode(), ""));
                }
                if (mjMaps != null) {
                    applyLog.setMjName(mjMaps.getOrDefault(applyLog.getMjCode(), ""));
                }
            }
        }
    }

}
