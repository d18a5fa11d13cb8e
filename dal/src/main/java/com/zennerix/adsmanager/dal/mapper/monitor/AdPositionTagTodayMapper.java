/*
 * @Repository-annotated MyBatis mapper over AdPositionTagToday rows: lookup and selective update
 * by Integer id, filtered queries from a map or an example object, a send-status update for a list
 * of ids, and a no-argument deletePositionData.
 */
package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.AdPositionTagToday;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdPositionTagTodayMapper {
    int deleteByPrimaryKey(Integer id);

    AdPositionTagToday selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdPositionTagToday record);

    List<AdPositionTagToday> findByParam(Map<String, Object> map);

    List<AdPositionTagToday> findPositionDateByParam(AdPositionTagToday adPositionTagToday);

    int updateSendStatus(@Param("positionWarnIds") List<Integer> positionWarnIds);

    int deletePositionData();
}
