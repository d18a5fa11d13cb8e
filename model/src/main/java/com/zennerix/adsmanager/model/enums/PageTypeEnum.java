/*
 * Maps the Short landing-page codes 1 to 4 to constants with a display text, and finds a constant
 * by code with a linear scan over values().
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 广告券落地页类型（扩展配置的 pageType）
 */
public enum PageTypeEnum {

    FORM((short) 1, "表单"),
    DOWNLOAD((short) 2, "下载"),
    DEEPLINK((short) 3, "deeplink"),
    INSPIRE_BROWSE((short) 4, "激励浏览");

    private final Short type;
    private final String desc;

    PageTypeEnum(Short type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Short getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null for a null or unknown type.
     */
    public static PageTypeEnum getByType(Short type) {
        for (PageTypeEnum value : values()) {
            // Calling equals on the constant's own code makes a null argument match nothing, so
            // getByType(null) returns null.
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
