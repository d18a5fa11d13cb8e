/*
 * Per-asset metrics view for a ticket, optionally a popup. clickRate and cvr are text, while
 * clickRate2 and validClickRate are primitive doubles that read 0.0 when never set.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdAssetsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String assetType;

    private Long ticketId;

    private Long assetsPopupId;

    private String assetsPopupStyleId;

    private Integer auditStatus;

    private String isPopup;

    private Integer clickPv;

    private Integer openPv;

    private Integer validClick;

    private Double arpu;

    private String clickRate;

    private double clickRate2;

    private double validClickRate;

    private Double consume;

    private Double costEffect;

    private String cvr;
}
