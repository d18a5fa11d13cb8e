/*
 * Carries one advertiser's weight details: a tag code with its full path, a flow-package limit
 * flag with package ids and JSON text, a weight coefficient and planned consume.
 */
package com.zennerix.adsmanager.model.vo.advertiser;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class TblStationUserWeightDetailVO implements Serializable {
    private static final long serialVersionUID = 1425230950849209144L;

    private Long id;
    private Long advertiserId;

    private String advertiserName;

    private Integer ticketTagCode;

    private String[] ticketTagCodeFullPath;

    private Boolean limitFlowPackageFlag;
    private String flowPackageIdsStr;
    private String flowPackageInfoJsonStr;
    private Double weightCoefficient;
    /**
     * BigDecimal keeps the planned consume exact, with no binary rounding.
     */
    private BigDecimal weightPlanConsume;

}
