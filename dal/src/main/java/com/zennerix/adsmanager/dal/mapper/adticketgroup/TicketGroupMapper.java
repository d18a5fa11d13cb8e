/*
 * MyBatis mapper for ticket groups and their tickets. It lists groups and tickets by a params map,
 * inserts and updates a group, counts tickets for a list of group ids, and assigns ticket ids to a
 * group.
 */
package com.zennerix.adsmanager.dal.mapper.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroup;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TicketGroupMapper {
    List<TicketGroupVo> findTicketGroup(Map<String, Object> params);

    /**
     * The group is bound as ticketGroup, so the SQL reads its fields through that prefix, as in
     * both update methods below.
     */
    void insertTicketGroup(@Param("ticketGroup") TicketGroup ticketGroup);

    void updateTicketGroup(@Param("ticketGroup") TicketGroup ticketGroup);

    /**
     * 动态修改
     * @param ticketGroup
     */
    void updateTicketGroupSelective(@Param("ticketGroup") TicketGroup ticketGroup);

    /**
     * 获取当前分组详情
     *
     * @param groupIds
     * @return
     */
    List<TicketGroupVo> findTicketCount(@Param("groupIds") List<Long> groupIds);

    List<TicketVo> findTicket(Map<String, Object> params );

    /**
     * 处理分组详情
     * @param groupId
     * @param ticketIds
     */
    void dealTicketGroup(@Param("groupId")Long groupId,@Param("ticketIds")List<Long> ticketIds);
}
