/*
 * Per-coupon row for today's monitoring: advertiser, ad category, clicks, CVR, valid clicks,
 * problem valid clicks and their share, and problem cost. Lombok generates accessors, equals,
 * hashCode and toString. Fields with @Excel become easypoi export columns named by the annotation.
 * The numeric cvr and validErrorClickPvRate are not exported; only their string display fields
 * are.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

/**
 * 广告主/广告类别
 */
@Data
public class AdTicketTagToday {
    private static final long serialVersionUID = -3504019727742832800L;

    /**
     * 主键ID
     */
    private Integer id;

    /**
     * 券ID
     */
    @Excel(name = "券id")
    private Long ticketId;
    /**
     * 广告主
     */
    @Excel(name = "广告主")
    private String advertiser;

    /**
     * 广告类别
     */
    @Excel(name = "广告类别")
    private String ticketTag;

    /**
     * 点击数
     */
    @Excel(name = "点击数")
    private Long clickPv;

    /**
     * CVR 展示值
     */
    @Excel(name = "cvr")
    private String cvrShow;

    /**
     * CVR double
     */
    private Double cvr;

    /**
     * 有效点击
     */
    @Excel(name = "有效点击")
    private Long validClickPv;

    /**
     *  问题有效点击量
     */
    @Excel(name = "问题有效点击量")
    private Long validErrorClickPv;

    /**
     * 问题有效点击量占比 double
     */
    private Double validErrorClickPvRate;

    /**
     * 问题有效点击量占比 展示值
     */
    @Excel(name = "问题有效点击占比")
    private String validErrorClickPvRateShow;

    /**
     * 问题消耗
     */
    @Excel(name = "问题消耗")
    private Double errorCost;


}
