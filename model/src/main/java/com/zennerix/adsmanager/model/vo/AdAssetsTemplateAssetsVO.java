/*
 * Carries one template asset between layers: its ticket, status, name, creative ids and config,
 * its review and check states, the ADX review result, and card view and click counts, with the
 * three rates held as strings.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, a no-argument constructor, toString, and equals and hashCode
 * over every field.
 */
@Data
public class AdAssetsTemplateAssetsVO implements Serializable {

    /**
     * A fixed value keeps Java serialization from rejecting older streams after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6075175676439515968L;
    private Long id;
    /**
     * 工单id
     */
    private Long ticketId;

    /**
     * 资产状态
     */
    private Short status;

    /**
     * 资产名称
     */
    private String assetsName;

    /**
     * 模板创意id【crid】
     */
    private String  panguCreativeIds;

    /**
     * 配置
     */
    private String config;

    /**
     * 审核状态
     */
    private Short auditStatus;

    /**
     * 不通过原因
     */
    private String refuseReason;

    /**
     * 排查状态
     */
    private Short checkStatus;

    /**
     * adx 审核状态
     */
    private Short adxAuditStatus;

    /**
     * adx 创意id
     */
    private String adxCreativeId;
    /**
     * adx 审核结果
     */
    private String adxAuditMessage;

    /**
     * 卡片展示量
     */
    private Integer openPv;

    /**
     * 卡片点击量
     */
    private Integer clickPv;


    /**
     * 有效点击
     */
    private Integer validClick;

    /**
     * 点击率
     */
    private String clickRate;

    /**
     * 点击转化率
     */
    private String clickConversionRate;

    /**
     * 展示转化率
     */
    private String openConversionRate;

}
