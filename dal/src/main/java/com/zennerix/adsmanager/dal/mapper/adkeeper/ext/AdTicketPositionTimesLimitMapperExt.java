package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPositionTimesLimitMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 每天点击曝光的一键回收的数据锁(扩展)
 */
public interface AdTicketPositionTimesLimitMapperExt extends AdTicketPositionTimesLimitMapper {


    /**
     * 根据一键恢复查询ticketId
     * @param oneClickRecovery 一键恢复
     * @return List<Long>
     */
    List<Long> findTicketIdByOneClickRecovery(@Param("oneClickRecovery") Short oneClickRecovery);


    /**
     * 根据ticketId更新一键恢复
     * @param oneClickRecovery
     * @param ticketIds
     */
    void updateOneClickRecoveryByTicketIds(@Param("oneClickRecovery") Short oneClickRecovery,@Param("ticketIds") List<Long> ticketIds);

}
