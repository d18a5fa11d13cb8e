/*
 * Holds one ad ticket position's prices, each kept in li with a matching yuan field. Lombok @Data
 * generates the other accessors. The hand-written yuan getters convert the li price through Money
 * when it is set, and return the stored yuan value only when it is null, so a li price always
 * takes precedence.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.commons.currency.Money;
import lombok.Data;

import java.io.Serializable;

@Data
public class AdTicketPositionTimesLimitVo implements Serializable {

    private static final long serialVersionUID    = -912820683566220672L;
    private Long id;
    private String position;
    /**
     * 单位：厘
     */
    private Long cpcPrice;
    /**
     * 单位：厘
     */
    private Long cpaPrice;
    /**
     * 单位：厘
     */
    private Long deepCpaPrice;
    /**
     * 单位：厘
     */
    private Long limitPrice;
    private Short oneClickRecovery;
    private String consume;
    /**
     * 单位：元
     */
    private Double cpcPriceYuan;
    /**
     * 单位：元
     */
    private Double cpaPriceYuan;
    /**
     * 单位：元
     */
    private Double deepCpaPriceYuan;
    /**
     * 单位：元
     */
    private Double limitPriceYuan;

    /**
     * A cpcPrice of 1500 li is 1.5 yuan and is read back here that way; cpcPriceYuan is used only
     * when cpcPrice is null.
     */
    public Double getCpcPriceYuan() {
        if (cpcPrice != null) {
            Money money = Money.ofLi(cpcPrice);
            return money.getYuan();
        }
        return cpcPriceYuan;
    }

    /**
     * A value stored here stays hidden behind the getter while cpcPrice is non-null.
     */
    public void setCpcPriceYuan(Double cpcPriceYuan) {
        this.cpcPriceYuan = cpcPriceYuan;
    }

    public Double getCpaPriceYuan() {
        if (cpaPrice != null) {
            Money money = Money.ofLi(cpaPrice);
            return money.getYuan();
        }
        return cpaPriceYuan;
    }

    /**
     * The same rule applies to the deep CPA price, whose setter Lombok generates.
     */
    public Double getDeepCpaPriceYuan() {
        if (deepCpaPrice != null) {
            Money money = Money.ofLi(deepCpaPrice);
            return money.getYuan();
        }
        return deepCpaPriceYuan;

    }

    public void setCpaPriceYuan(Double cpaPriceYuan) {
        this.cpaPriceYuan = cpaPriceYuan;
    }

    public Double getLimitPriceYuan() {
        if (limitPrice != null) {
            Money money = Money.ofLi(limitPrice);
            return money.getYuan();
        }
        return limitPriceYuan;
    }

    public void setLimitPriceYuan(Double limitPriceYuan) {
        this.limitPriceYuan = limitPriceYuan;
    }
}
