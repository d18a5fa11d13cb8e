/*
 * Maps group status codes 0 and 1 to constants; the static getName(Integer) overloads the instance
 * getter and returns a display name straight from a code.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 广告组状态；开启中的组不能删除。
 */
public enum TicketGroupStatusEnum {

    OFF(0, "关闭"),
    ON(1, "开启");

    private final Integer code;
    private final String name;

    TicketGroupStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Name of the given status; null when unknown.
     */
    public static String getName(Integer code) {
        for (TicketGroupStatusEnum value : values()) {
            // A null code matches nothing here, so getName(null) returns null instead of throwing.
            if (value.code.equals(code)) {
                return value.name;
            }
        }
        return null;
    }
}
