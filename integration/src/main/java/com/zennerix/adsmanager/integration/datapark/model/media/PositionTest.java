/*
 * Flat row bean for an Excel sheet built with easypoi. Each @Excel field maps to a column by its
 * Chinese header. One row carries voucher, type, entry, operating system, province and
 * payment-scene dimensions together with the click and exposure metrics. It repeats the columns
 * that PositionTestReport and its By* subclasses split up, but stores consume as Double rather
 * than Long. Fields and accessors are plain, with no computation or validation.
 */
package com.zennerix.adsmanager.integration.datapark.model.media;

import cn.afterturn.easypoi.excel.annotation.Excel;

public class PositionTest {
    @Excel(name = "编号")
    private String number;

    /**
     * Header reads as the gift voucher id column.
     */
    @Excel(name = "礼券id")
    private Long certificateId;

    @Excel(name = "名称")
    private String shopsname;

    @Excel(name = "类型")
    private String shopstype;

    /**
     * Header reads as entry id.
     */
    @Excel(name = "入口id")
    private String positionid;

    /**
     * Click count, followed by exposure count; both are Integer wrappers, so a missing value can
     * stay null rather than 0.
     */
    @Excel(name = "点击量")
    private Integer clickPv;

    @Excel(name = "曝光量")
    private Integer openPv;

    @Excel(name = "有效点击量")
    private Integer validClick;

    /**
     * The headers tag this field cvr and the next one ctr, so the field named conversion is the
     * one exported under the click-through-rate header.
     */
    @Excel(name = "有效点击率cvr")
    private Double validClickRate;

    @Excel(name = "点击率ctr")
    private Double conversion;

    /**
     * Header reads as voucher-issuance ARPU.
     */
    @Excel(name = "发券arpu")
    private Double openPvArpu;

    @Excel(name = "点击arpu")
    private Double clickArpu;

    private Double consume;

    /**
     * Header reads as province/city.
     */
    @Excel(name = "省市")
    private String province;

    @Excel(name = "操作系统")
    private String appos;

    @Excel(name = "支付场景")
    private String paymentScene;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPaymentScene(String paymentScene) {
        this.paymentScene = paymentScene;
    }

    public String getAppos() {
        return appos;
    }

    public void setAppos(String appos) {
        this.appos = appos;
    }

    public String getPaymentScene() {
        return paymentScene;
    }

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

    public Double getConsume() {
        return consume;
    }

    public void setConsume(Double consume) {
        this.consume = consume;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(Long certificateId) {
        this.certificateId = certificateId;
    }

    public String getShopsname() {
        return shopsname;
    }

    public void setShopsname(String shopsname) {
        this.shopsname = shopsname;
    }

    public String getShopstype() {
        return shopstype;
    }

    public void setShopstype(String shopstype) {
        this.shopstype = shopstype;
    }
}
