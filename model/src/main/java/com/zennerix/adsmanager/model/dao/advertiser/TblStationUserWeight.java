/*
 * Weight setting per advertiser and ticket tag code: ticket and flow package counts, package ids
 * as a string, a weight coefficient, planned consume, status, completion time and audit fields.
 */
package com.zennerix.adsmanager.model.dao.advertiser;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class TblStationUserWeight {

    private Long id;

    private Long advertiserId;

    private Integer ticketTagCode;

    private Integer ticketCount;

    private Integer flowPackageCount;

    private String flowPackageIdsStr;

    /**
     * Boxed Boolean that may be null; unboxing a null in a condition throws NullPointerException.
     */
    private Boolean limitFlowPackageFlag;

    private Double weightCoefficient;

    private BigDecimal weightPlanConsume;

    private Byte status;

    private Date completeTime;

    private String creator;

    private Date createTime;

    private String modifier;

    private Date modifyTime;

    private String sale;
}
