package com.zennerix.adsmanager.service.monitor;

import com.zennerix.adsmanager.model.dto.monitor.PositionSpareTicketDto;
import com.zennerix.adsmanager.model.dto.monitor.PositionWarnConfigDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.monitor.PositionSpareTicketVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Position threshold settings and spare-ticket warning queries. Some methods come in paged,
 * full-list and count forms.
 */
public interface PositionWarnConfigService {

    /**
     * 获取广告位配置列表
     * @param param
     * @return
     */
    Pagination getAllPositionConfigList(PositionWarnConfigDto param) throws Exception;

    /**
     * 查询已经配置了阈值的广告位ID
     * @return
     * @throws Exception
     */
    List<String> getAllConfigPositionId(String configKey) throws Exception;


    /**
     * 查询广告位告警数据（分页）
     * @param param
     * @return
     * @throws Exception
     */
    PageInfo<PositionSpareTicketVo> getPositionSpareTicketWarnPageList(PositionSpareTicketDto param) throws Exception;


    /**
     * 查询广告位底价告警数据
     * @param param
     * @return
     * @throws Exception
     */
    List<PositionSpareTicketVo> getPositionSpareTicketWarnList(PositionSpareTicketDto param) throws Exception;


    /**
     * 查询底价告警总数
     * @param param
     * @return
     * @throws Exception
     */
    Long getPositionSpareTicketWarnCount(PositionSpareTicketDto param) throws Exception;
}
