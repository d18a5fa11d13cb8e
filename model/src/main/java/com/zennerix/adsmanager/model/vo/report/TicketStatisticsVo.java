package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import lombok.Data;

/**
 * The counts of a ticket row of the ticket reports (datapark's TicketCountCommon); the report VOs
 * add their names in front of these columns.
 */
@Data
public abstract class TicketStatisticsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Excel(name = "发券量")
    private Integer sendPv;

    @Excel(name = "曝光量")
    private Integer openPv;

    @Excel(name = "点击量")
    private Integer clickPv;

    @Excel(name = "有效点击量")
    private Integer validClick;

    @Excel(name = "有效点击率")
    private Double validClickRate;

    @Excel(name = "发券arpu")
    private Double openPvAurp;

    @Excel(name = "点击arpu")
    private Double clickAurp;

    @Excel(name = "消耗")
    private Long consume;
}
