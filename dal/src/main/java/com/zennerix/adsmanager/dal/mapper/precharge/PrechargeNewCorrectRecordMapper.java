/*
 * Declares the MyBatis mapper for PrechargeNewCorrectRecord rows, with the same shape as
 * PrechargeCorrectRecordMapper. It has Long-keyed row calls, a DTO-driven search returning
 * PrechargeCorrectVo views, a Map-driven audit update and a latest-record query.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.facade.model.precharge.PrechargeCorrectSearchDTO;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewCorrectRecord;
import com.zennerix.adsmanager.model.vo.PrechargeCorrectVo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeNewCorrectRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PrechargeNewCorrectRecord record);

    int insertSelective(PrechargeNewCorrectRecord record);

    PrechargeNewCorrectRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PrechargeNewCorrectRecord record);

    int updateByPrimaryKey(PrechargeNewCorrectRecord record);

    /**
     * Result columns map onto the view class PrechargeCorrectVo, not onto the record type.
     */
    List<PrechargeCorrectVo> getRecordList(PrechargeCorrectSearchDTO searchDto);

    /**
     * The int result is the affected row count, so 0 tells the caller that nothing was updated.
     */
    int correctAudit(Map params);

    /**
     * 获取所有充值账号最新一条修正记录
     * @return
     */
    List<PrechargeNewCorrectRecord> getAllLatestCorrectRecord();
}
