/*
 * One imported position profit row. Predicted, deducted and actual profit arrive in yuan as
 * Doubles, and each xxxLi getter converts its own field through the shared toLi helper. A getter
 * returns null when its field is null.
 */
package com.zennerix.adsmanager.model.dto.adprofit;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 广告位收益导入行；金额为元，xxxLi 为厘
 */
@Data
public class AdProfitPositionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String datetime;

    private String appId;

    private String positionId;

    private Double profitPredict;

    private Double profitDeduct;

    private Double profitActual;

    private BigDecimal yesterPredictArpu;

    private String remark;

 
    /**
     * 预估收益（厘）, e.g. 1.5 yuan gives 1500.
     */
    public Long getProfitPredictLi() {
        return toLi(profitPredict);
    }
 
    /**
     * 扣量金额（厘）
     */
    public Long getProfitDeductLi() {
        return toLi(profitDeduct);
    }
 
    /**
     * 实际收益（厘）
     */
    public Long getProfitActualLi() {
        return toLi(profitActual);
    }
 
    /**
     * Multiplies by 1000 exactly in BigDecimal, then rounds halves away from zero: 0.0005 gives 1
     * and -0.0005 gives -1. If the product exceeds the long range, longValue keeps only its low 64
     * bits.
     */
    private static Long toLi(Double yuan) {
        return yuan == null ? null
                : BigDecimal.valueOf(yuan).multiply(BigDecimal.valueOf(1000)).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
