/*
 * Lombok data holder for one account entry on a date string, with a Byte type, a BigDecimal amount
 * and a creator. The constants set TYPE_RECHARGE to 1 and TYPE_CORRECT to 2.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargeNewRecord {

    /** 充值 */
    public static final Byte TYPE_RECHARGE = 1;

    /** 修正 */
    public static final Byte TYPE_CORRECT = 2;

    private Long id;

    private Long accountId;

    private String accountName;

    private String datetime;

    private Byte type;

    private BigDecimal amount;

    private String createUser;
}
