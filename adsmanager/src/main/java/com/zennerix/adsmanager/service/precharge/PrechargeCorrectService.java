package com.zennerix.adsmanager.service.precharge;

import com.zennerix.adsmanager.facade.model.precharge.PrechargeCorrectSearchDTO;
import com.zennerix.adsmanager.model.dto.PrechargeCorrectDTO;
import com.zennerix.adsmanager.model.vo.PrechargeCorrectVo;
import com.github.pagehelper.PageInfo;

/**
 * Creates, lists and audits precharge correction records. A correction changes no balance until it
 * is approved through correctAudit.
 */
public interface PrechargeCorrectService {

    /**
     * 预付款自动新增修正记录
     *
     * @param dto
     */
    void add(PrechargeCorrectDTO dto);

    /**
     * 预付款修正记录列表
     *
     * @param searchDTO
     * @return
     */
    PageInfo<PrechargeCorrectVo> getRecordList(PrechargeCorrectSearchDTO searchDTO);

    /**
     * 预付款修正审核
     *
     * @param correctId
     * @param auditStatus
     * @param refuseRemark
     * @param modifyUser
     * @return
     */
    Boolean correctAudit(Long correctId, Byte auditStatus, String refuseRemark, String modifyUser);

}
