/*
 * Lombok data holder for one correction on an account. It holds a date string, a Byte correction
 * type, a BigDecimal amount, a Byte audit status and a refusal reason.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PrechargeNewCorrectRecord {

    /** 待审核 */
    public static final Byte STATUS_AUDIT_WAIT = 0;

    /** 修正类型: 加 */
    public static final Byte CORRECT_TYPE_PLUS = 1;

    private Long id;

    private Long accountId;

    private String accountName;

    private String datetime;

    /**
     * CORRECT_TYPE_PLUS, with the value 1, is the only correction-type constant defined here.
     */
    private Byte correctType;

    private BigDecimal correctAmount;

    /**
     * STATUS_AUDIT_WAIT, with the value 0, is the only audit-status constant defined here.
     */
    private Byte auditStatus;

    private String refuseReason;
}
