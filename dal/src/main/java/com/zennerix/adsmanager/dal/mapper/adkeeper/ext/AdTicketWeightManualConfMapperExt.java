/*
 * Adds batch operations by ticket id on the weight manual-conf table to the base mapper, for reads
 * and intervention-factor updates, each run by MyBatis from a mapped statement.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketWeightManualConfMapperExt extends AdTicketWeightManualConfMapper {
    List<AdTicketWeightManualConf> selectByTicketIds(@Param("ticketIds") List<Long> ticketIds);

    /**
     * A lone map is unnamed, so the statement reads its keys directly and they must match.
     */
    int updateInterventionFactor(Map<String, Object> map);

    /**
     * The int is the affected row count.
     */
    int batchUpdateTicketWeight(@Param("ticketIds") List<Long> ticketIds, @Param("interventionFactor") Double interventionFactor, @Param("operationUserName") String operationUserName);

    /**
     * 根据id秒起集合批量更新干预因子
     *
     * @param ids                     秒起id集合
     * @param oldInterventionFactor   修改前的干预因子
     * @param newInterventionFactor   修改后的干预因子
     * @return
     */
    Integer batchCompareAndUpdateInterventionFactorByIds(@Param("ids") List<Long> ids, @Param("oldInterventionFactor") Double oldInterventionFactor, @Param("newInterventionFactor") Double newInterventionFactor);
}
