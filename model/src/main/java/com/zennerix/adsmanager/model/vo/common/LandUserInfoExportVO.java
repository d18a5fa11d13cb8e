/*
 * Holds one row of user-submitted lead data (ticket, media, ad position and the user's details)
 * for an EasyPoi Excel export. Each field marked with @Excel becomes a column headed by the
 * annotation's name, and the exporter reads the values through the plain getters.
 */
package com.zennerix.adsmanager.model.vo.common;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

public class LandUserInfoExportVO implements Serializable {

    /**
     * Fixed so serialized copies stay compatible while the field list changes.
     */
    private static final long serialVersionUID = -8663748138657755837L;


    @Excel(name = "券ID")
    private Long ticketId;

    @Excel(name = "券名称")
    private String ticketName;

    @Excel(name = "所属媒体")
    private String mediaName;

    @Excel(name = "所属广告位")
    private String businessName;

    private String businessId;

    @Excel(name = "广告位代号")
    private String positionIdCodeName;

    @Excel(name = "姓名")
    private String userName;

    @Excel(name = "手机号码")
    private String userPhone;

    /**
     * Held as text rather than a number, so a range label is exported exactly as given.
     */
    @Excel(name = "年龄")
    private String userAgeRange;

    @Excel(name = "职业")
    private String occupation;

    /**
     * A String with no format attribute, so the exporter writes the text unchanged and any date
     * formatting must happen before the setter is called.
     */
    @Excel(name = "提交时间")
    private String submitTime;


    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAgeRange() {
        return userAgeRange;
    }

    public void setUserAgeRange(String userAgeRange) {
        this.userAgeRange = userAgeRange;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getPositionIdCodeName() {
        return positionIdCodeName;
    }

    public void setPositionIdCodeName(String positionIdCodeName) {
        this.positionIdCodeName = positionIdCodeName;
    }
}
