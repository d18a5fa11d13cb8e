/*
 * Translates BES qualification audit statuses into this system's audit states. Each constant
 * stores both codes, which hold the same number (1, 2, 3) in every constant, and
 * getByBesAuditResultStatus finds a constant by linear scan.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * BES 资质审核状态与本系统审核状态（auditState）的对应。BES licenceStatus: 0 未提交, 1 审核中, 2 通过,
 * 3 不通过；未提交没有对应的本系统状态。
 */
public enum BesStatusEnum {

    PENDING(1, 1, "审核中"),
    PASS(2, 2, "审核通过"),
    REJECT(3, 3, "审核不通过");

    private final int besAuditResultStatus;
    private final int logicStatus;
    private final String desc;

    BesStatusEnum(int besAuditResultStatus, int logicStatus, String desc) {
        this.besAuditResultStatus = besAuditResultStatus;
        this.logicStatus = logicStatus;
        this.desc = desc;
    }

    public int getBesAuditResultStatus() {
        return besAuditResultStatus;
    }

    public int getLogicStatus() {
        return logicStatus;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null for a BES status with no counterpart here.
     */
    public static BesStatusEnum getByBesAuditResultStatus(int besAuditResultStatus) {
        // A BES status of 0, or any other number with no constant, matches nothing, so the caller
        // gets null and has to handle it.
        for (BesStatusEnum value : values()) {
            if (value.besAuditResultStatus == besAuditResultStatus) {
                return value;
            }
        }
        return null;
    }
}
