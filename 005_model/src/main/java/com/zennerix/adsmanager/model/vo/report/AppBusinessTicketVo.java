package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import lombok.Data;

/**
 * Statistics of each ticket in an ad position (sub-link) of a developer on the day, with the
 * ticket names (开发者子链接广告券).
 */
@Data
public class AppBusinessTicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Excel(name = "开发者appKey")
    private String appKey;

    @Excel(name = "子链接")
    private String business;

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

    @Excel(name = "结算方式")
    private Integer settlementtype;

    @Excel(name = "单价")
    private String unitprice;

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
