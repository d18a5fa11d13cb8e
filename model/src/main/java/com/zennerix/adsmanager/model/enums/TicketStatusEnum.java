/*
 * Maps ticket status codes 1 to 3 to constants with a display text; no reverse lookup exists, so
 * callers compare getStatus() with the stored status.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 广告券状态（广告券的 status）
 */
public enum TicketStatusEnum {

    /**
     * 有效
     */
    NORMAL(1, "有效"),
    /**
     * 暂停，原因见 TicketPauseReasonEnum
     */
    PAUSE(2, "暂停"),
    /**
     * 停止
     */
    STOP(3, "停止");

    private final Integer status;
    private final String desc;

    TicketStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
