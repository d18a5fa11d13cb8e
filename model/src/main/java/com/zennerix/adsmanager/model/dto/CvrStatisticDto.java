/*
 * Holds the filters for an RTB conversion-rate statistic query: control, position, ad group and
 * media, a data type code, a time range as text and a sort parameter.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * RTB 转化率统计查询
 */
@Data
public class CvrStatisticDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long controlId;

    private String positionId;

    private String adGroupId;

    private String mediaName;

    private Integer dataType;

    private String startTime;

    private String endTime;

    private String sortParam;
}
