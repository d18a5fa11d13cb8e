package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.model.dto.AdTicketAuditSearchDTO;
import com.zennerix.adsmanager.model.vo.AdTicketAuditVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface AdAuditService {

    /**
     * 查询审核对象状态列表
     */
    PageInfo<AdTicketAuditVo> getTicketAuditList(AdTicketAuditSearchDTO adTicketAuditSearchDTO) throws Exception;

    /**
     * 保存素材投放方式备注
     */
    void updateTicketRemark(Integer ticketId, String remark);

    /**
     * 审核
     */
    void asstesAudit(Integer id, List<Long> ids, Short auditStatus, String refuseReason, Integer ticketType, short checkStatus, String auditUser) throws Exception;
}
