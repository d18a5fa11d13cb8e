/*
 * Holds one ad ticket's audit view as a plain data holder with no logic of its own: the ticket,
 * its advertiser, status codes, asset and creative URL strings, and three nested lists of asset
 * view objects for the ticket's assets. Numeric codes are stored as raw Byte, Short or Integer
 * values, and no range is checked here.
 */
package com.zennerix.adsmanager.model.vo;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field; the uppercase
 * field TicketType yields getTicketType and setTicketType.
 */
@Data
public class AdTicketAuditVo {
    /**
     * 工单id
     */
    private Integer ticketId;
    /**
     * 工单名称
     */
    private String ticketName;

    /**
     * 广告主id
     */
    private Integer advertiserId;
    /**
     * 广告主名称
     */
    private String advertiserName;

    /**
     * 0:全部关闭，1.色情低俗，2.暴恐品牌合规，9.全部开启
     */
    private Byte assetAuditWhiteStatus;

    /**
     * 资质地址
     */
    private String url;

    /**
     * 审核的资质文件列表url
     */
    private String assetsStr;

    /**
     * 审核的创意图片列表url
     */
    private String assetsImg;

    /**
     * 工单标签
     */
    private String tag;

    /**
     * 工单类型
     */
    private String TicketType;

    /**
     * 选取的广告主的状态
     */
    private Byte advertiserStatus;

    /**
     * Kept as free text, unlike the Byte-coded advertiserStatus, so any value passes through
     * unchecked.
     */
    private String advertiserQuality;

    /**
     * 工单状态。0-未处理，1-已处理
     */
    private Integer ticketStatus;

    /**
     * 判定工单无法处理的原因
     */
    private String remark;

    /**
     * 历史截图
     */
    private String historyShot;

    /**
     * 来点状态
     */
    private String lastStatus;

    /**
     * 域名类型码
     */
    private String domainCode;

    /**
     * 内容审核 一级行业code
     */
    private String tagCodes;

    /**
     * Free-text string with no format enforced here; it may be null.
     */
    private String intro;

    /**
     * 创意文案，仅为工单到公安审计使用 buttonTxt
     */
    private String buttonTxt;

    /**
     * 无效计划相关信息，仅在公安审计工单时使用 ae
     */
    private String ae;

    /**
     * 是否有素材,0无素材，1有素材
     */
    private Short type;

    /**
     * 资质审核提示
     * 0：无标识
     * 1：资质不完整且未加白
     * 2：余额小于10K
     * 3：7天消耗小于5W
     */
    private Integer qualifyWarningFlag;

    /**
     * 素材列表
     */
    private List<AdAssetsVo> adAssetsVoList;

    /**
     * 激励视频创意信息
     */
    private List<AdAssetsInspireVideoVo> inspireVideoVoList;

    /**
     * 程序化素材
     */
    private List<AdAssetsTemplateAssetsAuditVO> templateAssetsVoList;

    /**
     * 区域类型
     */
    private Integer areaType;

    /**
     * 是否为特批：默认0：否，1是
     */
    private Byte specialApproval;

    /**
     * 素材审核附加信息，会因资质例外的包打上标签
     */
    private String assetsAuditInfo;
}
