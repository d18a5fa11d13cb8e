/*
 * Records prepayment correction requests and audits them, turning an approved correction into a
 * ledger entry. add rejects unknown accounts, and accounts whose first listed correction still
 * awaits audit, before it stores the request. correctAudit moves a waiting request to the given
 * status and, on approval, writes a TYPE_CORRECT PrechargeNewRecord whose sign depends on the
 * correct type. getRecordList pages the stored requests with PageHelper. Balance calculations that
 * read PrechargeNewRecord rows pick up these corrections.
 */
package com.zennerix.adsmanager.service.precharge.impl;

import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewConfigMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewCorrectRecordMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeNewRecordMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.facade.model.precharge.PrechargeCorrectSearchDTO;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeCorrectRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewConfig;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewCorrectRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewRecord;
import com.zennerix.adsmanager.model.dto.PrechargeCorrectDTO;
import com.zennerix.adsmanager.model.vo.PrechargeCorrectVo;
import com.zennerix.adsmanager.service.precharge.PrechargeCorrectService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PrechargeNewCorrectServiceImpl implements PrechargeCorrectService {

    private static final Logger log = LoggerFactory.getLogger(PrechargeNewCorrectServiceImpl.class);

    @Autowired
    private PrechargeNewRecordMapper prechargeNewRecordMapper;

    @Autowired
    private PrechargeNewCorrectRecordMapper prechargeNewCorrectRecordMapper;

    @Autowired
    private PrechargeNewConfigMapper prechargeNewConfigMapper;


    /**
     * 预付款自动新增修正记录
     *
     * @param dto
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public void add(PrechargeCorrectDTO dto) {
        // The account must have a config row, because its name is copied onto the new correction.
        PrechargeNewConfig prechargeNewConfig = prechargeNewConfigMapper.selectByPrimaryKey(dto.getAccountId());
        if (null == prechargeNewConfig) {
            throw new BusinessException("账号id不存在");
        }
        PrechargeCorrectSearchDTO searchDTO = new PrechargeCorrectSearchDTO();
        searchDTO.setAccountId(dto.getAccountId());
        List<PrechargeCorrectVo> recordList = prechargeNewCorrectRecordMapper.getRecordList(searchDTO);
        // Only the first row the mapper returns for the account is inspected; if that row is still
        // waiting for audit, the new correction is refused.
        if (CollectionUtils.isNotEmpty(recordList)) {
            PrechargeCorrectVo prechargeCorrectVo = recordList.get(0);
            if (PrechargeCorrectRecord.STATUS_AUDIT_WAIT.equals(prechargeCorrectVo.getAuditStatus())) {
                throw new BusinessException("待审核状态修正数据不可操作");
            }
        }
        PrechargeNewCorrectRecord prechargeCorrectRecord = new PrechargeNewCorrectRecord();
        // Same-named properties are copied from the DTO, and then the account name is taken from
        // the config.
        BeanUtils.copyProperties(dto, prechargeCorrectRecord);
        prechargeCorrectRecord.setAccountName(prechargeNewConfig.getAccountName());
        prechargeNewCorrectRecordMapper.insertSelective(prechargeCorrectRecord);

    }

    /**
     * 预付款修正记录列表
     *
     * @param searchDTO
     * @return
     */
    @Override
    public PageInfo<PrechargeCorrectVo> getRecordList(PrechargeCorrectSearchDTO searchDTO) {
        // PageHelper applies the paging to the next query on this thread and fills the returned
        // Page, so the mapper's own return value is not needed.
        Page<PrechargeCorrectVo> page = PageHelper.startPage(searchDTO.getPageNum(), searchDTO.getPageSize());

        prechargeNewCorrectRecordMapper.getRecordList(searchDTO);
        return page.toPageInfo();
    }

    /**
     * 预付款修正审核
     *
     * @param correctId
     * @param auditStatus
     * @param refuseRemark
     * @param modifyUser
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public synchronized Boolean correctAudit(Long correctId, Byte auditStatus, String refuseRemark, String modifyUser) {
        //检查记录是否存在且状态为待审核
        PrechargeNewCorrectRecord prechargeNewCorrectRecord = prechargeNewCorrectRecordMapper.selectByPrimaryKey(correctId);
        // A missing record, or one no longer waiting for audit, yields false with no write, so a
        // request that has already been audited is left untouched.
        if (null == prechargeNewCorrectRecord) {
            return false;
        }
        if (!PrechargeNewCorrectRecord.STATUS_AUDIT_WAIT.equals(prechargeNewCorrectRecord.getAuditStatus())) {
            return false;
        }

        //更新修正记录状态、记录备注以及操作人
        Map map = Maps.newHashMap();
        map.put("correctId", correctId);
        map.put("auditStatus", auditStatus);
        map.put("refuseReason", refuseRemark);
        map.put("modifyUser", modifyUser);
        // A zero update count is treated as failure, and no ledger entry is written.
        int auditResult = prechargeNewCorrectRecordMapper.correctAudit(map);
        if (auditResult == 0) {
            log.warn("预付修正审核未更新成功, 修正记录Id:{}", correctId);
            return false;
        }

        // Only approval creates a ledger entry; any other status only stores the new status, the
        // remark and the user.
        if (PrechargeCorrectRecord.STATUS_AUDIT_PASS.equals(auditStatus)) {
            //通过, 产生修正记录(+ -反过来下)
            PrechargeNewRecord prechargeNewRecord = new PrechargeNewRecord();

            // The sign is inverted relative to the correct type: a CORRECT_TYPE_PLUS correction of
            // 100 is stored as -100, and any other type stores +100.
            if (PrechargeNewCorrectRecord.CORRECT_TYPE_PLUS.equals(prechargeNewCorrectRecord.getCorrectType())) {
                prechargeNewRecord.setAmount(prechargeNewCorrectRecord.getCorrectAmount().negate());
            } else {
                prechargeNewRecord.setAmount(prechargeNewCorrectRecord.getCorrectAmount());
            }
            prechargeNewRecord.setAccountId(prechargeNewCorrectRecord.getAccountId());
            prechargeNewRecord.setAccountName(prechargeNewCorrectRecord.getAccountName());
            prechargeNewRecord.setCreateUser(modifyUser);
            prechargeNewRecord.setType(PrechargeNewRecord.TYPE_CORRECT);
            // The entry keeps the correction's own datetime, so the daily balance rebuild groups
            // it under that day and not under the day of the audit.
            prechargeNewRecord.setDatetime(prechargeNewCorrectRecord.getDatetime());
            prechargeNewRecordMapper.insertSelective(prechargeNewRecord);
        }

        return true;
    }
}
