/*
 * Lombok data holder for a ticket URL monitoring setup: the monitor period, the maximum
 * exposure-rate threshold, ae and aeCode, company, advertiser id and environment.
 */
package com.zennerix.adsmanager.model.vo.monitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class TicketUrlVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer monitorPeriod;

    private Double thresholdExposureRateMax;

    private String ae;

    private String company;

    private Long advertiserId;

    private String aeCode;

    private String environment;
}
