/*
 * Export row for hourly ticket statistics: the counts inherited from TicketStatisticsVo plus date,
 * hour, ticket, app key, sub-link, position and a number column, each headed by its @Excel name.
 */
package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A row of the hourly ticket statistics (TicketCountCommon) as the hourly exports write it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TicketCountCommonExportVo extends TicketStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private String datetime;

    @Excel(name = "小时")
    private Integer hour;

    @Excel(name = "广告券ID")
    private Long certificateid;

    /**
     * The field is spelled appkey, so Lombok's accessors are getAppkey and setAppkey, unlike the
     * appKey of the other report VOs.
     */
    @Excel(name = "开发者appKey")
    private String appkey;

    @Excel(name = "子链接")
    private String business;

    @Excel(name = "广告位ID")
    private String positionId;

    @Excel(name = "编号")
    private Integer number;
}
