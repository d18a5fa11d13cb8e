/*
 * Profit per app id and datetime: predicted and actual profit as Integers, yesterday's predicted
 * and actual arpu as BigDecimal, an upload flag, users and a remark.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdProfitMedia {

    /**
     * The value checked against isUpload; both are boxed Short, so compare them with equals.
     */
    public static final Short YES = 1;

    private Long id;

    private String appId;

    private String datetime;

    private Integer profitPredict;

    private Integer profitActual;

    private BigDecimal yesterPredictArpu;

    private BigDecimal yesterActualArpu;

    private Short isUpload;

    private String createUser;

    private String modifyUser;

    private String remark;
}
