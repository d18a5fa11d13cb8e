/*
 * Income row for a ticket and datetime: unit price, number, total and actual income, divided
 * income with its remark, a fixed cost, a status and users.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import lombok.Data;

@Data
public class AdTicketIncome {

    private Long id;

    private Long ticketId;

    private String datetime;

    private Integer unitPrice;

    private Integer number;

    private Integer totalIncome;

    private Integer actualIncome;

    private Short status;

    private Integer divideIncome;

    private String divideRemark;

    private Integer fixCost;

    private String createUser;

    private String modifyUser;
}
