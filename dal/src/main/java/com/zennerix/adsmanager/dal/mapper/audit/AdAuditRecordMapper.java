/*
 * Declares MyBatis access to ad audit records: primary-key delete, full and selective insert,
 * select, full or selective update, and a list query that takes an AdAuditRecordDto filter and
 * returns AdAuditRecordVo views.
 */
package com.zennerix.adsmanager.dal.mapper.audit;

import com.zennerix.adsmanager.model.dao.audit.AdAuditRecord;
import com.zennerix.adsmanager.model.dto.AdAuditRecordDto;
import com.zennerix.adsmanager.model.vo.AdAuditRecordVo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface AdAuditRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdAuditRecord record);

    int insertSelective(AdAuditRecord record);

    AdAuditRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdAuditRecord record);

    int updateByPrimaryKey(AdAuditRecord record);

    //获取审核记录列表
    List<AdAuditRecordVo> getPage(AdAuditRecordDto dto);
}
