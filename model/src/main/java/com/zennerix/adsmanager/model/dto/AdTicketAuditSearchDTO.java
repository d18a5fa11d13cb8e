package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.List;

/**
 * 广告券审核查询
 */
@Data
public class AdTicketAuditSearchDTO extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Short ticketType;

    private Integer ticketStatus;

    private List<Long> ticketIdList;

    private List<Integer> advertiserIds;

    private List<Integer> excludeAdvertiserIds;

    /**
     * 广告主id（纯数字）或公司名
     */
    private String advertiser;

    private Byte advertiserStatus;

    private Byte assetAuditWhiteStatus;

    private Integer areaType;

    /**
     * 1 只看资质预警
     */
    private Integer qualifyWarningFlag;

    private String assetsKeywords;

    private String assetsStatus;

    private String checkStatus;

    /**
     * True when the search names an advertiser condition (advertiser id or company, advertiser
     * status, asset-audit white status or area type); then the advertiser ids found become a filter.
     */
    public boolean isQueryAdvertiser() {
        return (advertiser != null && !advertiser.trim().isEmpty()) || advertiserStatus != null
                || assetAuditWhiteStatus != null || areaType != null;
    }
}
