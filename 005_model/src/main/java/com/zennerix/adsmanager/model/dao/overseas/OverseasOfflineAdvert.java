package com.zennerix.adsmanager.model.dao.overseas;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OverseasOfflineAdvert {

    private Long id;

    private String offerId;

    private Integer offerSource;

    private Integer dailyCap;

    private BigDecimal payPrice;

    private String iconMaterial;

    private String imageMaterial;

    private String videoMaterial;
}
