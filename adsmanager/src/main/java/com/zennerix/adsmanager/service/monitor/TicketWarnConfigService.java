package com.zennerix.adsmanager.service.monitor;

import com.zennerix.adsmanager.model.dto.monitor.TicketUrlDto;
import com.zennerix.adsmanager.model.dto.monitor.TicketWarnConfigDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.monitor.TicketUrlVo;
import com.zennerix.adsmanager.model.vo.monitor.TicketWarnConfigVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Ticket threshold settings and ticket URL warning queries. Some methods come in paged, full-list
 * and count forms.
 */
public interface TicketWarnConfigService {

    /**
     * 获取底价配置列表
     * @param param
     * @return
     */
    Pagination getAllTicketConfigList(TicketWarnConfigDto param) throws Exception;

    /**
     * 查询已经配置了阈值的底价ID
     * @param configKey
     * @return
     * @throws Exception
     */
    List<Long> getAllConfigTicketId(String configKey) throws Exception;

    /**
     * 获取底价数据
     * @param param
     * @return
     * @throws Exception
     */
    PageInfo<TicketWarnConfigVo> getAllTicketList(TicketWarnConfigDto param) throws Exception;

    /**
     * 查询底价链接告警数据（分页）
     * @param param
     * @return
     * @throws Exception
     */
    PageInfo<TicketUrlVo> getTicketUrlWarnPageList(TicketUrlDto param) throws Exception;


    /**
     * 查询底价链接告警数据
     * @param param
     * @return
     * @throws Exception
     */
    List<TicketUrlVo> getTicketUrlWarnList(TicketUrlDto param) throws Exception;


    /**
     * 查询底价链接告警总数
     * @param param
     * @return
     * @throws Exception
     */
    Long getTicketUrlWarnCount(TicketUrlDto param) throws Exception;
}
