/*
 * Ticket-level report row that adds the ticket's name, advertiser, staff, settlement type and
 * price to the counts of TicketStatisticsVo. AppTicketVo, AppTicketDateVo, AppBusinessTicketVo and
 * TicketDateVo extend it to add dates, apps or sub-links.
 */
package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of a ticket on the day, with its name and advertiser (广告券维度).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TicketCountVo extends TicketStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "广告券ID")
    private Long certificateid;

    @Excel(name = "广告券名称")
    private String certificatename;

    @Excel(name = "广告主ID")
    private String adshop;

    @Excel(name = "广告主")
    private String shopsname;

    @Excel(name = "AE")
    private String ae;

    @Excel(name = "BD")
    private String bd;

    /**
     * The settlement type is exported as the raw Integer code, because no replace mapping is
     * declared for it.
     */
    @Excel(name = "结算方式")
    private Integer settlementtype;

    @Excel(name = "单价")
    private String unitprice;
}
