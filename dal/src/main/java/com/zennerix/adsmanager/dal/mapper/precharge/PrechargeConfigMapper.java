/*
 * Declares the MyBatis mapper for PrechargeConfig. Queries and updates can be driven by a
 * PrechargeConfigExample criteria object or keyed by Long id, alongside per-account balance
 * changes and lookups by position and keyword.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.model.dao.precharge.PrechargeConfig;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeConfigExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeConfigMapper {
    long countByExample(PrechargeConfigExample example);

    int insertSelective(PrechargeConfig record);

    List<PrechargeConfig> selectByExampleWithBLOBs(PrechargeConfigExample example);

    List<PrechargeConfig> selectByExample(PrechargeConfigExample example);

    PrechargeConfig selectByPrimaryKey(Long id);

    /**
     * All three example-driven updates bind their arguments as record and example, the names the
     * mapped statement refers to.
     */
    int updateByExampleSelective(@Param("record") PrechargeConfig record, @Param("example") PrechargeConfigExample example);

    int updateByExampleWithBLOBs(@Param("record") PrechargeConfig record, @Param("example") PrechargeConfigExample example);

    int updateByExample(@Param("record") PrechargeConfig record, @Param("example") PrechargeConfigExample example);

    int updateByPrimaryKeySelective(PrechargeConfig record);

    int updateByPrimaryKeyWithBLOBs(PrechargeConfig record);

    int updateByPrimaryKey(PrechargeConfig record);

    /**
     * Both balance calls bind the account as accountId and the BigDecimal amount as changeAmount.
     * The int result is the number of rows changed, so 0 means no row was touched.
     */
    int updateBalanceDeduct(@Param("accountId") Long accountId, @Param("changeAmount") BigDecimal chargeAmount);

    int updateBalanceAdd(@Param("accountId") Long accountId, @Param("changeAmount") BigDecimal chargeAmount);

    List<PrechargeConfig> selectAll();

    /**
     * Returns a single record, so a statement that matches more than one row makes MyBatis throw
     * TooManyResultsException.
     */
    PrechargeConfig selectExistPosition(@Param("position") String position, @Param("id") Long id);

    /**
     * The search text is bound as keyword and the account id as currentAccountId.
     */
    List<PrechargeConfig> listAllPrechargeConfig(@Param("keyword") String keyword, @Param("currentAccountId") Long accountId);


}
