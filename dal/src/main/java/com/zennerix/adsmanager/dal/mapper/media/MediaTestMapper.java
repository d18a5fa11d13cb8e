/*
 * Manages media test records per ad position. It offers insert, update, status-only update and
 * delete by id, a count and a lookup by position id, and map-driven searches that return
 * AdMediaTestVo and MediaTicketVo views. Separate queries list Ocpc ticket views and ticket ids.
 */
package com.zennerix.adsmanager.dal.mapper.media;

import com.zennerix.adsmanager.model.dao.media.AdMediaTest;
import com.zennerix.adsmanager.model.vo.media.AdMediaTestVo;
import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 媒体校准广告位信息
 */
@Repository
public interface MediaTestMapper {

    void insert(AdMediaTest adMediaTest);

    void update(AdMediaTest adMediaTest);

    void updateStatus(AdMediaTest adMediaTest);

    void delete(@Param("id") Long id);

    Integer getCountByPositionId(@Param("positionId") String positionId);

    List<AdMediaTestVo> findAllByAppKyeOrKeywords(Map<String, Object> map);

    AdMediaTest findAdMediaTestById(@Param("id") Long id);

    /**
     * Returns a single record, so more than one match for a position id makes MyBatis throw.
     */
    AdMediaTest findAdMediaTestByPositionId(@Param("positionId") String positionId);

    List<MediaTicketVo> findTicketByParam(Map<String,Object> map);

    List<AdMediaTest> findAdMediaTestByIsUse();

    List<MediaTicketVo> findOcpcTicketByParam(Map<String,Object> map);

    /**
     * Takes no filter argument and returns bare Integer ids.
     */
    List<Integer> findOcpcTicketIds();
}
