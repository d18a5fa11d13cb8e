/*
 * MyBatis mapper for ticket warning configuration, laid out like PositionWarnConfigMapper. It has
 * Long-keyed single-row operations, a propKey-scoped delete-all and batch insert, and two config
 * list queries. It also returns configured ticket ids and URL status warnings with a count.
 */
package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.TicketWarnConfig;
import com.zennerix.adsmanager.model.dto.monitor.TicketUrlDto;
import com.zennerix.adsmanager.model.dto.monitor.TicketWarnConfigDto;
import com.zennerix.adsmanager.model.vo.monitor.TicketUrlVo;
import com.zennerix.adsmanager.model.vo.monitor.TicketWarnConfigVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * selectTicketUrlWarnList and selectTicketUrlWarnCount both take a TicketUrlDto, so one filter
 * object can drive both a result page and its total.
 */
public interface TicketWarnConfigMapper {
    int deleteByPrimaryKey(Long id);

    /**
     * Returns void, so callers cannot tell how many configs the propKey matched.
     */
    void deleteAll(@Param("propKey") String propKey);

    int insertSelective(TicketWarnConfig record);

    /**
     * 批量插入数据
     * @param list 批量插入
     * @param propKey 排除数据
     */
    void insertBatch(@Param("list") List<Object> list, @Param("propKey") String propKey);

    TicketWarnConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TicketWarnConfig record);

    /**
     * 查询版本预警的配置
     * @return List<TicketWarnConfigVo>
     */
    List<TicketWarnConfigVo> selectAllTicketConfigList(TicketWarnConfigDto ticketWarnConfigDto);

    /**
     * 查询版本预警的配置
     * @return List<TicketWarnConfigVo>
     */
    List<TicketWarnConfigVo> selectAllTicketList(TicketWarnConfigDto ticketWarnConfigDto);

    /**
     * 查询所有的配置
     * @param propKey propKey
     * @return List<Long>
     */
    List<Long> selectAllConfigTicketId(@Param("propKey") String propKey);

    /**
     * 查询版本的预警
     * @param dto TicketUrl预警条件搜索
     * @return List<TicketUrlVo>
     */
    List<TicketUrlVo> selectTicketUrlWarnList(TicketUrlDto dto);

    /**
     * Url的状态预警的数量
     * @param ticketUrlDto 搜索条件
     * @return 预警个数
     */
    long selectTicketUrlWarnCount(TicketUrlDto ticketUrlDto);
}
