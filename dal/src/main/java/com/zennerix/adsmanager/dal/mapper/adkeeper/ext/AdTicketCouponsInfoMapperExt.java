/*
 * Adds a lookup of one AdTicketCouponsInfo by ticket id. MyBatis returns null when no row matches
 * and throws TooManyResultsException if more than one does.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketCouponsInfoMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;

import org.apache.ibatis.annotations.Param;

public interface AdTicketCouponsInfoMapperExt extends AdTicketCouponsInfoMapper {
    AdTicketCouponsInfo findByTicketId(@Param("ticketId") Long ticketId);
}
