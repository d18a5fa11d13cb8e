/*
 * Summarizes the review state of one advertiser: its ID and company, the counts of items awaiting
 * review and already rejected, the assigned sale and ae, and the latest submission time. Plain
 * getters and setters store and return each value unchanged.
 */
package com.zennerix.adsmanager.model.dto;

import java.util.Date;

/**
 * <p>广告主审核</p>
 */
public class AdvertiserCheckDto {

    /**
     * 广告主id
     */
    private Integer advertiser;

    /**
     * 公司名称
     */
    private String company;

    /**
     * 待审核数量
     */
    private Integer checkingNum = 0;

    /**
     * 已驳回数量
     */
    private Integer checkRefuseNum = 0;

    /**
     * 销售
     */
    private String sale;

    /**
     * 负责人
     */
    private String ae;

    /**
     * 最近提交时间
     */
    private Date created;


    /**
     * The advertiser ID is a boxed Integer and may be null until it is set.
     */
    public Integer getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(Integer advertiser) {
        this.advertiser = advertiser;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Both counts start at zero rather than null, so a fresh instance reports 0. The setters can
     * still store null.
     */
    public Integer getCheckingNum() {
        return checkingNum;
    }

    public void setCheckingNum(Integer checkingNum) {
        this.checkingNum = checkingNum;
    }

    public Integer getCheckRefuseNum() {
        return checkRefuseNum;
    }

    public void setCheckRefuseNum(Integer checkRefuseNum) {
        this.checkRefuseNum = checkRefuseNum;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getAe() {
        return ae;
    }

    public void setAe(String ae) {
        this.ae = ae;
    }

    /**
     * This returns the stored Date object itself, so a caller that changes it also changes this
     * DTO's value.
     */
    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
