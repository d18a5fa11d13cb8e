package com.zennerix.adsmanager.service.alarm;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.ro.AdPositionAlarmRo;
import com.zennerix.adsmanager.model.vo.AlarmPlanPositionVo;
import com.github.pagehelper.PageInfo;

/**
 * 广告位告警接口
 *
 */
public interface AdPositionAlarmService {

    /**
     * 分页查询
     *
     * @param adPositionAlarmRo
     * @param user
     * @return
     */
    PageInfo<AlarmPlanPositionVo> queryList(AdPositionAlarmRo adPositionAlarmRo, User user);

    /**
     * 提交 详情设置
     *
     * @param adPositionAlarmRo
     * @param user
     * @return
     */
    boolean submitAlarmPlans(AdPositionAlarmRo adPositionAlarmRo, User user);
}
