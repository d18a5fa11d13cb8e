package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import lombok.Data;

/**
 * Statistics of a ticket in each developer (app) on the day, with the app names (广告券开发者维度).
 */
@Data
public class TicketAppVo implements Serializable {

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
