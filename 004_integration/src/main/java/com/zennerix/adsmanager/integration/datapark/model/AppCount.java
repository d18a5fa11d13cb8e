package com.zennerix.adsmanager.integration.datapark.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Daily statistics of an app (media) or of one of its positions (appKey + business).
 */
@Data
public class AppCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appKey;

    private String business;

    private Integer indexUv;

    private Integer clickPv;

    private Double clickRate;

    private Double joinRate;

    private Double income;
}
