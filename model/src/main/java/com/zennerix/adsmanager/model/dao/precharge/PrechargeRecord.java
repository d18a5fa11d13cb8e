/*
 * Lombok data holder for one account entry on a date, with a Byte type and a Byte record type, and
 * the consume amount and balance as BigDecimal.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargeRecord {

    /** 消耗 */
    public static final Byte TYPE_CONSUME = 2;

    /** 正常记录 */
    public static final Byte RECORD_TYPE_NORMAL = 1;

    private Long id;

    private Long accountId;

    private String accountName;

    private String datetime;

    /**
     * TYPE_CONSUME is 2; PrechargeRecordExample can filter on this column through andTypeEqualTo.
     */
    private Byte type;

    /**
     * RECORD_TYPE_NORMAL is 1; PrechargeRecordExample can match it through andRecordTypeEqualTo.
     */
    private Byte recordType;

    private BigDecimal consumeAmount;

    private BigDecimal balance;
}
