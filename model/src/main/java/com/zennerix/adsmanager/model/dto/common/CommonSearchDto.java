/*
 * Shared search filter for media, position and ticket lists. ticketIds is a set of strings, so
 * ticket ids arrive as text and duplicates collapse.
 */
package com.zennerix.adsmanager.model.dto.common;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

import java.util.Set;

/**
 * 媒体/广告位/券通用查询条件，mapper 中以 search.xxx 引用
 */
@Data
public class CommonSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String positionId;

    private String appKey;

    /**
     * appKey 或媒体名称
     */
    private String keyWords;

    private Set<String> ticketIds;
}
