/*
 * Carries one dated record of agency channel income, clicks, quality scores and cost, with Bean
 * Validation checks split into Add and Update groups. The date reads and prints as yyyy-MM-dd, in
 * GMT+8 for JSON.
 */
package com.zennerix.adsmanager.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including
 * riskReduction's default of 0.
 */
@Data
public class AgencyChannelDataDTO implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * id
     */
    @NotNull(message = "ID不能为空", groups = {Update.class})
    private Long id;
    /**
     * 日期
     */
    @NotNull(message = "日期不能为空", groups = {Add.class, Update.class})
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date thedate;

    @NotNull(message = "代理名称不能为空", groups = {Add.class, Update.class})
    private String agencyName;

    @NotNull(message = "渠道号不能为空", groups = {Add.class, Update.class})
    private String channelNo;
    /**
     * 收入
     */
    @NotNull(message = "收入不能为空", groups = {Add.class, Update.class})
    private BigDecimal income;

    /**
     * 有效点击单价
     */
    private BigDecimal validClickPrice;

    /**
     * 有效点击
     */
    private Long validClick;

    private BigDecimal qualityFactor;

    private BigDecimal cpsBrokerage;

    private BigDecimal cost;
    /**
     * 风控减免
     */
    private Byte riskReduction = 0;
    /**
     * 质量分1
     */
    private BigDecimal qualityScoreOne;
    /**
     * 质量分2
     */
    private BigDecimal qualityScoreTwo;
    /**
     *质量分3
     */
    private BigDecimal qualityScoreThree;
    /**
     * 质量分4
     */
    private BigDecimal qualityScoreFour;
    /**
     * 备注
     */
    private String remark;
    /**
     * 归属者
     */
    @NotNull(message = "归属者不能为空", groups = {Add.class, Update.class})
    private String belonger;

    private String ownedBusiness;
    /**
     * 代理商代码
     */
    private String proxyCode;


    private String nextProxyCode;


    /**
     * Marker group for creation, which checks date, names, income and belonger but not id.
     */
    public interface Add {
    }

    /**
     * Marker group for edits, which applies the same checks as Add plus a non-null id.
     */
    public interface Update {
    }
}
