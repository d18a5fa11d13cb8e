/*
 * Extends AdTicketAdxMapper with two lookups: the ticket-to-ADX links for a list of ticket ids,
 * and the ticket ids tied to an ADX identified by its English name.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAdxMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketAdxMapperExt extends AdTicketAdxMapper {
    /**
     * 根据ticketIds查询票据adx关联关系
     * @param ticketIds 票据编号列表
     * @return
     */
    List<AdTicketAdx> findByTicketId(@Param("ticketIds") List<Long> ticketIds);


    /**
     * 根据adx的英文名称查询票据id
     * @param adxAe adx英文名称
     * @return ids
     */
    List<Long> findTicketIds(@Param("adxAe") String adxAe);
}
