/*
 * Names the offline ad target platforms by an uppercase code with a mixed-case display form. No
 * lookup by code is provided, so matching is left to the caller.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 离线广告目标平台（targetPlatform，大写）
 */
public enum OverseasOfflinePlatformEnum {

    ANDROID("ANDROID", "Android"),
    IOS("IOS", "iOS");

    private final String code;
    private final String desc;

    OverseasOfflinePlatformEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
