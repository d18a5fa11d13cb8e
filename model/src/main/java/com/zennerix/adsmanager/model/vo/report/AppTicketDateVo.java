package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of a ticket in a developer (app) on each day of a range, with the ticket names
 * (开发者广告券按日).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppTicketDateVo extends TicketCountVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private String datetime;

    @Excel(name = "开发者appKey")
    private String appKey;
}
