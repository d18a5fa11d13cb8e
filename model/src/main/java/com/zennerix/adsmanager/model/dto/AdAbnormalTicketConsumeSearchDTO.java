/*
 * Serializable search criteria holding a date range as two strings and a list of ticket ids.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 广告券异常消耗查询；setters chain.
 */
@Data
@Accessors(chain = true)
public class AdAbnormalTicketConsumeSearchDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 统计开始日期
     */
    private String startTime;

    /**
     * 统计结束日期
     */
    private String endTime;

    /**
     * Stored as given; null and an empty list stay distinct values here.
     */
    private List<Long> ticketIds;
}
