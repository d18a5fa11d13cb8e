package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of a ticket on each day of a range, with its name and advertiser (广告券按日).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TicketDateVo extends TicketCountVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private String datetime;
}
