/*
 * Describes one row of an asset statistics report for a ticket, exported to spreadsheets by
 * EasyPOI. Fields annotated with @Excel become columns under their header names, while id and the
 * two timestamps are carried but not exported. Counts and rates are held as preformatted strings,
 * so the object does no arithmetic and only stores what callers set through its accessors.
 */
package com.zennerix.adsmanager.model.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;
import java.util.Date;

public class AdAssetsStatisticsVo  implements Serializable {

    /**
     * Fixed so serialized rows stay compatible while this value is unchanged.
     */
    private static final long serialVersionUID = -8631468189739157953L;

    private Long id;

    @Excel(name = "广告ID")
    private Long ticketId;

    @Excel(name = "广告名称")
    private String adName;

    /**
     * Status codes are exported as their raw Short values, since no value replacement is declared
     * on the annotation.
     */
    @Excel(name = "广告状态")
    private Short adStatus;

    @Excel(name = "素材ID")
    private Long assetsId;

    @Excel(name = "素材名称")
    private String assetsName;

    @Excel(name = "素材状态")
    private Short assetsStatus;

    @Excel(name = "按钮文案")
    private String buttonTxt;

    @Excel(name = "素材介绍")
    private String intro;

    @Excel(name = "图片素材")
    private String image;

    /**
     * Exposure, clicks and click rate are Strings, so the spreadsheet shows exactly the text the
     * caller put in, not numbers.
     */
    @Excel(name = "曝光")
    private String openPv;

    @Excel(name = "点击")
    private String clickPv;

    @Excel(name = "点击率")
    private String clickRate;

    /**
     * The industry column exports the code string itself, not a looked-up name.
     */
    @Excel(name = "所属行业")
    private String domainCode;

    /**
     * Held as text like clickRate, with nothing here ensuring both use the same format.
     */
    @Excel(name = "行业参考点击率")
    private String defaultClickRate;

    /**
     * Creation and modification times are not exported and are only set through their setters.
     */
    private Date createTime;

    private Date modifyTime;

    /**
     * Accessors read and write the fields directly with no validation or conversion.
     */
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public Short getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(Short adStatus) {
        this.adStatus = adStatus;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public Short getAssetsStatus() {
        return assetsStatus;
    }

    public void setAssetsStatus(Short assetsStatus) {
        this.assetsStatus = assetsStatus;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpenPv() {
        return openPv;
    }

    public void setOpenPv(String openPv) {
        this.openPv = openPv;
    }

    public String getClickPv() {
        return clickPv;
    }

    public void setClickPv(String clickPv) {
        this.clickPv = clickPv;
    }

    public String getClickRate() {
        return clickRate;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public Long getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(Long assetsId) {
        this.assetsId = assetsId;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public String getDefaultClickRate() {
        return defaultClickRate;
    }

    public void setDefaultClickRate(String defaultClickRate) {
        this.defaultClickRate = defaultClickRate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
