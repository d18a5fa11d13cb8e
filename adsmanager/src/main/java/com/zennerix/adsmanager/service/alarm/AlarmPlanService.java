package com.zennerix.adsmanager.service.alarm;

import com.zennerix.adsmanager.model.dao.alarm.AlarmPlan;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.ro.AlarmPlanRo;
import com.github.pagehelper.PageInfo;

/**
 * 告警方案接口
 *
 */
public interface AlarmPlanService {

    PageInfo<AlarmPlan> queryList(AlarmPlanRo alarmPlanRo);

    /**
     * 添加告警方案
     *
     * @param alarmPlanRo
     * @param user
     * @return
     */
    Boolean add(AlarmPlanRo alarmPlanRo, User user);

    /**
     * 修改
     *
     * @param alarmPlanRo
     * @param user
     * @return
     */
    Boolean modify(AlarmPlanRo alarmPlanRo, User user);

    /**
     * 删除
     *
     * @param alarmPlanRo
     * @param user
     * @return
     */
    Boolean delete(AlarmPlanRo alarmPlanRo, User user);

}
