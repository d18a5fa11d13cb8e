/*
 * Carries one row of click statistics for an ad position under a tag category, and Lombok @Data
 * generates accessors, equals, hashCode and toString from its fields. Fields marked @Excel become
 * spreadsheet columns under the given header. The id, the numeric cvr and error rate, status,
 * cvrType, validClickErrorType and isSend are left out of any export. The exported rates are the
 * String fields cvrShow and validErrorClickPvRateShow, which nothing here fills from their numeric
 * counterparts.
 */
package com.zennerix.adsmanager.model.dao.monitor;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.io.Serializable;

/**
 *
 * 广告位点击数据表 (ad_position_tag_today)实体类定义
 **/
@Data
public class AdPositionTagToday implements Serializable {


    /**
     * Fixed so that serialized instances stay compatible when fields are added or reordered.
     */
    private static final long serialVersionUID = -3504019827742832000L;
    /**
     * id
     */

    private Integer id;

    /**
     * 广告位代号 position_id
     */
    @Excel(name = "广告代号")
    private String positionId;


    /**
     * 标签分类 ticket_tag
     */
    @Excel(name = "广告类别")
    private String ticketTag;

    /**
     * 点击数 click_pv
     */
    @Excel(name = "点击数")
    private Long clickPv;

    /**
     * 展示cvr cvr_show
     */
    @Excel(name = "cvr")
    private String cvrShow;

    /**
     * cvr
     */
    private Double cvr;

    /**
     * 有效点击 valid_click_pv
     */
    @Excel(name = "有效点击")
    private Long validClickPv;


    /**
     * 问题量 valid_error_click_pv
     */
    @Excel(name = "问题有效点击")
    private Long validErrorClickPv;


    /**
     * 问题量占比
     */
    private Double validErrorClickPvRate;

    /**
     * 问题量占比（展示）
     */
    @Excel(name = "问题有效点击占比")
    private String validErrorClickPvRateShow;
    /**
     * 问题量消耗 error_cost
     */
    @Excel(name = "问题消耗")
    private Double errorCost;
    /**
     * 状态 status
     */
    private Integer status;

    /**
     * cvr类型 cvr_type
     */
    private Integer cvrType;

    /**
     * 有效点击问题标签  valid_click_error_type
     */
    private Integer validClickErrorType;

    /**
     * 是否发送 is_send
     */
    private Integer isSend;


}
