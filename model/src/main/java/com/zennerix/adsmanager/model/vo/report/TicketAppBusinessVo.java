package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of a ticket in each ad position (sub-link) of a developer on the day, with the
 * position names (广告券开发者子链接维度).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TicketAppBusinessVo extends TicketStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "广告券ID")
    private Long certificateid;

    @Excel(name = "开发者appKey")
    private String appKey;

    @Excel(name = "子链接")
    private String business;

    @Excel(name = "广告位ID")
    private String positionId;

    @Excel(name = "广告位名称")
    private String positionName;

    @Excel(name = "开发者名称")
    private String appName;

    @Excel(name = "媒介")
    private String mjcode;
}
