package com.zennerix.adsmanager.integration.datapark.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Statistics of a ticket (certificate), overall or per app / position, from datapark.
 */
@Data
public class TicketCountCommon implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long certificateid;

    private String appkey;

    private String business;

    private String positionId;

    private Integer number;

    private Integer sendPv;

    private Integer clickPv;

    private Integer validClick;

    private Double validClickRate;

    private Double clickAurp;

    private Double openPvAurp;

    private Long consume;
}
