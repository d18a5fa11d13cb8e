/*
 * Search criteria for video assets by ticket, status and a page-view time window held as unparsed
 * strings.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import lombok.Data;

@Data
public class AdAssetsInspireVideoSearchDto extends BaseDto {
    private static final long serialVersionUID = 8255898196234336477L;

    private Long ticketId;

    private Short status;

    private String pvStartTime;

    private String pvEndTime;
}
