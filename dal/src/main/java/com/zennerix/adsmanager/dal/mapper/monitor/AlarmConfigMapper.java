/*
 * MyBatis mapper for AlarmConfig rows tied to an alarm plan: a query by dimension and plan, single
 * and batch inserts, updates, deletion per plan, and a formula lookup by indication codes.
 */
package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.AlarmConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AlarmConfigMapper {

    /**
     * 根据指标所属维度以及预警计划id获得预警配置函数
     * @param dimension 维度
     * @param alarmPlanId 预警计划id
     * @return 预警配置函数
     */
    List<AlarmConfig> selectAll(@Param("dimension") Byte dimension, @Param("alarmPlanId") Long alarmPlanId);

    /**
     * Both update methods return void, so callers get no affected-row count from them.
     */
    void updateByPrimaryKeySelective(AlarmConfig record);

    void updateByPrimaryKey(AlarmConfig record);

    void insert(AlarmConfig record);

    Integer batchInsert(@Param("alarmConfigs") List<AlarmConfig> alarmConfigs);

    /**
     * Together with batchInsert, this allows a plan's configs to be replaced by deleting by plan
     * id and then inserting the new list.
     */
    Integer deleteByAlarmPlanId(@Param("alarmPlanId") Long alarmPlanId);

    /**
     * 获取预警计划某个指标的计算表达式
     * @param indications indication
     * @return List<String> 计算表达式
     */
    List<String> selectFormulasByIndications(@Param("indications") List<Integer> indications);
}
