/*
 * Filters for the direct ticket list, mirroring the status, pause reason and pv time fields of
 * AdTicketSearchDto on top of BaseDto.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 直投券查询，mapper 中以 search.xxx 引用
 */
@Data
public class DirectTicketSearch extends BaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * 状态码；以2开头时后面为暂停原因
     */
    private String statusCode;

    private Short status;

    private Integer pauseReason;

    private String pvStartTime;

    private String pvEndTime;
}
