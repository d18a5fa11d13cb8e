package com.zennerix.adsmanager.model.vo.adprofit;

import com.zennerix.commons.currency.Money;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdProfitAllVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String datetime;

    private Long totalProfit;

    private Integer consume;

    private String actualConsumeRate;

    private String grossProfitRate;

    private Double agentRebate;

    private Double bdRebate;

    private Double fixCost;

    /**
     * Total settled income in yuan, from totalProfit in li; 0 when totalProfit is null.
     */
    public Double getTotalProfitShow() {
        return totalProfit == null ? 0D : Money.ofLi(totalProfit).getYuan();
    }

    /**
     * Positions' actual consume in yuan, from consume in li; null when consume is null.
     */
    public Double getConsumeShow() {
        return consume == null ? null : Money.ofLi(consume).getYuan();
    }

    /**
     * Profit in yuan: total settled income minus consume; null when either is null.
     */
    public Double getBxmProfitShow() {
        if (totalProfit == null || consume == null) {
            return null;
        }
        return Money.ofLi(totalProfit - consume).getYuan();
    }
}
