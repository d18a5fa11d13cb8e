package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A row of the developer report by sub-link (one ad position of an app on a day).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppBusinessVo extends AppStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private String datetime;

    @Excel(name = "appKey")
    private String appKey;

    @Excel(name = "开发者名称")
    private String appName;

    @Excel(name = "子链接")
    private String business;

    @Excel(name = "广告位ID")
    private String positionId;

    @Excel(name = "广告位名称")
    private String positionName;

    @Excel(name = "媒介")
    private String mjcode;

    @Excel(name = "图标曝光量")
    private Integer iconPv;

    @Excel(name = "图标点击量")
    private Integer iconClickPv;
}
