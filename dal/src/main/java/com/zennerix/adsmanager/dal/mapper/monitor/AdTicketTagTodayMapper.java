package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.AdTicketTagToday;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Read-only mapper; the SQL reads the map keys listed on findByParam directly.
 */
@Repository
public interface AdTicketTagTodayMapper {
    /**
     * 根据条件查询当前预警
     * map中定义参数 优先级从上往下
     * ticketId 版本ID
     * ticketTag 版本标签
     * modifyTime 开始日期 根据modifyTime 查询当天的预警信息
     * ticketWarn 预警是否被处理
     * level 预警级别等级
     */
    List<AdTicketTagToday> findByParam(Map<String, Object> map);
}
