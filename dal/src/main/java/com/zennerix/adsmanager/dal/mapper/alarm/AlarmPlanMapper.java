/*
 * Declares MyBatis operations for alarm plans: listing filtered by an AlarmPlanRo, default-plan
 * lookup as an AlarmPlanPositionVo, selective insert and update, deletion by id and a plan-name
 * check.
 */
package com.zennerix.adsmanager.dal.mapper.alarm;

import com.zennerix.adsmanager.model.dao.alarm.AlarmPlan;
import com.zennerix.adsmanager.model.ro.AlarmPlanRo;
import com.zennerix.adsmanager.model.vo.AlarmPlanPositionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AlarmPlanMapper {

   List<AlarmPlan> queryList(@Param("alarmPlanRo") AlarmPlanRo alarmPlanRo);

   AlarmPlanPositionVo queryDefaultPlan();

   Boolean insertSelective(AlarmPlan alarmPlan);

   Boolean updateByPrimaryKeySelective(AlarmPlan alarmPlan);

   /**
    * Binds id and creator under those names, so a caller must supply both values.
    */
   AlarmPlan selectByIdAndCreator(@Param("id") Long id,@Param("creator") String creator);

   Boolean deleteById(@Param("id")Long id);

   Boolean existByPlanName(@Param("planName") String planName);
}
