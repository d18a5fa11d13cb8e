package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.AdPositionTicketTagToday;
import com.zennerix.adsmanager.model.dto.monitor.AdPositionTicketTagTodayDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdPositionTicketTagTodayMapper {
    /**
     * There is no insert or select-by-key here; rows are read through findByParam and changed by
     * key or through setResend.
     */
    int deleteByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AdPositionTicketTagToday record);
    /**
     * 根据条件查询当前预警
     * dto中定义参数 优先级从上往下
     * positionId 广告位Id
     * ticketId 版本ID
     * positionTag 广告位标签
     * ticketTag 版本标签
     * modifyTime 开始日期 根据modifyTime 查询当天的预警信息
     * positionWarn 预警是否被处理
     * level 预警级别等级
     */
    List<AdPositionTicketTagToday> findByParam(AdPositionTicketTagTodayDto overviewDto);

    /**
     * 设置为重新发送状态
     * @param positionIds 广告位IDs
     * @return
     */
    int setResend(@Param("positionIds") List<String> positionIds);
}
