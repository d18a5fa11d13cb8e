package com.zennerix.adsmanager.integration.datapark.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A row of the activity report from datapark: the counts of an activity on a day, overall or of
 * one app (appKey) or one of its positions (appKey + business); the report services pass the rows
 * on as they are.
 */
@Data
public class ActivityCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /** yyyy-MM-dd */
    private String datetime;

    private Long activityId;

    private String activityName;

    private String appKey;

    private String business;

    /** visits of the activity page */
    private Integer indexPv;

    private Integer indexUv;

    /** draws (participations) */
    private Integer joinPv;

    private Integer joinUv;

    /** clicks on the ads of the activity */
    private Integer clickPv;

    private Double joinRate;

    private Double income;
}
