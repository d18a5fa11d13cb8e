/*
 * Extends AdTicketVo with an action type, a sale string and a deal status. Each has a plain getter
 * and setter pair that stores or returns the field with no checks.
 */
package com.zennerix.adsmanager.model.vo;

public class AdticketUrlTestVo extends AdTicketVo {

    private Short actionType;
    private String sale;
    private Short dealStatus;

    public Short getActionType() {
        return actionType;
    }

    public void setActionType(Short actionType) {
        this.actionType = actionType;
    }

    public Short getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(Short dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

}
