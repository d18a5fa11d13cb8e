/*
 * Wraps the provider-finance facade for audit pages and audit actions, adjusting results for the
 * calling user. getAuditPage blanks contact details unless isFk is true. getAuditStatusPage
 * resolves tag ids to names through the KFZBQ dictionary and stamps each row with the user's
 * audit, edit and tag permissions. audit and firstAudit turn a failed facade result into a
 * BusinessException, so callers only ever receive a success value.
 */
package com.zennerix.adsmanager.service.adsmedia.impl;

import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFinanceFacadeIntegration;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.service.adsmedia.ProviderFinanceService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.zennerix.adsmedia.facade.model.provider.ProviderFinanceListRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderStatusListRO;
import com.github.pagehelper.PageInfo;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProviderFinanceServiceImpl implements ProviderFinanceService {
    private static final Logger log = LoggerFactory.getLogger(ProviderFinanceServiceImpl.class);

    @Autowired
    private ProviderFinanceFacadeIntegration providerFinanceFacadeIntegration;

    @Autowired
    private DictionariesService dictionariesService;

    @Override
    public PageInfo<ProviderFinanceListRO> getAuditPage(boolean isFk, String keywords, String mjCode, String bdCode, long providerId, Byte status, Integer areaType, Integer pageNum, Integer pageSize) {
        PageInfo<ProviderFinanceListRO> auditPage = providerFinanceFacadeIntegration.getAuditPage(keywords, mjCode, bdCode, providerId, status, areaType, pageNum, pageSize);
        // A null page or null list is returned as is. Rows are edited in place, so phone number
        // and contacts come back as empty strings, not null.
        if(!isFk && auditPage !=null && auditPage.getList()!=null){//不是风控，屏蔽部分数据
            auditPage.getList().stream().forEach(e->{
                e.setPhoneNum("");
                e.setContacts("");
            });
        }
        return auditPage;
    }

    @Override
    public PageInfo<ProviderStatusListRO> getAuditStatusPage(User user,String providerName, String email, Byte financeStatus, Byte mediaStatus, Byte appEntranceStatus, String mjCode,String bdCode, Boolean isOrderByDateDesc, String code, Integer areaType, Integer pageNum, Integer pageSize) {
        PageInfo<ProviderStatusListRO> auditStatusPage = providerFinanceFacadeIntegration.getAuditStatusPage(providerName, email, financeStatus, mediaStatus, appEntranceStatus, mjCode, bdCode, isOrderByDateDesc, code, areaType, pageNum, pageSize);
        if(auditStatusPage.getList()!=null){//给结果设置标签名
            //是否有标签编辑权(平台运营leader、riskControl)
            boolean isEditTag = user.getRoleCodes().contains(RoleEnum.PING_TAI_YUN_YING_LEADER.getCode()) || user.getRoleCodes().contains(RoleEnum.RISK_CONTROL.getCode());
            // 是否有开发者编辑权(mjLead，riskControl)
            boolean isEdit =  user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) || user.getRoleCodes().contains(RoleEnum.RISK_CONTROL.getCode());
            // 是否有审核权限(mj、mjLeader、riskControl)
            boolean isAudit =  user.getRoleCodes().contains(RoleEnum.MJ.getCode()) || user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) || user.getRoleCodes().contains(RoleEnum.RISK_CONTROL.getCode());
            // The three permission flags depend only on the user, so every row gets the same
            // values. The dictionary map, keyed by tag id, is loaded once per page rather than
            // once per row.
            Map<String, String> kfzbqMap = dictionariesService.getIdDetailMapByCode("KFZBQ");
            auditStatusPage.getList().stream().forEach(e->{
                String tags = e.getTags();
                // Blank tags leave tagNames unset, but the permission flags below are still
                // applied to the row.
                if (StringUtils.isNotBlank(tags)) {
                    // Example: tags "3,7,9" with map {3: A, 9: C} give tagNames "A,C", and id 7,
                    // having no entry, is skipped. Ids are not trimmed, so in "3, 9" the id " 9"
                    // would not match.
                    String[] tagArray = tags.split(",");
                    StringBuilder tagNams = new StringBuilder();
                    for (String tagId : tagArray) {
                        String tagName = kfzbqMap.get(tagId);
                        if (tagName != null) {
                            tagNams.append(tagName).append(",");
                        }
                    }
                    // Removes the trailing comma. When no id matched, tagNames becomes an empty
                    // string.
                    if (tagNams.length() > 0) {
                        tagNams.deleteCharAt(tagNams.length() - 1);
                    }
                    e.setTagNames(tagNams.toString());
                }
                e.setOperatorAudit(isAudit);
                e.setOperatorEdit(isEdit);
                e.setOperatorTag(isEditTag);
            });
        }
        return auditStatusPage;
    }

    @Override
    public Boolean audit(boolean isRiskController, Long id, Boolean auditPass, String auditRefuseReason, String reviewRefuseIds, String modifier) {
        boolean result = providerFinanceFacadeIntegration.audit(isRiskController, id, auditPass, auditRefuseReason, reviewRefuseIds, modifier);
        // A false result from the facade becomes a BusinessException, so this method either
        // returns true or throws.
        if(!result){
            throw new BusinessException("审核失败！");
        }
        return true;
    }

    @Override
    public FirstProviderAuditDto firstAudit(Long providerId, Boolean auditPass, String modifier, boolean isRiskController) {
        FirstProviderAuditDto firstProviderAuditDto = providerFinanceFacadeIntegration.firstAudit(providerId, auditPass, modifier, isRiskController);
        // A null DTO from the facade counts as failure; any non-null DTO is returned as given.
        if(firstProviderAuditDto == null){
            throw new BusinessException("审核失败！");
        }
        return firstProviderAuditDto;
    }
}
