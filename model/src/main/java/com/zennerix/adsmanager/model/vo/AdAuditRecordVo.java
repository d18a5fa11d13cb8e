/*
 * Holds one audit record row for an ad ticket and its asset, and Lombok's @Data generates its
 * accessors. When EasyPoi exports a list of these, only the fields tagged @Excel become columns,
 * headed by the given names.
 */
package com.zennerix.adsmanager.model.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.io.Serializable;

@Data
public class AdAuditRecordVo implements Serializable {

    private Long id;

    @Excel(name = "广告ID")
    private Long ticketId;

    @Excel(name = "广告名称")
    private String ticketName;

    private Short ticketType;

    @Excel(name = "券类型")
    private String ticketTypeStr;

    @Excel(name = "分类标签")
    private String tagName;

    @Excel(name = "素材ID")
    private Long assetsId;

    @Excel(name = "素材名称")
    private String assetsName;

    private String submitTime;

    private String auditTime;

    private Short ticketAuditStatus;

    private Short assetsAuditStatus;

    private Short auditType;

    @Excel(name = "提交时间")
    private String submitTimeStr;

    @Excel(name = "审核时间")
    private String auditTimeStr;

    @Excel(name = "券审核状态")
    private String ticketAuditStatusStr;

    @Excel(name = "素材审核状态")
    private String assetsAuditStatusStr;

    @Excel(name = "审核人")
    private String auditUser;

}
