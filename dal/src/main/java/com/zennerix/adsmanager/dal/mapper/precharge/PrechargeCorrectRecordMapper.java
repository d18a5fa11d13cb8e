/*
 * Declares the MyBatis mapper for PrechargeCorrectRecord rows. It has single-row calls by Long id,
 * a search that turns a PrechargeCorrectSearchDTO into PrechargeCorrectVo views, a Map-driven
 * audit update and a per-account latest-record query.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.facade.model.precharge.PrechargeCorrectSearchDTO;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeCorrectRecord;
import com.zennerix.adsmanager.model.vo.PrechargeCorrectVo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeCorrectRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insertSelective(PrechargeCorrectRecord record);

    PrechargeCorrectRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PrechargeCorrectRecord record);

    List<PrechargeCorrectVo> getRecordList(PrechargeCorrectSearchDTO searchDto);

    /**
     * Takes a raw Map, so only the mapped statement fixes the keys it needs and the compiler
     * checks none of them.
     */
    int correctAudit(Map params);

    /**
     * 获取所有充值账号最新一条修正记录
     * @return
     */
    List<PrechargeCorrectRecord> getAllLatestCorrectRecord();
}
