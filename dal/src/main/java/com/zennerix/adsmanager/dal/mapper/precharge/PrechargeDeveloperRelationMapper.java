/*
 * Declares the MyBatis mapper for PrechargeDeveloperRelation rows. It has Integer-keyed row calls,
 * a Map-driven search, a count over an appKey and a date range, and removal by account id.
 */
package com.zennerix.adsmanager.dal.mapper.precharge;

import com.zennerix.adsmanager.model.dao.precharge.PrechargeDeveloperRelation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PrechargeDeveloperRelationMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(PrechargeDeveloperRelation record);

    int insertSelective(PrechargeDeveloperRelation record);

    PrechargeDeveloperRelation selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(PrechargeDeveloperRelation record);

    int updateByPrimaryKey(PrechargeDeveloperRelation record);

    List<PrechargeDeveloperRelation> selectByParams(Map params);

    /**
     * The dates are Strings bound as startDate and endDate, so the statement does not see the Java
     * names startTime and endTime.
     */
    int countRepeatDeveloperDate(@Param("id") Integer id, @Param("appKey") String appKey, @Param("startDate") String startTime, @Param("endDate") String endTime);

    /**
     * Has a single unannotated parameter, so MyBatis passes the Long directly.
     */
    int deleteByAccountId(Long accountId);
}
