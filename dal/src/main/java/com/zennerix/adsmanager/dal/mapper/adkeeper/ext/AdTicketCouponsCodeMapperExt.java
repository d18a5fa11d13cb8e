/*
 * Extends AdTicketCouponsCodeMapper with a batch insert of coupon codes for one ticket and a
 * per-status count for a ticket. The codes arrive as a Set, so duplicates are gone before the
 * statement runs. For example, a caller adding A, B and A passes two codes.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketCouponsCodeMapper;
import com.zennerix.adsmanager.model.dto.AdTicketCouponsCodeStatusNumDto;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface AdTicketCouponsCodeMapperExt extends AdTicketCouponsCodeMapper {
    /**
     * 批量添加优惠券码
     * @param couponsCode
     * @param ticketId
     * @param status
     * @param createTime
     * @param createUser
     * @return Integer
     */
    Integer addBatch(@Param("codes") Set<String> couponsCode,@Param("ticketId") Long ticketId,@Param("status") Short status,@Param("createTime") Date createTime,@Param("createUser") String createUser);


    /**
     * Returns one DTO per row the statement yields, each pairing a status with its code count for
     * the ticket.
     */
    List<AdTicketCouponsCodeStatusNumDto> findStatusNumByTicketId(@Param("ticketId") Long ticketId);
}
