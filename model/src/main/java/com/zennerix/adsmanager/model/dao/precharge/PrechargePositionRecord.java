/*
 * Lombok data holder for one position's BigDecimal consume amount under an account on a datetime
 * string, with the position name.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargePositionRecord {

    private Long id;

    private Long accountId;

    private String datetime;

    private String positionId;

    private String positionName;

    private BigDecimal consume;
}
