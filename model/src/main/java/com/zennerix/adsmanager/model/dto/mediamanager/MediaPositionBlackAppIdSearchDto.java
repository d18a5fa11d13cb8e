/*
 * Filters the position app id blacklist either by a single positionId or by positionIdList, on top
 * of the BaseDto fields.
 */
package com.zennerix.adsmanager.model.dto.mediamanager;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.List;

/**
 * 广告位 APPID 黑名单查询
 */
@Data
public class MediaPositionBlackAppIdSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String positionId;

    private List<String> positionIdList;
}
