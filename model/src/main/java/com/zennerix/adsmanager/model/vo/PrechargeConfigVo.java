/*
 * Account-level row of consumption amounts, balance, status and contract details. Lombok @Data
 * supplies the accessors. Only fields marked @Excel become EasyPOI spreadsheet columns, under the
 * header names given.
 */
package com.zennerix.adsmanager.model.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.zennerix.adsmanager.model.dao.precharge.PrechargeDeveloperRelation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class PrechargeConfigVo implements Serializable {
    @Excel(name = "账户ID")
    private Long id;
    @Excel(name = "账户名称")
    private String accountName;
    @Excel(name = "开发者代号")
    private String mediaCode;
    @Excel(name = "媒体运营")
    private String mjs;

    @Excel(name = "BD")
    private String bds;
    @Excel(name = "昨日消耗")
    private BigDecimal yesterdayConsume;
    @Excel(name = "上月消耗")
    private BigDecimal lastMonthConsume;
    @Excel(name = "当月消耗")
    private BigDecimal currentMonthConsume;
    @Excel(name = "剩余金额")
    private BigDecimal balance;
    private Byte bindingPlatform;
    private Byte correctStatus;
    @Excel(name = "修正数据状态")
    private String correctStatusForExcel;
    private String refuseReason;

    /**
     * The contract fields, including the dates, are plain Strings and are not exported.
     */
    private String contractNum;
    private String contractSubject;
    private String contractStartDate;
    private String contractEndDate;

    /**
     * Not exported, and never initialized here, so it may be null as well as empty.
     */
    private List<PrechargeDeveloperRelation> providerList;
}
