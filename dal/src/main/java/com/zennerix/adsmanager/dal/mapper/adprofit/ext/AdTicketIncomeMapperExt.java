/*
 * MyBatis mapper for ticket income. It offers totals and per-ticket details filtered by a params
 * map, lookups by date and ticket id, daily total income and cost, and a cash coefficient update.
 * It extends no base mapper, so every statement it offers is declared here.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit.ext;

import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncome;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeDetailVo;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AdTicketIncomeMapperExt {
    /**
     * The params map keys are the names the SQL reads, and the detail query below takes a map in
     * the same way.
     */
    List<AdTicketIncomeVo> getAdTicketIncomeTotalMsg(Map<String,Object> params);

    List<AdTicketIncomeDetailVo> getAdTicketIncomeDetailMsg(Map<String,Object> params);

    /**
     * 更新现金扣量系数
     * @param params
     */
    void updateCashByDatetimeAndTicket(Map<String,Object> params);

    /**
     * 获取指定日期的ticketId列表
     */
    List<Long> getTicketIdByDatetime(String datetime);

    /**
     * Returns one detail row for a ticket and date as a single result, so null is possible when
     * nothing matches.
     */
    AdTicketIncomeDetailVo findIncomeOfMaxDatetime(@Param("datetime")String datetime,@Param("ticketId") Long ticketId);

    /**
     * 查询有数据总收益
     * @param datetime
     * @return
     */
    Long fingToTalIncome(String datetime);

    /**
     * 查询该天成本
     * @param datetime
     * @return
     */
    Map<String, BigDecimal> fingTotalCost(String datetime);

    /**
     * 获取所有有数据
     * @return
     */
    List<AdTicketIncomeDetailVo> fingAdTicketIncome(Map<String, Object> params);

    //查询当天所有的数据
    List<AdTicketIncomeDetailVo> fingAdTicketIncomeByDatetime(String datetime);

    //查询一段时间的收益
    List<AdTicketIncome> findAllByTicketIdsInTimeFrame(@Param("ticketIds") List<Long> ticketIds,@Param("beginDate") String beginDate,@Param("endDate") String endDate);
}
