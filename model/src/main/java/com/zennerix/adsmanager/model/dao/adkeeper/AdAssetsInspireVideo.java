/*
 * Inspire-video creative for one ticket: title, subtitle and content texts, icon, cover and video
 * links with the video's duration, width, height, direction and file size, a button, optional end
 * page settings, and status plus audit state. Duration is a Double while dimensions and file size
 * are whole numbers. Only the waiting audit code is declared as a constant here.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdAssetsInspireVideo {
    /** Audit status: waiting (2 is passed, as the services check). */
    public static final Short AUDIT_STATUS_WAIT = 1;

    private Long id;

    private Long ticketId;

    private String assetsName;

    private String title;

    private String subtitle;

    private String content;

    private String iconUrl;

    private String coverUrl;

    private String videoUrl;

    private Double videoDuration;

    private Integer videoWidth;

    private Integer videoHeight;

    private Short videoDirection;

    private String buttonContent;

    private String buttonUrl;

    private Short endPageFlag;

    private String endPagePictures;

    private String endPageButtonUrl;

    private Short endPageStyleType;

    private String endPageUrl;

    private Short status;

    private Short auditStatus;

    private Date modifyTime;

    private Long videoFileSize;

    private String createUser;

    private String modifyUser;
}
