package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A row of the developer daily report (one app on a day, or summed over a range).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppCountVo extends AppStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "appKey")
    private String appKey;

    @Excel(name = "开发者名称")
    private String appName;

    @Excel(name = "开发者别名")
    private String appAlias;

    @Excel(name = "媒介")
    private String medium;

    @Excel(name = "BD")
    private String bd;

    private String business;

    private String onlineTime;
}
