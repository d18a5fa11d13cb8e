/*
 * Carries one inspire-video asset of a ticket together with its display statistics, as a mutable
 * serializable bean. Every field is filled and read through plain accessors with no validation or
 * derived values, and Lombok builds equals, hashCode and toString over all instance fields.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * Equality covers every instance field, not only id, so two objects for the same asset differ once
 * any statistic or text field differs.
 */
@EqualsAndHashCode
@ToString
public class AdAssetsInspireVideoVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as this value is left
     * unchanged.
     */
    private static final long serialVersionUID = 6075175676439515968L;
    /** 主键 */
    private Long    id;
    private Long    ticketId;
    private String  videoUrl;
    private String  title;
    private String  iconUrl;
    private String  assetsName;
    private String  content;
    private String  buttonContent;
    /**
     * Direction, audit status and status are kept as raw Short codes; nothing here maps them to
     * meanings.
     */
    private Short   videoDirection;
    private Integer videoHeight;
    private Integer videoWidth;
    private Double  videoDuration;
    private Short   auditStatus;
    private String  refuseReason;
    private Short   status;
    private String  coverUrl;
    /**
     * File size is a Long, leaving room for sizes beyond the Integer range used for height and
     * width.
     */
    private Long    videoFileSize;

    /**
     * The four statistics fields sit beside the asset data but are set separately; none is
     * computed from another.
     */
    private Integer openPv; // 曝光
    private Integer clickPv; // 点击
    /**
     * Click rate is a String, so it carries whatever text the caller formatted and cannot be used
     * in arithmetic here.
     */
    private String  clickRate; //点击率
    private Integer validClick; //有效点击

    /**
     * Only constructor; it leaves every field null, so callers must populate the object through
     * the setters.
     */
    public AdAssetsInspireVideoVo() {

    }

    /**
     * Getters return the stored references directly, which may be null for any field never set.
     */
    public Long getId() {
        return id;
    }
    public Long getTicketId() { return ticketId; }
    public String getVideoUrl() {
        return videoUrl;
    }
    public String getTitle() {
        return title;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public String getAssetsName() {
        return assetsName;
    }
    public String getContent() {
        return content;
    }
    public String getButtonContent() {
        return buttonContent;
    }
    public Short getVideoDirection() {
        return videoDirection;
    }
    public Integer getVideoHeight() {
        return videoHeight;
    }
    public Integer getVideoWidth() {
        return videoWidth;
    }
    public Double getVideoDuration() {
        return videoDuration;
    }
    public Short getAuditStatus() {
        return auditStatus;
    }
    public String getRefuseReason() {
        return refuseReason;
    }
    public Short getStatus() {
        return status;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public Long getVideoFileSize() {
        return videoFileSize;
    }

    public Integer getOpenPv() {
        return openPv;
    }

    public Integer getClickPv() {
        return clickPv;
    }

    public String getClickRate() {
        return clickRate;
    }

    public Integer getValidClick() {
        return validClick;
    }

    /**
     * Setters assign as given, accepting null and out-of-range values alike.
     */
    public void setId(Long id) {
        this.id = id;
    }
    public void setTicketId(Long ticketId) { this.ticketId = ticketId; }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }
    public void setVideoDirection(Short videoDirection) {
        this.videoDirection = videoDirection;
    }
    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }
    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }
    public void setVideoDuration(Double videoDuration) {
        this.videoDuration = videoDuration;
    }
    public void setAuditStatus(Short auditStatus) {
        this.auditStatus = auditStatus;
    }
    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }
    public void setStatus(Short status) {
        this.status = status;
    }
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public void setVideoFileSize(Long videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setOpenPv(Integer openPv) {
        this.openPv = openPv;
    }

    public void setClickPv(Integer clickPv) {
        this.clickPv = clickPv;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public void setValidClick(Integer validClick) {
        this.validClick = validClick;
    }
}
