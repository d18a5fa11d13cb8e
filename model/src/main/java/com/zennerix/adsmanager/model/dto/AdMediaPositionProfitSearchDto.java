/*
 * BaseDto search criteria with start, end and datetime strings, plus userName, bd and keyWords
 * filters.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 媒体/广告位收益查询，mapper 中以 search.xxx 引用
 */
@Data
public class AdMediaPositionProfitSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String start;

    private String end;

    private String datetime;

    private String userName;

    private String bd;

    /**
     * Kept as one string, exactly as given.
     */
    private String keyWords;
}
