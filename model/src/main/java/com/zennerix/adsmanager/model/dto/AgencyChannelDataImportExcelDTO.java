/*
 * Holds one row of an agency/channel data spreadsheet. EasyPOI fills each @Excel field from the
 * column whose header text matches that field's name. Bean Validation constraints bound the four
 * quality scores. Lombok @Data generates the accessors, equals and hashCode.
 */
package com.zennerix.adsmanager.model.dto;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Digits;

@Data
public class AgencyChannelDataImportExcelDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Excel(name = "日期")
    private Date thedate;

    @Excel(name = "代理名称")
    private String agencyName;

    @Excel(name = "渠道号")
    private String channelNo;

    @Excel(name = "收入")
    private BigDecimal income;

    @Excel(name = "有效点击单价")
    private BigDecimal validClickPrice;

    @Excel(name = "有效点击")
    private Long validClick;

    @Excel(name = "质量系数")
    private BigDecimal qualityFactor;

    @Excel(name = "CPS佣金")
    private BigDecimal cpsBrokerage;

    @Excel(name = "成本")
    private BigDecimal cost;

    /**
     * Allows up to three integer digits and two fraction digits, and no value below zero, so
     * 999.99 and 0 pass while 1000, 1.234 and -0.01 fail; a null score passes both checks because
     * Bean Validation treats null as valid.
     */
    @Excel(name = "质量分1")
    @Digits(integer = 3, fraction = 2, message = "质量分1整数位最多3位,小数位最多2位")
    @DecimalMin(value = "0", message = "质量分1不能为负数")
    private BigDecimal qualityScoreOne;

    @Excel(name = "质量分2")
    @Digits(integer = 3, fraction = 2, message = "质量分2整数位最多3位,小数位最多2位")
    @DecimalMin(value = "0", message = "质量分2不能为负数")
    private BigDecimal qualityScoreTwo;

    @Excel(name = "质量分3")
    @Digits(integer = 3, fraction = 2, message = "质量分3整数位最多3位,小数位最多2位")
    @DecimalMin(value = "0", message = "质量分3不能为负数")
    private BigDecimal qualityScoreThree;

    @Excel(name = "质量分4")
    @Digits(integer = 3, fraction = 2, message = "质量分4整数位最多3位,小数位最多2位")
    @DecimalMin(value = "0", message = "质量分4不能为负数")
    private BigDecimal qualityScoreFour;

    @Excel(name = "备注")
    private String remark;

    private String ownedBusiness;

    private String proxyCode;

    private String nextProxyCode;
}
