/*
 * Holds statistics query inputs: a page-view time window, asset and ticket identifiers, a domain
 * code, a low-click-rate value and two separate status codes. Unlike its Lombok siblings, it
 * writes its getters and setters by hand. It therefore has no generated equals, hashCode or
 * toString beyond what BaseDto provides.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

public class AdAssetsStatisticsDto extends BaseDto {
    private static final long serialVersionUID = -4145500575624992700L;
    /**
     * Both time bounds are plain strings, so no format or ordering between start and end is
     * enforced here.
     */
    private String pvStartTime;

    private String pvEndTime;

    private String assets;

    private Long assestsId;

    private Long ticketId;

    private String adticket;

    /**
     * Kept as a String, so any text is accepted and no numeric parsing or range check happens in
     * this class.
     */
    private String assetsLowClickRate;

    private String   domainCode;

    /**
     * The ad status and asset status are independent Short codes, and either may be null.
     */
    private Short adStatus;

    private Short assetsStatus;

    public String getPvStartTime() {
        return pvStartTime;
    }

    public void setPvStartTime(String pvStartTime) {
        this.pvStartTime = pvStartTime;
    }

    public String getPvEndTime() {
        return pvEndTime;
    }

    public void setPvEndTime(String pvEndTime) {
        this.pvEndTime = pvEndTime;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getAdticket() {
        return adticket;
    }

    public void setAdticket(String adticket) {
        this.adticket = adticket;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public Short getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(Short adStatus) {
        this.adStatus = adStatus;
    }

    public Short getAssetsStatus() {
        return assetsStatus;
    }

    public void setAssetsStatus(Short assetsStatus) {
        this.assetsStatus = assetsStatus;
    }

    public String getAssetsLowClickRate() {
        return assetsLowClickRate;
    }

    public void setAssetsLowClickRate(String assetsLowClickRate) {
        this.assetsLowClickRate = assetsLowClickRate;
    }

    /**
     * Because this method is static, JavaBeans introspection does not treat it as a property of
     * the object.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Long getAssestsId() {
        return assestsId;
    }

    public void setAssestsId(Long assestsId) {
        this.assestsId = assestsId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }
}
