/*
 * Paged filter for landing page user information. ticketIds and positionIds are sets, so duplicate
 * ids collapse before any query sees them.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.Set;

/**
 * 落地页用户信息分页查询
 */
@Data
public class LandUserPageParamsDTO extends BaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * 媒体或广告位，含"-"时为广告位
     */
    private String advertisingPosition;

    private Set<Long> ticketIds;

    private Set<String> positionIds;
}
