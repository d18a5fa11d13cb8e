/*
 * MyBatis mapper for ticket popup rows tied to a position id: batch insert, delete and find by
 * position, and a params-map list query with a matching count.
 */
package com.zennerix.adsmanager.dal.mapper.adticketpopup;

import com.zennerix.adsmanager.model.dao.AdTicketPopup.AdTicketPopup;
import com.zennerix.adsmanager.model.vo.AdTicketPopupVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketPopupMapper {

    void insert(List<AdTicketPopup> adTicketPopupList);

    void deleteByPositionId(@Param("positionId") String positionId);

    List<AdTicketPopupVo> findAll(Map<String, Object> params);

    Integer totalcount(Map<String, Object> params);

    List<AdTicketPopup> findByPositionId(@Param("positionId")String positionId);
}
