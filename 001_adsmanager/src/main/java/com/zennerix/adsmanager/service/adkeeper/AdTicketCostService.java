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
     * @param ticketSearchDTO
     * @return
     * @throws Exception
     */
    PaginationTemp<AdTicketCostLogVo> findAll(AdTicketSearchDto ticketSearchDTO, String orgType)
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
     * @param ids
     * @return
     */
    Boolean delete(String ids);

    /**
     * 备注：根据小票id删除该小票下的预警
     *
     * @param ids
     */
    void deleteByIds(List<Long> ids);

    /**
     * 带标签的投放中小票查询
     *
     * @param ticketSearchDTO
     * @param userId
     * @param platform
     * @return
     */
    PaginationTemp<TicketInfoVo> findTicket(AdTicketSearchDto ticketSearchDTO, Integer userId, String platform);

    /**
     * 获取需要提醒的小票列表
     *
     * @param ticketSearchDTO
     * @return
     */
    PageInfo<TicketInfoVo> findTicketConsumeRemindList(AdTicketSearchDto ticketSearchDTO);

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
     * @param ticketId
     * @return
     */
    TicketInfoVo editShow(String ticketId);

    /**
     * 根据标签id，小票id，提问人，小票消耗预警提醒
     *
     * @param tagId    标签id
     * @param ticketId 小票id
     * @param remark   标签备注
     * @param brandUserId
     */
    ResultModel addCostWarnByTag(String tagId, String ticketId, String remark, String brandUserId);

    /**
     * Filters arrive as an untyped Map of String to Object, so which keys are read is set by the
     * implementation, not by this signature.
     */
    List<AdTicketCostLogVo> findToDing(Map<String, Object> param);


    /**
     * Takes nothing and returns nothing but declares Exception, so a failure reaches the caller
     * only as a checked exception, never as a return value.
     */
    void syns() throws Exception;
}
