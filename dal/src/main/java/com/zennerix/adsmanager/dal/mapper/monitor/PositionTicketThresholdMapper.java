/*
 * @Repository-annotated MyBatis mapper for PositionTicketThreshold rows, with Integer-keyed CRUD
 * plus threshold queries driven by a parameter map or a single ticket tag.
 */
package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.PositionTicketThreshold;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PositionTicketThresholdMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(PositionTicketThreshold record);

    int insertSelective(PositionTicketThreshold record);

    PositionTicketThreshold selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(PositionTicketThreshold record);

    int updateByPrimaryKey(PositionTicketThreshold record);

    /**
     * 根据参数查询预警配置
     * @param map 参数map
     * @return List<PositionTicketThreshold> 对象集合
     */
    List<PositionTicketThreshold> selectByParam(Map<String, Object> map);

    /**
     * 查询指定版本预警阈值
     * @param ticketTag 版本标签
     * @return List<PositionTicketThreshold>
     */
    List<PositionTicketThreshold> selectByTicketTag(@Param("ticketTag") String ticketTag);
}
