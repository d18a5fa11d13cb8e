package com.zennerix.adsmanager.service.audit;

public interface LandingPageAuditService {
    /**
     * 落地页审核管理
     * @param id 落地页ID
     * @param status 审核状态
     * @param remark 拒绝理由
     */
    void landingPageAudit(Long id, Short status, String remark);
}
