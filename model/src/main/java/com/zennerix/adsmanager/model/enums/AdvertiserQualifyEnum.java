/*
 * Lists advertiser qualification audit states with status codes 1 approved, 2 waiting and 3
 * refused; declaration order differs, so ordinal() does not match auditStatus.
 */
package com.zennerix.adsmanager.model.enums;

public enum AdvertiserQualifyEnum {
    PASS(1,"审核通过"),
    REFUSE(3,"审核拒绝"),
    WAIT_AUDIT(2,"等待审核");

    private Integer auditStatus;
    private String name;

    AdvertiserQualifyEnum(Integer auditStatus, String name) {
        this.auditStatus = auditStatus;
        this.name = name;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public String getName() {
        return name;
    }
}
