package com.zennerix.adsmanager.service.adsmedia;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.zennerix.adsmedia.facade.model.provider.ProviderFinanceListRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderStatusListRO;
import com.github.pagehelper.PageInfo;

/**
 * Finance audits of providers. A failed audit surfaces as an exception, not as a false result.
 */
public interface ProviderFinanceService {

    /**
     * 获取审核分页数据
     * @param isFk
     * @param keywords
     * @param mjCode
     * @param bdCode
     * @param providerId
     * @param status
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<ProviderFinanceListRO> getAuditPage(boolean isFk, String keywords, String mjCode, String bdCode, long providerId, Byte status, Integer areaType, Integer pageNum, Integer pageSize);
    /**
     * The user's role codes decide which operator flags each row gets. Tag ids come back resolved
     * to names from the dictionary.
     */
    PageInfo<ProviderStatusListRO> getAuditStatusPage(User user,String providerName, String email, Byte financeStatus, Byte mediaStatus, Byte appEntranceStatus, String mjCode, String bdCode, Boolean isOrderByDateDesc, String code, Integer areaType, Integer pageNum, Integer pageSize);

    /**
     * 账户信息审核操作
     * @param isRiskController
     * @param id
     * @param auditPass
     * @param auditRefuseReason
     * @param modifier
     * @return
     */
    Boolean audit(boolean isRiskController, Long id, Boolean auditPass, String auditRefuseReason, String reviewRefuseIds, String modifier);


    /**
     * 能量墙广告位初审审核
     * @param providerId
     * @param auditPass
     * @param modifier
     * @param isRiskController
     * @return
     */
    FirstProviderAuditDto firstAudit(Long providerId, Boolean auditPass, String modifier, boolean isRiskController);

}
