/*
 * Declares the MyBatis mapper for PrechargeNewRecord rows. It has Long-keyed row calls, a
 * BigDecimal total for one account up to an end date, and a list of that account's records between
 * two date Strings.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.model.dao.precharge.PrechargeNewRecord;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeNewRecordMapper {
    int deleteByPrimaryKey(Long id);

    int insert(PrechargeNewRecord record);

    int insertSelective(PrechargeNewRecord record);

    PrechargeNewRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(PrechargeNewRecord record);

    int updateByPrimaryKey(PrechargeNewRecord record);

    /**
     * The end date is a String bound as endDate. MyBatis returns null for the BigDecimal when no
     * row or a NULL value comes back, so callers must check it before doing arithmetic.
     */
    BigDecimal getTotalRechargeCorrectAmount(@Param("accountId") Long accountId, @Param("endDate") String endTime);

    /**
     * 获取充值账号从待生效日期到结束时间这个区间可用的充值记录
     *
     * @param accountId
     * @param waitValidTime
     * @param endTime
     * @return
     */
    List<PrechargeNewRecord> getListByParam(@Param("accountId") Long accountId, @Param("startTime") String waitValidTime, @Param("endTime") String endTime);
}
