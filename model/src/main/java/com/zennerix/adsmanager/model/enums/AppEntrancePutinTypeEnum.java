/*
 * Maps a byte code to a position put-in type with its display text; getByCode scans the constants
 * and compares boxed Byte values with equals.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 广告位投放方式
 */
public enum AppEntrancePutinTypeEnum {

    /**
     * 券码投放：需要浮标位和展示位尺寸
     */
    COUPON((byte) 1, "券码投放"),
    /**
     * 激励视频投放：需要视频方向
     */
    INSPRE_VIDEO((byte) 2, "激励视频投放");

    private final Byte type;
    private final String desc;

    AppEntrancePutinTypeEnum(Byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Byte getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null for a null or unknown code.
     */
    public static AppEntrancePutinTypeEnum getByCode(Byte code) {
        for (AppEntrancePutinTypeEnum value : values()) {
            // Calling equals on the constant's type rather than on code keeps a null code from
            // throwing, because equals(null) is false for every constant.
            if (value.type.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
