/*
 * Base row for the position metric reports. It holds the entry id and the click, exposure, rate
 * and ARPU figures, each mapped by easypoi @Excel to a Chinese column header. The By* classes
 * extend it with their own dimension columns. It holds values only and computes none of them.
 */
package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class PositionTestReport {

    @Excel(name = "入口id")
    private String positionid;

    @Excel(name = "点击量")
    private Integer clickPv;

    @Excel(name = "曝光量")
    private Integer openPv;

    @Excel(name = "有效点击量")
    private Integer validClick;

    /**
     * The cvr header sits on validClickRate, and the ctr header sits on the field named
     * conversion.
     */
    @Excel(name = "有效点击率cvr")
    private Double validClickRate;

    @Excel(name = "点击率ctr")
    private Double conversion;

    /**
     * Header reads as voucher-issuance ARPU; the click ARPU column follows.
     */
    @Excel(name = "发券arpu")
    private Double openPvArpu;

    @Excel(name = "点击arpu")
    private Double clickArpu;

    /**
     * Not annotated, so it is not an Excel column; it is typed Long here but Double in
     * PositionTest, so values copied between the two need conversion.
     */
    private Long consume;

    public String getPositionid() {
        return positionid;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public Integer getClickPv() {
        return clickPv;
    }

    public void setClickPv(Integer clickPv) {
        this.clickPv = clickPv;
    }

    public Integer getOpenPv() {
        return openPv;
    }

    public void setOpenPv(Integer openPv) {
        this.openPv = openPv;
    }

    public Integer getValidClick() {
        return validClick;
    }

    public void setValidClick(Integer validClick) {
        this.validClick = validClick;
    }

    public Double getValidClickRate() {
        return validClickRate;
    }

    public void setValidClickRate(Double validClickRate) {
        this.validClickRate = validClickRate;
    }

    public Double getConversion() {
        return conversion;
    }

    public void setConversion(Double conversion) {
        this.conversion = conversion;
    }

    public Double getOpenPvArpu() {
        return openPvArpu;
    }

    public void setOpenPvArpu(Double openPvArpu) {
        this.openPvArpu = openPvArpu;
    }

    public Double getClickArpu() {
        return clickArpu;
    }

    public void setClickArpu(Double clickArpu) {
        this.clickArpu = clickArpu;
    }

    public Long getConsume() {
        return consume;
    }

    public void setConsume(Long consume) {
        this.consume = consume;
    }
}
