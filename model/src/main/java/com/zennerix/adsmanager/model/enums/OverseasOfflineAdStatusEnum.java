/*
 * Names the two offline ad status codes, 0 for offline and 1 for online, with display text. The
 * codes are boxed Integers, so comparisons need equals rather than ==.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 离线广告上线状态（offerStatus）
 */
public enum OverseasOfflineAdStatusEnum {

    OFFLINE(0, "下线"),
    ONLINE(1, "上线");

    private final Integer code;
    private final String desc;

    OverseasOfflineAdStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
