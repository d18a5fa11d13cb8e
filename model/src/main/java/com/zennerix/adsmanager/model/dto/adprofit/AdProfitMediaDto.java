/*
 * One imported media profit row. The predicted profit arrives in yuan as a Double, and
 * getProfitPredictLi turns it into whole 厘 through toLi.
 */
package com.zennerix.adsmanager.model.dto.adprofit;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 媒体收益导入行；金额为元，xxxLi 为厘
 */
@Data
public class AdProfitMediaDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String datetime;

    private String appId;

    private Double profitPredict;

    private BigDecimal yesterPredictArpu;

    private String remark;

 
    /**
     * 预估收益（厘）, e.g. 1.5 yuan gives 1500; null when no predict is given.
     */
    public Long getProfitPredictLi() {
        return toLi(profitPredict);
    }
 
    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 yuan gives exactly 100.
     * HALF_UP then rounds 1.2345 yuan (1234.5) up to 1235.
     */
    private static Long toLi(Double yuan) {
        return yuan == null ? null
                : BigDecimal.valueOf(yuan).multiply(BigDecimal.valueOf(1000)).setScale(0, RoundingMode.HALF_UP).longValue();
    }
}
