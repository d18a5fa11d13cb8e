/*
 * Extends AdTicketAppExtendMapper with three statements: one finds ticket ids by an inner crowd
 * package id, and two update the one-click recovery setting for a list of tickets.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAppExtendMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketAppExtendMapperExt extends AdTicketAppExtendMapper {

    List<Long> findTicketIds(@Param("innerCrowdPackageId")Integer innerCrowdPackageId);

    void updateOneClickRecoveryByTicketIds(@Param("oneClickRecovery") Short oneClickRecovery, @Param("ticketIds") List<Long> ticketIds);

    /**
     * Unlike the method above, it takes no recovery value, so the value written is decided inside
     * the statement itself.
     */
    void updateOneClickRecoveryInBakByTicketIds(@Param("ticketIds") List<Long> ticketIds);

}
