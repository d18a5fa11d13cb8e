/*
 * Per app key, business and certificate id: click and valid click counts as Long, and consume as
 * an Integer.
 */
package com.zennerix.adsmanager.model.dao.dting;

import lombok.Data;

@Data
public class RptAppInvalidCertificateDStat {

    private String appKey;

    private String business;

    private Long certificateId;

    private Long clickPv;

    private Long validClickPv;

    private Integer consume;
}
