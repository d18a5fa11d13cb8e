/*
 * Asset created from a template for one ticket, holding its config text, panguCreativeIds, and
 * several independent review tracks: auditStatus, checkStatus with refuseReason, adxAuditStatus
 * with adxAuditMessage and adxCreativeId, and oppoAuditStatus with oppoCreativeId.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdAssetsTemplateAssets {
    private Long id;

    private Long ticketId;

    private Long templateId;

    private String assetsName;

    private String config;

    private String panguCreativeIds;

    private Short status;

    private Short auditStatus;

    private Short checkStatus;

    private String refuseReason;

    private Short adxAuditStatus;

    private String adxAuditMessage;

    private String adxCreativeId;

    private Short oppoAuditStatus;

    private String oppoCreativeId;

    private Date modifyTime;

    private String modifyUser;
}
