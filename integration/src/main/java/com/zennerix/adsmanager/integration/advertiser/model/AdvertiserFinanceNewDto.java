/*
 * Holds paging (number and size), ordering (parameter and type), start and end times as strings
 * and an advertiser id, all nullable, with accessors generated by Lombok.
 */
package com.zennerix.adsmanager.integration.advertiser.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Search of an advertiser's finance records.
 */
@Data
public class AdvertiserFinanceNewDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pageNum;

    private Integer pageSize;

    private String orderParam;

    private String orderType;

    private String startTime;

    private String endTime;

    private Integer advertiserId;
}
