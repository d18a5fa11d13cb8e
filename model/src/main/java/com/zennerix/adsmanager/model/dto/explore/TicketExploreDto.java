/*
 * Describes a ticket exploration setup: a daily budget, a click threshold, a sequence and an
 * estimated consume, a status, an active date range and a daily time window as compact digit
 * strings, and position and flow package settings as JSON text.
 */
package com.zennerix.adsmanager.model.dto.explore;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告券探索配置；同名属性复制到探索记录
 */
@Data
public class TicketExploreDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long ticketId;

    private Long budgetDaily;

    private Integer clickThreshold;

    private String sequence;

    private String estimateConsume;

    private Short status;

    /**
     * yyyyMMdd
     */
    private String startDate;

    private String endDate;

    /**
     * HHmmss
     */
    private String dayStartTime;

    private String dayEndTime;

    /**
     * JSON 数组，元素为 TicketExploreConfigDto
     */
    private String positonConfig;

    private String flowPackageConfig;
}
