/*
 * Each @Excel name is the header easypoi writes above that field's column when a list of these
 * rows is exported. Renaming a field therefore leaves the sheet unchanged, while changing a name
 * changes the header. Counts are boxed, so an unset count is null rather than zero.
 */
package com.zennerix.adsmanager.model.vo.report;

import java.io.Serializable;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * A row of the activity reports and their exports (datapark's ActivityCount with the names filled in).
 */
@Data
public class ActivityVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The date is a String, so it is exported exactly as it was set; no easypoi date format
     * applies to it.
     */
    @Excel(name = "日期")
    private String datetime;

    @Excel(name = "活动ID")
    private Long activityId;

    @Excel(name = "活动名称")
    private String activityName;

    @Excel(name = "appKey")
    private String appKey;

    @Excel(name = "开发者名称")
    private String appName;

    @Excel(name = "子渠道")
    private String business;

    @Excel(name = "广告位ID")
    private String positionId;

    @Excel(name = "广告位名称")
    private String positionName;

    @Excel(name = "活动页访问量")
    private Integer indexPv;

    @Excel(name = "活动页访问人数")
    private Integer indexUv;

    @Excel(name = "参与次数")
    private Integer joinPv;

    @Excel(name = "参与人数")
    private Integer joinUv;

    @Excel(name = "点击量")
    private Integer clickPv;

    @Excel(name = "参与率")
    private Double joinRate;

    @Excel(name = "收入")
    private Double income;
}
