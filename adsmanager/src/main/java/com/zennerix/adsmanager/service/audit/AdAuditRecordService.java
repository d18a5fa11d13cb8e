package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.model.dto.AdAuditRecordDto;
import com.zennerix.adsmanager.model.vo.AdAuditRecordVo;
import com.github.pagehelper.PageInfo;

public interface AdAuditRecordService {
    /**
     * 分页查询审核记录
     * @param adAuditRecordDto 分页参数
     * @return
     */
    PageInfo<AdAuditRecordVo> getPage(AdAuditRecordDto adAuditRecordDto);
}
