/*
 * Extends the alarm-record mapper with queries tied to a username: lists filtered by an
 * AutoAlarmRo, a view grouped per appkey, statistics, the latest unprocessed record, and a batch
 * edit over a list of ids.
 */
package com.zennerix.adsmanager.dal.mapper.alarm.ext;

import com.zennerix.adsmanager.dal.mapper.alarm.AlarmRecordMapper;
import com.zennerix.adsmanager.model.dao.alarm.AlarmRecord;
import com.zennerix.adsmanager.model.ro.AutoAlarmEditRo;
import com.zennerix.adsmanager.model.ro.AutoAlarmRo;
import com.zennerix.adsmanager.model.vo.AlarmStatistic;
import com.zennerix.adsmanager.model.vo.AutoAlarmVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AlarmRecordMapperExt extends AlarmRecordMapper {

    List<AlarmRecord> queryList(@Param("autoAlarmRo") AutoAlarmRo autoAlarmRo);

    List<AutoAlarmVo> queryListGroupByAppkey(@Param("autoAlarmRo") AutoAlarmRo autoAlarmRo);

    AlarmRecord selectByIdAndUsername(@Param("id") Long id,@Param("username") String username);

    AlarmStatistic statisticAlarm(@Param("username") String username);

    AlarmRecord selectLatestUnprocessed(@Param("username") String username);

    /**
     * Binds the edit request, the username and the id list under separate names so the statement
     * can tell them apart; the ids are strings and the result is an Integer.
     */
    Integer updateByAlarmIdAndUsername(@Param("autoAlarmEditRo") AutoAlarmEditRo autoAlarmEditRo,@Param("username") String username,@Param("ids") List<String> ids);
}
