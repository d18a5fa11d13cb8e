/*
 * Lombok data holder with a Long id and two Byte audit-status constants, wait as 0 and pass as 1;
 * @Data skips static fields.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import lombok.Data;

@Data
public class PrechargeCorrectRecord {

    /** 待审核 */
    public static final Byte STATUS_AUDIT_WAIT = 0;

    /** 审核通过 */
    public static final Byte STATUS_AUDIT_PASS = 1;

    private Long id;
}
