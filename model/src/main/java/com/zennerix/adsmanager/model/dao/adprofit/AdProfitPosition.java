/*
 * Profit per app, position and datetime: predicted, actual, cheat and deduct amounts, import and
 * upload flags, arpu figures, two safe rates and audit fields.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class AdProfitPosition {

    private Long id;

    private String appId;

    private String positionId;

    private String datetime;

    private Integer profitPredict;

    private Integer profitActual;

    private Integer profitCheat;

    private Short isImport;

    private Short isUpload;

    private BigDecimal yesterPredictArpu;

    private BigDecimal yesterActualArpu;

    private BigDecimal safeRate1;

    private BigDecimal safeRate2;

    private String createUser;

    private String modifyUser;

    private Date modifyTime;

    private Integer profitDeduct;

    private String remark;
}
