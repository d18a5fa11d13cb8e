/*
 * Filters for ad ticket profit queries: a start/end range or a single datetime, status and
 * settlement type codes, keyword text, and user and sales names, all as plain values.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 广告券收益查询
 */
@Data
public class AdTicketProfitSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private String start;

    private String end;

    private String datetime;

    private Short status;

    private Short settleType;

    private String keyWords;

    private String userName;

    private String sale;
}
