package com.zennerix.adsmanager.model.vo.report;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A row of the developer report by date (one app per day).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppByDateVo extends AppStatisticsVo {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private String datetime;

    @Excel(name = "appKey")
    private String appKey;

    @Excel(name = "开发者名称")
    private String appName;
}
