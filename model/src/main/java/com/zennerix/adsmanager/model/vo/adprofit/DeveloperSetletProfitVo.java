/*
 * Lombok data holder pairing a date string with an unsettled profit amount held as a Long.
 */
package com.zennerix.adsmanager.model.vo.adprofit;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeveloperSetletProfitVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dateTime;

    private Long unSettledProfit;
}
