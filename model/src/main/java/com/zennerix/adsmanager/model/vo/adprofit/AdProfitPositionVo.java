/*
 * Lombok data holder for a per-position profit row: app and position ids and names, click and join
 * rates, income and ARPU figures. The factor and validClickRateContrast fields are kept as
 * Strings, not numbers.
 */
package com.zennerix.adsmanager.model.vo.adprofit;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdProfitPositionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String positionName;

    private Double clickRate;

    private Double joinRate;

    private String factor;

    private String validClickRateContrast;

    private String appId;

    private String appName;

    private String positionId;

    private Integer clickPv;

    private Integer indexUv;

    private Short isUpload;

    private Integer positionIncome;

    private Double near7dayArpu;

    private Double uvArpu;
}
