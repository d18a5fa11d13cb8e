/*
 * Holds one row of per-date proxy channel data with upstream and downstream clicks, prices,
 * commissions and income, serializable and exported to Excel by the annotated fields.
 */
package com.zennerix.adsmanager.model.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class ProxyChannelDataVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;


	/**
	 * Columns are placed by orderNum, not by field order; numbers 0 through 14 are each used once.
	 */
	@Excel(name = "日期",orderNum = "0")
	private String thedate;

	@Excel(name = "上游代理名称",orderNum = "1")
	private String 	 agencyName;

	@Excel(name = "渠道号", orderNum = "3")
	private String channelNo;

	@Excel(name = "变现猫收入", orderNum = "4")
	private BigDecimal income;

	@Excel(name = "变现猫有效点击数" , orderNum = "5")
	private Long validClick;

	@Excel(name = "变现猫有效点击单价", orderNum = "6")
	private BigDecimal validClickPrice;

	@Excel(name = "质量系数", orderNum = "7")
	private BigDecimal qualityFactor;

	@Excel(name = "变现猫CPS佣金", orderNum = "8")
	private BigDecimal cpsBrokerage;

	/**
	 * The four quality scores have no Excel annotation, so they are not exported.
	 */
	private BigDecimal qualityScoreOne;

	private BigDecimal qualityScoreTwo;

	private BigDecimal qualityScoreThree;

	private BigDecimal qualityScoreFour;

	/**
	 * Ordered at 2, so it sits between agency name and channel number in the sheet.
	 */
	@Excel(name = "产品名称", orderNum = "2")
	private String productName;

	private String proxyCode;

	@Excel(name = "外放代理人", orderNum = "14")
	private String proxyName;

	// 下游代理
	@Excel(name = "下游代理名称" , orderNum = "9")
	private String ds;

	/**
	 * A String, unlike the upstream Long click count.
	 */
	@Excel(name = "下游有效点击数", orderNum = "10")
	private String dsValidClick;

	@Excel(name = "下游有效点击单价", orderNum = "11")
	private BigDecimal dsPrice;

	@Excel(name = "下游CPS佣金", orderNum = "12")
	private BigDecimal dsCpsBrokerage;

	@Excel(name = "下游收益", orderNum = "13")
	private BigDecimal dsIncome;

	private BigDecimal profit;

	// Profit is always derived from income minus downstream income; the stored field is ignored
	public BigDecimal getProfit(){
		// Income 10.50 and dsIncome 3.20 give 7.30; a null on either side yields null, not zero.
		if( income != null && dsIncome != null){
			return income.subtract(dsIncome);
		}
		return null;
	}
}
