/*
 * Maps the short code stored for an ADX price type to CPC or CPM, with a display text for each;
 * getByType finds a constant by linear scan.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * ADX 出价类型，存于广告券扩展配置的 adxPriceType；desc 用于出价修改日志。
 */
public enum AdxPriceTypeEnum {

    CPC((short) 1, "CPC"),
    CPM((short) 2, "CPM");

    private final short type;
    private final String desc;

    AdxPriceTypeEnum(short type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public short getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null for a null or unknown type.
     */
    public static AdxPriceTypeEnum getByType(Short type) {
        if (type == null) {
            return null;
        }
        for (AdxPriceTypeEnum value : values()) {
            // The Short is unboxed for each comparison, so 2 matches CPM, and a code such as 3
            // falls through to the null at the end.
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
