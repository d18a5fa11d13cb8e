package com.zennerix.adsmanager.integration.datapark.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import lombok.Data;

/**
 * Statistics of a ticket (certificate), overall or per app / position, from datapark.
 */
@Data
public class TicketCountCommon implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Day (yyyy-MM-dd) of the row, in the rows by date and by hour. */
    private String datetime;

    /** Hour of the day (0-23), in the hourly rows. */
    private Integer hour;

    private Long certificateid;

    /** datapark's key "appKey", the key the report services read. */
    @JSONField(name = "appKey")
    private String appkey;

    private String business;

    private String positionId;

    private Integer number;

    private Integer sendPv;

    private Integer openPv;

    private Integer clickPv;

    private Integer validClick;

    private Double validClickRate;

    private Double clickAurp;

    private Double openPvAurp;

    private Long consume;
}
