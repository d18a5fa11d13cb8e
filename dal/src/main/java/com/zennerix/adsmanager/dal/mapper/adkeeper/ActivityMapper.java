/*
 * Declares MyBatis operations on activities: CRUD by Long id, mostly on the WithBLOBs record type,
 * plus map-driven list and keyword searches that return full records, ids or message DTOs.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.Activity;
import com.zennerix.adsmanager.model.dao.adkeeper.ActivityWithBLOBs;
import com.zennerix.adsmanager.model.dto.InfoActivityMsgDto;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface ActivityMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityWithBLOBs record);

    int insertSelective(ActivityWithBLOBs record);

    ActivityWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ActivityWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(ActivityWithBLOBs record);

    int updateByPrimaryKey(Activity record);

    /**
     * The map keys must match the names the mapped statement reads; nothing in the interface
     * checks them.
     */
    List<ActivityWithBLOBs> findList(Map<String, Object> mapParam);

    List<Long> findListBykeywords(Map<String, Object> mapParam);

    List<InfoActivityMsgDto> findListBykeywords2(Map<String, Object> mapParam);
    List<Long> findListByKeywordsNew(Map<String, Object> mapParam);
}
