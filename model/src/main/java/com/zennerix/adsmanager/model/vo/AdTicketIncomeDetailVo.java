/*
 * Income row for a ticket and its advertiser with staff names and clicks; ticketIncome is a Long
 * while actualIncomeShow is a Double.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketIncomeDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String advertiserName;

    private String ae;

    private String sale;

    private Integer clickPv;

    private Long ticketId;

    private Long advertiserId;

    private Double actualIncomeShow;

    private Long ticketIncome;
}
