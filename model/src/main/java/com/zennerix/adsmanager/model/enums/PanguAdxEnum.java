/*
 * Maps each ADX id from a ticket's extended config to a constant with a display name, and looks
 * one up by scanning values().
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 盘古对接的 ADX，adxType 为广告券扩展配置中的 adxId。
 */
public enum PanguAdxEnum {

    QTT(1, "趣头条"),
    OPPO(2, "OPPO"),
    MEI_TUAN(3, "美团");

    private final int adxType;
    private final String desc;

    PanguAdxEnum(int adxType, String desc) {
        this.adxType = adxType;
        this.desc = desc;
    }

    public int getAdxType() {
        return adxType;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null for a null or unknown adx id.
     */
    public static PanguAdxEnum getByAdxType(Integer adxType) {
        // Needed because the comparison below unboxes the Integer; without this guard a null id
        // would throw NullPointerException.
        if (adxType == null) {
            return null;
        }
        for (PanguAdxEnum value : values()) {
            // An int compared with an Integer compares by value, so getByAdxType(2) yields OPPO
            // and 4 yields null.
            if (value.adxType == adxType) {
                return value;
            }
        }
        return null;
    }
}
