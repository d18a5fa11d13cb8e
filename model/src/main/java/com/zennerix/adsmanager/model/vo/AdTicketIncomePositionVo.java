/*
 * Consumption of one position within an app, as a boxed Integer.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketIncomePositionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;

    private String positionId;

    private Integer consume;
}
