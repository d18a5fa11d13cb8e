/*
 * Query filter for template assets, adding to BaseDto a page-view time window, a ticket, a status
 * and an audit status, plus a flag recording whether a creative id was supplied.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import lombok.Data;

/**
 * @Description 素材信息-查询dto
 */
@Data
public class AdAssetsTemplateAssetsSearchDTO extends BaseDto {

    private static final long serialVersionUID = 8255898196234336477L;

    private String pvStartTime;

    private String pvEndTime;

    private Long ticketId;

    private Short status;

    private Short auditStatus;

    /**
     * 盘古创意id
     */
    private String panguCreativeId;

    /**
     * 是否传入了盘古创意ID
     */
    private Boolean hasPanguCreativeId;
}
