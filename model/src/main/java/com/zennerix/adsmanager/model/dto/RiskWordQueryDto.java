/*
 * Sensitive word query that defaults to page 1 with 20 rows when the caller sets no paging, and
 * ends its range at a date given as text.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 敏感词查询
 */
@Data
public class RiskWordQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNum = 1;

    private Integer pageSize = 20;

    /**
     * yyyy-MM-dd，查询时补 " 23:59:59"
     */
    private String endTime;
}
