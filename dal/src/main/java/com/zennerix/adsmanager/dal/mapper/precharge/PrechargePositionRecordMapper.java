/*
 * Declares the MyBatis mapper for PrechargePositionRecord rows. Count, delete, select and update
 * can be driven by a PrechargePositionRecordExample criteria object or keyed by Long id, alongside
 * a Map-driven consumption query and bulk removal by account and position ids.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.model.dao.precharge.PrechargePositionRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargePositionRecordExample;
import com.zennerix.adsmanager.model.vo.PrechargePositionConsumeVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PrechargePositionRecordMapper {
    long countByExample(PrechargePositionRecordExample example);

    int deleteByExample(PrechargePositionRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insertSelective(PrechargePositionRecord record);

    List<PrechargePositionRecord> selectByExample(PrechargePositionRecordExample example);

    PrechargePositionRecord selectByPrimaryKey(Long id);

    /**
     * Both example-driven updates bind their arguments as record and example, and each int result
     * is the number of rows updated.
     */
    int updateByExampleSelective(@Param("record") PrechargePositionRecord record, @Param("example") PrechargePositionRecordExample example);

    int updateByExample(@Param("record") PrechargePositionRecord record, @Param("example") PrechargePositionRecordExample example);

    int updateByPrimaryKeySelective(PrechargePositionRecord record);

    /**
     * Takes a raw Map and returns PrechargePositionConsumeVo views, so only the mapped statement
     * sets the required keys.
     */
    List<PrechargePositionConsumeVo> findPositionRecord(Map params);

    /**
     * Binds the date String as startDate, the account as accountId and the position list as
     * positionIds; the statement never sees the Java name consumeTime.
     */
    int deleteByPositionIds(@Param("startDate") String consumeTime, @Param("accountId") Long accountId, @Param("positionIds") List<String> positionIds);
}
