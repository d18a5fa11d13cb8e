package com.zennerix.adsmanager.service.monitor;

import com.zennerix.adsmanager.model.dao.monitor.AdPositionTagToday;
import com.zennerix.adsmanager.model.dao.monitor.AdPositionTicketTagToday;
import com.zennerix.adsmanager.model.dao.monitor.AdTicketTagToday;
import com.zennerix.adsmanager.model.dao.monitor.PositionTicketThreshold;
import com.zennerix.adsmanager.model.dto.monitor.AdPositionTicketTagTodayDto;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

/**
 * 告警接口
 */
public interface AdPositionTicketService {

    /**
     * 新增告警阀值
     *
     * @return
     */
    ResultModel add(PositionTicketThreshold positionTicketThreshold);


    /**
     * 查询告警阀值
     *
     * @return
     */
    ResultModel findAll(PositionTicketThreshold positionTicketThreshold, Integer pageNum, Integer pageSize);

    /**
     * 修改阀值
     *
     * @param positionTicketThreshold
     * @return
     */
    ResultModel update(PositionTicketThreshold positionTicketThreshold);


    /**
     * 查询广告位告警列表(分页)
     *
     * @param ticketTag        媒介
     * @param keyword    广告位ID
     * @param dateTime 消费速度
     * @param pageNum       当前页码
     * @param pageSize      分页大小
     * @return
     */
    ResultModel findPositionWarnPage(String ticketTag, String keyword, String dateTime, Integer pageNum, Integer pageSize, String sortName, String sortType);


    /**
     * 查询广告位告警列表(排除告警之后的)
     *
     * @param ticketTag 消费速度
     * @return
     */
    List<AdPositionTagToday> excludePositionWarn(String ticketTag, String keyword, String dateTime);


    /**
     * 查询广告位下的底价告警列表(分页)
     *
     * @param ticketTag    广告位ID
     * @param ticketId      底价ID
     * @param dateTime  广告位告警ID
     * @param advertiser 消费速度
     * @param pageNum       当前页码
     * @param pageSize      分页大小
     * @return
     */
    ResultModel findTicketWarnPage(String ticketTag, Long ticketId, String dateTime, String advertiser, Integer pageNum, Integer pageSize, String sortName, String sortType) throws Exception;


    /**
     * 查询广告位下的底价告警列表(排除过滤后的)
     *
     * @param ticketId      底价ID
     * @param advertiser 广告位ID
     * @param dateTime  广告位告警ID
     * @return
     */
    List<AdTicketTagToday> excludeTicketWarn(Long ticketId, String advertiser, String dateTime, String ticketTag) throws Exception;


    /**
     * 修改广告位告警通知状态
     *
     * @param adPositionTagToday 广告位日期信息
     */
    ResultModel updatePositionWarn(AdPositionTagToday adPositionTagToday);


    /**
     * 根据id查询广告位数据
     *
     * @param adPositionTagToday
     * @return
     */
    List<AdPositionTagToday> findPositionDateByParam(AdPositionTagToday adPositionTagToday);

    /**
     * 删除广告位历史数据
     *
     * @return
     */
    int deletePositionData();

    /**
     * 查询发送邮件和短信的统计数据
     *
     * @return 广告位统计数据
     */
    List<AdPositionTicketTagToday> findPositionTicketDate(AdPositionTicketTagTodayDto adPositionTicketTagTodayDto);


    /**
     * Marks the given positionWarnIds as sent and returns the Integer the implementation reports.
     * These ids are Integers, while setResend takes String positionIds, so callers must convert
     * between the two.
     */
    Integer updatePositionSendStatus(List<Integer> positionWarnIds);


    /**
     * 邮件重发
     *
     * @param positionIds
     * @return
     */
    Integer setResend(List<String> positionIds);
}
