/*
 * Declares basic MyBatis create, read, update and delete by primary key for alarm records, with
 * full and selective insert and update variants, each write returning an int.
 */
package com.zennerix.adsmanager.dal.mapper.alarm;

import com.zennerix.adsmanager.model.dao.alarm.AlarmRecord;

public interface AlarmRecordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(AlarmRecord record);

    int insertSelective(AlarmRecord record);

    AlarmRecord selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AlarmRecord record);

    int updateByPrimaryKey(AlarmRecord record);
}
