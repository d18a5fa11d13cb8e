package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Statistics of a ticket in each developer (app) on the day, with the app names (广告券开发者维度).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TicketAppVo extends TicketStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "广告券ID")
    private Long certificateid;

    @Excel(name = "开发者appKey")
    private String appKey;

    @Excel(name = "开发者名称")
    private String appName;

    @Excel(name = "开发者别名")
    private String appAlias;

    @Excel(name = "媒介")
    private String medium;

    @Excel(name = "BD")
    private String bd;
}
