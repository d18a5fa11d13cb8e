/*
 * Carries an income summary for one date label: a total count, an already count and a total income
 * amount. The amount is also exposed in yuan for display.
 */
package com.zennerix.adsmanager.model.vo;

import com.zennerix.commons.currency.Money;

public class AdTicketIncomeVo {
    private String datetime;

    private Integer totalNum;

    private Integer alreadyNum;

    private Integer totalIncome;

    private double totalIncomeShow;

    /**
     * When totalIncome is set, it is read as li, converted to yuan through Money and written back
     * into totalIncomeShow, so any value given to setTotalIncomeShow is overwritten. When
     * totalIncome is null, the stored value is returned, which is 0.0 by default.
     */
    public double getTotalIncomeShow() {
        if (this.totalIncome != null) {
            //厘转换为元
            Money money = Money.ofLi(this.totalIncome);
            this.totalIncomeShow = money.getYuan();
        }
        return totalIncomeShow;
    }

    public void setTotalIncomeShow(double totalIncomeShow) {
        this.totalIncomeShow = totalIncomeShow;
    }

    public Integer getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(Integer totalIncome) {
        this.totalIncome = totalIncome;
    }



    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getAlreadyNum() {
        return alreadyNum;
    }

    public void setAlreadyNum(Integer alreadyNum) {
        this.alreadyNum = alreadyNum;
    }
}
