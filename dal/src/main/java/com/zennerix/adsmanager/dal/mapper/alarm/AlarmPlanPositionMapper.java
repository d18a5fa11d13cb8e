/*
 * Declares MyBatis operations that link ad positions to alarm plans: listing as
 * AlarmPlanPositionVo views, lookup by position id, insert, moving a position to another plan, and
 * deletion by plan id or row id.
 */
package com.zennerix.adsmanager.dal.mapper.alarm;

import com.zennerix.adsmanager.model.dao.alarm.AlarmPlanPosition;
import com.zennerix.adsmanager.model.ro.AdPositionAlarmRo;
import com.zennerix.adsmanager.model.vo.AlarmPlanPositionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AlarmPlanPositionMapper {

    List<AlarmPlanPositionVo> queryList(@Param("adPositionAlarmRo") AdPositionAlarmRo adPositionAlarmRo);

    AlarmPlanPosition selectByPositionId(@Param("adPositionId") String adPositionId);

    Boolean insertSelective(AlarmPlanPosition alarmPlanPosition);

    Boolean updateAlarmPlanId(@Param("adPositionId") String adPositionId,@Param("alarmPlanId") Long alarmPlanId);

    /**
     * Unlike the Boolean-returning deletes here, this one returns an Integer affected-row count.
     */
    Integer deleteByPlanId(@Param("id") Long id);

    Boolean deleteById(@Param("id") Long id);
}
