/*
 * Describes one spreadsheet row for import, adding three downstream amounts to the
 * ProxyChannelDataVO fields and binding each to a column through its easypoi @Excel name. These
 * constraints name no group, so they run under the default group. Each amount allows at most 10
 * integer and 2 fraction digits and no negative value: 12.345 fails @Digits, -1 fails @DecimalMin,
 * and null passes both.
 */
package com.zennerix.adsmanager.model.dto;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.zennerix.adsmanager.model.vo.ProxyChannelDataVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Digits;

import lombok.Data;

@Data
public class ProxyChannelDataImportExcelDTO extends ProxyChannelDataVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 下游有效点击单价
     */
    @Excel(name = "下游有效点击单价")
    @Digits(integer = 10, fraction = 2, message = "下游有效点击单价整数位最多10位,小数位最多2位")
    @DecimalMin(value = "0", message = "下游有效点击单价不能为负数")
    private BigDecimal dsPrice;
    /**
     * 下游CPS佣金
     */
    @Excel(name = "下游CPS佣金")
    @Digits(integer = 10, fraction = 2, message = "下游CPS佣金整数位最多3位,小数位最多2位")
    @DecimalMin(value = "0", message = "下游CPS佣金不能为负数")
    private BigDecimal dsCpsBrokerage;

    /**
     * 下游收益
     */
    @Excel(name = "下游收益")
    @Digits(integer = 10, fraction = 2, message = "下游收益整数位最多10位,小数位最多2位")
    @DecimalMin(value = "0", message = "下游收益不能为负数")
    private BigDecimal dsIncome;
}
