/*
 * Holds one ad ticket's weighting row: id, name, advertiser id, company, intervention factor, the
 * ae and aeCode strings, status code and last modify time. Every accessor is hand-written and only
 * reads or writes its field, with no checks, so any value, including null, passes through
 * unchanged.
 */
package com.zennerix.adsmanager.model.vo;

import java.util.Date;

public class AdTicketWeightVo {

    private Long id;
    private String name;
    private Long advertiser;
    private String company;
    private Double interventionFactor;
    private String ae;
    /**
     * The getter and setter pass this same Date instance, so a caller that changes its reference
     * also changes this object.
     */
    private Date modifyTime;
    private String aeCode;
    private Short status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(Long advertiser) {
        this.advertiser = advertiser;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Double getInterventionFactor() {
        return interventionFactor;
    }

    public void setInterventionFactor(Double interventionFactor) {
        this.interventionFactor = interventionFactor;
    }

    public String getAe() {
        return ae;
    }

    public void setAe(String ae) {
        this.ae = ae;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAeCode() {
        return aeCode;
    }

    public void setAeCode(String aeCode) {
        this.aeCode = aeCode;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }
}
