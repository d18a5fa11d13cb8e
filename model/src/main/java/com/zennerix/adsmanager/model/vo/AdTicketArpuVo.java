/*
 * Carries one ARPU-pause row that links an activity ad ticket to a normal ad ticket, along with
 * the ARPU value, pause reason and status. Lombok's @Data generates its accessors.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.Data;

/**
 * ARPU暂停
 */
@Data
public class AdTicketArpuVo {
    /**
     * id
     */
    private Integer id;
    /**
     * 活动广告券ID
     */
    private String activityTicketId;
    /**
     * 活动广告券名称
     */
    private String activityTicketName;
    /**
     * 普通广告券ID
     */
    private String normalsTicketId;
    /**
     * 普通广告券名称
     */
    private String normalsTicketName;
    /**
     * Arpu
     */
    private String arpu;
    /**
     * 暂停原因
     */
    private String pauseReason;
    /**
     * 暂停状态
     */
    private Short status;
    /**
     * 上次暂停状态
     */
    private String lastStatus;

    /**
     * Category tag name, kept as plain text next to the ticket IDs and names.
     */
    private String tagName;
}
