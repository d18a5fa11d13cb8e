/*
 * Serializable carrier for one media app's record: ids, app name, key and secret, daily and
 * monthly budgets each paired with a balance, an exchange rate with a coin name, and deleted and
 * frozen markers. It holds no logic; each field has a plain getter and setter, and every field is
 * a boxed type or String, so any of them can be null when unset.
 */
package com.zennerix.adsmanager.integration.platform.model;

import java.io.Serializable;

public class MediaMsgDto implements Serializable {

    /**
     * Fixed serialization id: Java deserialization rejects a stream whose id differs from the
     * loading class's, so keep this value when fields change if previously serialized instances
     * must still load.
     */
    private static final long serialVersionUID = 874050725287738525L;

    private Long id;
    private Long providerId;
    private String appName;
    private String appKey;
    private String appSecret;
    /**
     * Budget and balance are separate fields and nothing here ties them together, so callers that
     * change one must keep the other consistent.
     */
    private Long budgetPerDay;
    private Long budgetPerDayBalance;
    /**
     * Stored as a whole number (Long), so a fractional rate can only be held through a scale that
     * callers share.
     */
    private Long exchangeRate;
    private String coinName;
    /**
     * Both markers are Long rather than Boolean; this class assigns no meaning to their values.
     */
    private Long isDeleted;
    private Long isFrozen;

    private Long budgetPerMonth;
    private Long budgetPerMonthBalance;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public Long getBudgetPerDay() {
        return budgetPerDay;
    }

    public void setBudgetPerDay(Long budgetPerDay) {
        this.budgetPerDay = budgetPerDay;
    }

    public Long getBudgetPerDayBalance() {
        return budgetPerDayBalance;
    }

    public void setBudgetPerDayBalance(Long budgetPerDayBalance) {
        this.budgetPerDayBalance = budgetPerDayBalance;
    }

    public Long getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Long exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public Long getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Long isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(Long isFrozen) {
        this.isFrozen = isFrozen;
    }

    public Long getBudgetPerMonth() {
        return budgetPerMonth;
    }

    public void setBudgetPerMonth(Long budgetPerMonth) {
        this.budgetPerMonth = budgetPerMonth;
    }

    public Long getBudgetPerMonthBalance() {
        return budgetPerMonthBalance;
    }

    public void setBudgetPerMonthBalance(Long budgetPerMonthBalance) {
        this.budgetPerMonthBalance = budgetPerMonthBalance;
    }

    public Long getProviderId() {
        return providerId;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
