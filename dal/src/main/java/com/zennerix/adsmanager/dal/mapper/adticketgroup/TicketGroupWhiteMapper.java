/*
 * MyBatis mapper for ticket group white list rows: selective insert and update, primary key
 * lookup, and a list query filtered by a params map.
 */
package com.zennerix.adsmanager.dal.mapper.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroupWhite;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupWhiteVo;

import java.util.List;
import java.util.Map;

public interface TicketGroupWhiteMapper {
    int insertSelective(TicketGroupWhite record);

    TicketGroupWhite selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TicketGroupWhite record);

    List<TicketGroupWhiteVo> findTicketGroup(Map<String, Object> params);
}
