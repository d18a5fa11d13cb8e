package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import lombok.Data;

/**
 * A row of the hourly ticket statistics (TicketCountCommon) as the hourly exports write it.
 */
@Data
public class TicketCountCommonExportVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private String datetime;

    @Excel(name = "小时")
    private Integer hour;

    @Excel(name = "广告券ID")
    private Long certificateid;

    @Excel(name = "开发者appKey")
    private String appkey;

    @Excel(name = "子链接")
    private String business;

    @Excel(name = "广告位ID")
    private String positionId;

    @Excel(name = "编号")
    private Integer number;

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
