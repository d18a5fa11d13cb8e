package com.zennerix.adsmanager.service.alarm;

import com.zennerix.adsmanager.model.dao.alarm.AlarmRecord;

/**
 * 告警通知接口
 *
 */
public interface AlarmNotifyService {

    /**
     * 触发告警通知能力
     *
     * @param alarmRecord
     */
    void notify(AlarmRecord alarmRecord);

    /**
     * 获取告警描述
     *
     * @param alarmRecord
     * @return
     */
    String genAlarmDesc(AlarmRecord alarmRecord);
}
