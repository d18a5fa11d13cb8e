package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCostLog;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.dto.TicketCosWarnDto;
import com.zennerix.adsmanager.model.vo.AdTicketCostLogVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.adsmanager.model.vo.TicketInfoVo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * 广告小票消费服务
 *
 */
public interface AdTicketCostService {

    /**
     * 备注：根据广告小票加载全部消耗信息
     *
     * @param condition
     * @return
     * @throws Exception
     */
    PaginationTemp<AdTicketCostLogVo> findAll(AdTicketSearchDto condition, String costIds)
            throws Exception;

    /**
     * 备注：删除配置（物理删除）
     *
     * @param id
     * @return
     */
    Boolean remove(Long id);

    /**
     * 保存消耗预警信息
     *
     * @param ticketCosWarnDto
     */
    void saveOrUpdate(TicketCosWarnDto ticketCosWarnDto) throws Exception;

    /**
     * 删除小票消耗预警信息
     *
     * @param id
     * @return
     */
    Boolean delete(String id);

    /**
     * 备注：根据小票id删除该小票下的预警
     *
     * @param ids
     */
    void deleteByIds(List<Long> ids);

    /**
     * 带标签的投放中小票查询
     *
     * @param condition
     * @param mark
     * @param json
     * @return
     */
    PaginationTemp<TicketInfoVo> findTicket(AdTicketSearchDto condition, Integer mark, String json);

    /**
     * 获取需要提醒的小票列表
     *
     * @param condition
     * @return
     */
    PageInfo<TicketInfoVo> findTicketConsumeRemindList(AdTicketSearchDto condition);

    /**
     * 添加小程序预警值
     *
     * @param adTicketCostLog
     * @return
     */
    Boolean insert(AdTicketCostLog adTicketCostLog);


    /**
     * 前台编辑页面展示数据
     *
     * @param ticketIds
     * @return
     */
    TicketInfoVo editShow(String ticketIds);

    /**
     * 根据标签id，小票id，提问人，小票消耗预警提醒
     *
     * @param tagCodes    标签id
     * @param cosWarn 小票id
     * @param json   标签备注
     * @param url
     */
    ResultModel addCostWarnByTag(String tagCodes, String cosWarn, String json, String url);

    /**
     * Filters arrive as an untyped Map of String to Object, so which keys are read is set by the
     * implementation, not by this signature.
     */
    List<AdTicketCostLogVo> findToDing(Map<String, Object> map);


    /**
     * Takes nothing and returns nothing but declares Exception, so a failure reaches the caller
     * only as a checked exception, never as a return value.
     */
    void syns() throws Exception;
}
