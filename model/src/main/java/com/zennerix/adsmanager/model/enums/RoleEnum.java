/*
 * Pairs each role code string with a display name; there is no lookup method, so callers match
 * getCode() against the codes a user holds.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * 用户角色，code 为权限系统中的角色编码（user.getRoleCodes() 中的值）。
 */
public enum RoleEnum {

    ADMIN("admin", "管理员"),
    AE("ae", "AE"),
    AELEADER("aeLeader", "AE负责人"),
    SALE("sale", "销售"),
    /**
     * Its code is upper-case, unlike the camel-case codes of the other roles, so keep this exact
     * spelling.
     */
    BD("BD", "BD"),
    MJ("mj", "媒介"),
    MJLEADER("mjLeader", "媒介负责人"),
    RISK_CONTROL("riskControl", "风控"),
    CHAN_PIN_LEADER("chanPinLeader", "产品负责人"),
    PING_TAI_YUN_YING_LEADER("pingTaiYunYingLeader", "平台运营负责人");

    private final String code;
    private final String name;

    RoleEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
