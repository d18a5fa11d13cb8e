/*
 * Lists the offline ad source codes with display text. Only one source is defined, code 1, and no
 * lookup by code is provided here.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 离线广告来源（offerSource）
 */
public enum OverseasOfflineAdSourceEnum {

    /**
     * 有米
     */
    YOU_MI(1, "有米");

    private final Integer code;
    private final String desc;

    OverseasOfflineAdSourceEnum(Integer code, String desc) {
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
