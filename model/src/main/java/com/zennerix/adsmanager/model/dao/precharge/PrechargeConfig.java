/*
 * Lombok data holder for an account name, a BigDecimal balance and a positions string.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargeConfig {

    private Long id;

    private String accountName;

    private BigDecimal balance;

    private String positions;
}
