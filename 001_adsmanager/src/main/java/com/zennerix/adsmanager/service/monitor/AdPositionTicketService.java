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
     * @param medium        媒介
     * @param positionId    广告位ID
     * @param consumerSpeed 消费速度
     * @param pageNum       当前页码
     * @param pageSize      分页大小
     * @return
     */
    ResultModel findPositionWarnPage(String medium, String positionId, String consumerSpeed, Integer pageNum, Integer pageSize, String startTime, String endTime);


    /**
     * 查询广告位告警列表(排除告警之后的)
     *
     * @param consumerSpeed 消费速度
     * @return
     */
    List<AdPositionTagToday> excludePositionWarn(String consumerSpeed, String startTime, String endTime);


    /**
     * 查询广告位下的底价告警列表(分页)
     *
     * @param positionId    广告位ID
     * @param ticketId      底价ID
     * @param positionWarn  广告位告警ID
     * @param consumerSpeed 消费速度
     * @param pageNum       当前页码
     * @param pageSize      分页大小
     * @return
     */
    ResultModel findTicketWarnPage(String positionId, Long ticketId, String positionWarn, String consumerSpeed, Integer pageNum, Integer pageSize, String startTime, String endTime) throws Exception;


    /**
     * 查询广告位下的底价告警列表(排除过滤后的)
     *
     * @param ticketId      底价ID
     * @param differenceReq 广告位ID
     * @param positionWarn  广告位告警ID
     * @return
     */
    List<AdTicketTagToday> excludeTicketWarn(Long ticketId, String differenceReq, String positionWarn, String consumerSpeed) throws Exception;


    /**
     * 修改广告位告警通知状态
     *
     * @param PositionTag 广告位日期信息
     */
    ResultModel updatePositionWarn(AdPositionTagToday PositionTag);


    /**
     * 根据id查询广告位数据
     *
     * @param AdPositionTagToday
     * @return
     */
    List<AdPositionTagToday> findPositionDateByParam(AdPositionTagToday AdPositionTagToday);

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
     * Marks the given ids as sent and returns the Integer the implementation reports. These ids
     * are Integers, while setResend takes String ids, so callers must convert between the two.
     */
    Integer updatePositionSendStatus(List<Integer> ids);


    /**
     * 邮件重发
     *
     * @param ids
     * @return
     */
    Integer setResend(List<String> ids);
}
