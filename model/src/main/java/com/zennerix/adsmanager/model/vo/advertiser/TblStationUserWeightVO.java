/*
 * Serializable value object holding one advertiser's weighting data: ticket and flow-package
 * counts, a weight coefficient, planned and real-time consumption amounts, and a modification
 * time. Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.vo.advertiser;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
public class TblStationUserWeightVO implements Serializable {

    private static final long serialVersionUID = 713425101652765781L;

    private Long id;

    private Long advertiserId;

    private String advertiserName;

    private String sale;

    private Integer ticketTagCode;

    private String ticketTagName;

    private Integer ticketCount;

    private Integer flowPackageCount;

    /**
     * Unlike the BigDecimal consumption amounts, this is a Double, so its value is subject to
     * binary floating-point rounding.
     */
    private Double weightCoefficient;

    private BigDecimal weightPlanConsume;

    private Date modifyTime;

    private BigDecimal realTimeConsume;


}
