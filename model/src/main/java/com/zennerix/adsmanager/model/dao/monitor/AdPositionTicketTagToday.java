package com.zennerix.adsmanager.model.dao.monitor;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. Unlike
 * AdPositionTagToday, this class is not Serializable and has no Excel column mapping.
 */
@Data
public class AdPositionTicketTagToday {
    /**
     * id
     */

    private Integer id;

    /**
     * 广告位ID position_id
     */

    private String positionId;

    /**
     * 票据ID ticket_id
     */

    private Integer ticketId;

    /**
     * 点击数 click_pv
     */

    private Long clickPv;

    /**
     * 有效点击 valid_click_pv
     */

    private Long validClickPv;


    /**
     * 消耗 consume
     */

    private Double consume;


    /**
     * 问题量 valid_error_click_pv
     */

    private Long validErrorClickPv;


    /**
     * 问题量消耗 error_cost
     */

    private Double errorCost;

    /**
     * cvr
     */
    private Double cvr;

    /**
     * 问题量占比
     */

    private Double validErrorClickPvRate;

    /**
     * 命中的关键字 replace_key
     */

    private String replaceKey;

    /**
     * 标签分类 ticket_tag
     */

    private String ticketTag;

    /**
     * 是否发送 is_send
     */

    private Integer isSend;

    /**
     * cvr类型 cvr_type
     */
    private Integer cvrType;


    /**
     * 有效点击标签
     */
    private Integer validClickErrorType;




}
