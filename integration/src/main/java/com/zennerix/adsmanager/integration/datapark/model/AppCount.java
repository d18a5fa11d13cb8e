package com.zennerix.adsmanager.integration.datapark.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Daily statistics of an app (media) or of one of its positions (appKey + business).
 */
@Data
public class AppCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /** yyyy-MM-dd */
    private String datetime;

    private String appKey;

    private String business;

    /** exposures of the position (app: of all its positions) */
    private Integer openPv;

    private Integer openUv;

    /** visits of the activity page */
    private Integer indexPv;

    private Integer indexUv;

    private Integer clickPv;

    private Integer clickUv;

    /** draws (participations) */
    private Integer joinPv;

    private Integer joinUv;

    /** exposures and clicks of the icon or scroll bar */
    private Integer iconPv;

    private Integer iconClickPv;

    private Double clickRate;

    private Double joinRate;

    private Double income;
}
