/*
 * Turns remote provider-finance calls into plain return values for callers. Each public method
 * forwards its arguments to ProviderFinanceFacadeService and returns the payload of the
 * ResultModel when isSuccessed() is true. When the call is not successful, the error code and
 * description are logged; when it throws, the exception is logged. Either way the method returns a
 * fallback: an empty page, false, or null. getAuditStatusPage also resolves each row's MJ name
 * through AclUserIntegration before returning the page.
 */
package com.zennerix.adsmanager.integration.adsmedia.provider;

import com.zennerix.acl.facade.model.UserRo;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.service.ProviderFinanceFacadeService;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.zennerix.adsmedia.facade.model.provider.ProviderFinanceListRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderStatusListRO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProviderFinanceFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(ProviderFinanceFacadeIntegration.class);

    @Autowired
    private ProviderFinanceFacadeService providerFinanceFacadeService;

    /**
     * Used only by getAuditStatusPage, to turn an mjCode into a display name.
     */
    @Autowired
    private AclUserIntegration aclUserIntegration;

    /**
     * 财务后台-开发者账户管理列表
     */
    public PageInfo<ProviderFinanceListRO> getAuditPage(String keywords,String mjCode,
                                                        String bdCode, long providerId,
                                                        Byte status, Integer areaType,
                                                        Integer pageNum, Integer pageSize) {
        try {
            // Arguments are forwarded in the same order; providerId is a primitive long, so a
            // value is always sent.
            ResultModel<PageInfo<ProviderFinanceListRO>> resultModel = providerFinanceFacadeService.getAuditPage(keywords,
                    mjCode, bdCode, providerId, status, areaType, pageNum, pageSize);
            // A failed remote result is logged instead of thrown, so callers get the same empty
            // page for an error as for a query with no matches.
            if(resultModel.isSuccessed()){
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，查询开发者财务管理列表失败！-->{},{}",resultModel.getErrorCode(),resultModel.getErrorDesc());
            }
        }catch (Exception e){
            log.error("查询开发者财务管理列表异常",e);
        }
        // Reached after any failure or exception, so callers never receive null from this method.
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * 审核状态列表
     */
    public PageInfo<ProviderStatusListRO> getAuditStatusPage(String providerName,String email,Byte financeStatus,
                                                             Byte mediaStatus, Byte appEntranceStatus,String mjCode,String bdCode,
                                                             Boolean isOrderByDateDesc, String code,
                                                             Integer areaType,
                                                             Integer pageNum, Integer pageSize) {
        try {
            ResultModel<PageInfo<ProviderStatusListRO>> resultModel = providerFinanceFacadeService.getAuditStatusPage(providerName, email, financeStatus,
                    mediaStatus, appEntranceStatus,mjCode, bdCode, isOrderByDateDesc, code,areaType,pageNum, pageSize);
            if(resultModel.isSuccessed()){
                PageInfo<ProviderStatusListRO> pageInfo = resultModel.getReturnValue();
                // Rows with a blank mjCode keep whatever mjName the remote service returned. Each
                // non-blank code triggers its own ACL lookup, so a page of 20 coded rows makes up
                // to 20 calls, even when codes repeat.
                for(ProviderStatusListRO providerStatusListRO : pageInfo.getList()){
                    if(StringUtils.isNotBlank(providerStatusListRO.getMjCode())){
                        UserRo userRo = aclUserIntegration.queryUserByUsername(providerStatusListRO.getMjCode());
                        // An exception thrown while enriching any row is caught below and discards
                        // the whole page in favour of the empty page.
                        providerStatusListRO.setMjName(userRo.getName());
                    }
                }
                return pageInfo;
            } else {
                log.error("开发者后台异常，查询开发者财务管理列表失败！-->{},{}",resultModel.getErrorCode(),resultModel.getErrorDesc());
            }
        }catch (Exception e){
            log.error("查询开发者财务管理列表异常",e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * 审核开发者财务信息
     * @param providerId 开发者id
     * @param auditPass  是否通过
     * @param refuseReason 拒绝原因
     * @param reviewRefuseIds 拒绝项
     */
    public Boolean audit(boolean isRiskController, Long providerId, Boolean auditPass, String refuseReason, String reviewRefuseIds, String modifier){
        try {
            // isRiskController is the first argument here but is passed last to the remote audit
            // call.
            ResultModel<Boolean> resultModel = providerFinanceFacadeService.audit(providerId, auditPass, refuseReason, reviewRefuseIds, modifier, isRiskController);
            if(resultModel.isSuccessed()){
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，审核开发者财务信息失败！-->{},{}",resultModel.getErrorCode(),resultModel.getErrorDesc());
            }
        }catch (Exception e){
            log.error("审核开发者财务信息失败异常",e);
        }
        // A failed or throwing call reports false, the same value as an unsuccessful audit, so
        // callers cannot tell the two apart.
        return false;
    }

    /**
     * initAc审核开发者信息
     */
    public FirstProviderAuditDto firstAudit(Long providerId, Boolean auditPass, String modifier,boolean isRiskController) {
        try {
            ResultModel<FirstProviderAuditDto> firstAudit = providerFinanceFacadeService.firstAudit(providerId, auditPass, modifier, isRiskController);
            if(firstAudit.isSuccessed()){
                return firstAudit.getReturnValue();
            }
            // Reached only when the result is unsuccessful, because the success branch returns.
            log.error("开发者后台异常，审核开发者信息失败！-->{},{}", firstAudit.getErrorCode(), firstAudit.getErrorDesc());
        }catch (Exception e){
            log.error("审核开发者信息失败异常", e);
        }
        // null is the failure signal, so callers must check for it before reading the audit
        // result.
        return null;
    }
}
