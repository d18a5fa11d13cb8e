/*
 * Lombok data holder for a position's spare-ticket monitoring setup: the monitor period, the
 * maximum spare-open proportion threshold, and the app, entrance, medium and position identifiers.
 */
package com.zennerix.adsmanager.model.vo.monitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class PositionSpareTicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer monitorPeriod;

    private Double thresholdSpareOpenProportionMax;

    private String appName;

    private String appEntranceName;

    private String medium;

    private String positionId;

    private String mediumCode;
}
