/*
 * Holds one row of per-app, per-business A/B statistics read from ODPS: boxed Integer counts,
 * BigDecimal rates and a statistics Date. Each field has a plain getter and setter with no checks
 * and no derived values, so no rate is ever computed from its counts here. The class defines no
 * equals or hashCode, so two instances compare by identity.
 */
package com.zennerix.adsmanager.model.dto.adprofit;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @description: odps上查询的广告主AB测统计数据
 **/
public class OdpsAppBusinessAbStatDto {
    /**
     * 主键id
     */
    private Integer id;

    /**
     * 媒体id
     */
    private String appKey;

    /**
     * 广告主
     */
    private String business;

    /**
     * 首屏广告覆盖uv：用于AB对比
     */
    private Integer indexUv;

    /**
     * 首屏AB对比uv（AB对比开启因子）：用于AB对比
     */
    private Integer indexAbUv;

    /**
     * 首屏AB对比uv占比（AB对比开启因子）
     */
    private BigDecimal indexAbRate;

    /**
     * 首屏AB对比开启pv
     */
    private Integer openAbUv1;

    /**
     * 首屏AB测对比开启占比
     */
    private BigDecimal openAbRate1;

    /**
     * 首屏AB对比开启pv（AB测开启因子）
     */
    private Integer openAbUv2;

    /**
     * 首屏AB测对比开启占比
     */
    private BigDecimal openAbRate2;

    /**
     * 首屏AB对比广告点击pv
     */
    private Integer clickAbUv1;

    /**
     * 首屏AB对比广告点击pv占比
     */
    private BigDecimal clickAbRate1;

    /**
     * 首屏AB对比广告点击pv（AB测开启因子）
     */
    private Integer clickAbUv2;

    /**
     * 首屏AB对比广告点击pv占比
     */
    private BigDecimal clickAbRate2;

    /**
     * 参与AB对比的广告主UV
     */
    private Integer joinAbUv;

    /**
     * 参与AB对比的广告主点击占比
     */
    private BigDecimal joinAbRate;

    /**
     * 统计日期
     */
    private Date dayTime;

    /**
     * Returns null until setId is called, since the field is a boxed Integer with no default.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Counts are boxed Integers; assigning a null one to an int unboxes it and throws
     * NullPointerException, so check for null before arithmetic.
     */
    public Integer getIndexUv() {
        return indexUv;
    }

    public void setIndexUv(Integer indexUv) {
        this.indexUv = indexUv;
    }

    public Integer getIndexAbUv() {
        return indexAbUv;
    }

    public void setIndexAbUv(Integer indexAbUv) {
        this.indexAbUv = indexAbUv;
    }

    /**
     * Rates are BigDecimal, whose equals also compares scale, so 0.5 and 0.50 differ; use
     * compareTo to compare values.
     */
    public BigDecimal getIndexAbRate() {
        return indexAbRate;
    }

    public void setIndexAbRate(BigDecimal indexAbRate) {
        this.indexAbRate = indexAbRate;
    }

    public Integer getOpenAbUv1() {
        return openAbUv1;
    }

    /**
     * No range check: negative values, zero and values larger than a related uv are all stored as
     * given.
     */
    public void setOpenAbUv1(Integer openAbUv1) {
        this.openAbUv1 = openAbUv1;
    }

    public BigDecimal getOpenAbRate1() {
        return openAbRate1;
    }

    /**
     * Stored exactly as given and not derived from any count field, so keeping this rate in step
     * with its count is up to the caller.
     */
    public void setOpenAbRate1(BigDecimal openAbRate1) {
        this.openAbRate1 = openAbRate1;
    }

    public Integer getOpenAbUv2() {
        return openAbUv2;
    }

    public void setOpenAbUv2(Integer openAbUv2) {
        this.openAbUv2 = openAbUv2;
    }

    public BigDecimal getOpenAbRate2() {
        return openAbRate2;
    }

    public void setOpenAbRate2(BigDecimal openAbRate2) {
        this.openAbRate2 = openAbRate2;
    }

    public Integer getClickAbUv1() {
        return clickAbUv1;
    }

    public void setClickAbUv1(Integer clickAbUv1) {
        this.clickAbUv1 = clickAbUv1;
    }

    public BigDecimal getClickAbRate1() {
        return clickAbRate1;
    }

    public void setClickAbRate1(BigDecimal clickAbRate1) {
        this.clickAbRate1 = clickAbRate1;
    }

    public Integer getClickAbUv2() {
        return clickAbUv2;
    }

    public void setClickAbUv2(Integer clickAbUv2) {
        this.clickAbUv2 = clickAbUv2;
    }

    public BigDecimal getClickAbRate2() {
        return clickAbRate2;
    }

    public void setClickAbRate2(BigDecimal clickAbRate2) {
        this.clickAbRate2 = clickAbRate2;
    }

    /**
     * Like the other uv and rate pairs, joinAbUv and joinAbRate are set independently, and nothing
     * here keeps them consistent.
     */
    public Integer getJoinAbUv() {
        return joinAbUv;
    }

    public void setJoinAbUv(Integer joinAbUv) {
        this.joinAbUv = joinAbUv;
    }

    public BigDecimal getJoinAbRate() {
        return joinAbRate;
    }

    public void setJoinAbRate(BigDecimal joinAbRate) {
        this.joinAbRate = joinAbRate;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * object's value too.
     */
    public Date getDayTime() {
        return dayTime;
    }

    /**
     * Keeps the caller's Date reference without copying, so a later change to that Date shows up
     * here.
     */
    public void setDayTime(Date dayTime) {
        this.dayTime = dayTime;
    }
}
