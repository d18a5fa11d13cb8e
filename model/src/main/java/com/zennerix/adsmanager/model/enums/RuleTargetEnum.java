/*
 * Two rule targets, each an Integer value with a display name; with no lookup method, callers
 * compare getValue() with a rule's target.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 规则的作用对象（规则表的 target）
 */
public enum RuleTargetEnum {

    /**
     * 广告位，targetIdSupplement 为 appKey-business
     */
    GUANGGAO_WEI(1, "广告位"),
    /**
     * 广告券，targetId 为券id
     */
    GUANGGAO_QUAN(2, "广告券");

    /**
     * Boxed Integer, so compare it using equals, not ==.
     */
    private final Integer value;
    private final String name;

    RuleTargetEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
