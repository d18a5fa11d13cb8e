/*
 * Declares MyBatis access to industry audit entries: primary-key delete, insert, select and
 * selective update, lookup by a Long code, a list of IndustryAuditVo views, and an int count keyed
 * by an industry code.
 */
package com.zennerix.adsmanager.dal.mapper.audit;

import com.zennerix.adsmanager.model.dao.audit.IndustryAudit;
import com.zennerix.adsmanager.model.vo.audit.IndustryAuditVo;

import java.util.List;

public interface IndustryAuditMapper {
    int deleteByPrimaryKey(Long id);

    int insert(IndustryAudit record);

    IndustryAudit selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(IndustryAudit record);

    IndustryAudit selectByCode(Long code);

    List<IndustryAuditVo> selectList();

    int countTicketTagAuditNum(Long industryCode);
}
