package com.zennerix.adsmanager.model.vo.report;

import java.io.Serializable;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * The counts of an app or position row of the developer reports (datapark's AppCount); the report
 * VOs add their names in front of these columns.
 */
@Data
public abstract class AppStatisticsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Excel(name = "曝光量")
    private Integer openPv;

    @Excel(name = "曝光人数")
    private Integer openUv;

    @Excel(name = "活动页访问量")
    private Integer indexPv;

    @Excel(name = "活动页访问人数")
    private Integer indexUv;

    @Excel(name = "点击量")
    private Integer clickPv;

    @Excel(name = "点击人数")
    private Integer clickUv;

    @Excel(name = "参与次数")
    private Integer joinPv;

    @Excel(name = "参与人数")
    private Integer joinUv;

    @Excel(name = "点击率")
    private Double clickRate;

    @Excel(name = "参与率")
    private Double joinRate;

    @Excel(name = "收入")
    private Double income;
}
