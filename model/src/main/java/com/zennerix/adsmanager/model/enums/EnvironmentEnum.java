package com.zennerix.adsmanager.model.enums;

/**
 * 落地页访问环境：把统计中的环境值换成显示名称。No environment values are known in this project,
 * so there are no constants yet and every value is shown as stored.
 */
public enum EnvironmentEnum {
    ;

    private final String value;
    private final String name;

    EnvironmentEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Display name of the given environment value, or the value itself when it is unknown.
     */
    public static String getEnvironmentEnumByValue(String value) {
        for (EnvironmentEnum environment : values()) {
            if (environment.value.equals(value)) {
                return environment.name;
            }
        }
        return value;
    }
}
