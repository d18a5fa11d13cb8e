/*
 * Plain bean with hand-written accessors for a direct ticket row: identifiers, position size,
 * asset count, status, page-view counts, click rates and validity end date.
 */
package com.zennerix.adsmanager.model.vo;

import java.util.Date;

public class DirectTicketVo {

    /**
     * Row identifier kept apart from ticketId; both are nullable Long values.
     */
    private Long id;
    //票务ID
    private Long ticketId;
    //票务名称
    private String ticketName;
    //广告位尺寸
    private String positionSize;
    //资产数量
    private Integer assetCount;
    //状态
    private String status;
    //打开pv、点击pv、有效点击pv、点击率、有效点击率
    private Integer openPv;
    /**
     * Integer counts stay null until set, so callers unboxing them must check first.
     */
    private Integer clickPv;
    private Integer validClickPv;
    /**
     * Primitive rates default to 0.0 when never set and cannot hold null.
     */
    private double clickRate;
    private double validClickRate;

    /**
     * Stored as a mutable Date; the getter and setter pass the same reference without copying.
     */
    private Date validEndDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getPositionSize() {
        return positionSize;
    }

    public void setPositionSize(String positionSize) {
        this.positionSize = positionSize;
    }

    public Integer getAssetCount() {
        return assetCount;
    }

    public void setAssetCount(Integer assetCount) {
        this.assetCount = assetCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOpenPv() {
        return openPv;
    }

    public void setOpenPv(Integer openPv) {
        this.openPv = openPv;
    }

    public Integer getClickPv() {
        return clickPv;
    }

    public void setClickPv(Integer clickPv) {
        this.clickPv = clickPv;
    }

    public Integer getValidClickPv() {
        return validClickPv;
    }

    public void setValidClickPv(Integer validClickPv) {
        this.validClickPv = validClickPv;
    }

    /**
     * Nothing here derives the rate from clickPv and openPv; it returns whatever was last set.
     */
    public double getClickRate() {
        return clickRate;
    }

    public void setClickRate(double clickRate) {
        this.clickRate = clickRate;
    }

    /**
     * Likewise independent of validClickPv; no computation happens in this class.
     */
    public double getValidClickRate() {
        return validClickRate;
    }

    public void setValidClickRate(double validClickRate) {
        this.validClickRate = validClickRate;
    }

    public Date getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(Date validEndDate) {
        this.validEndDate = validEndDate;
    }

    /**
     * Ticket id accessors follow the same plain get and set pattern as the rest.
     */
    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }
}
