/*
 * Enumerates balance-flow record types with codes 1 to 7: none, rebate, adjustment and arrival
 * top-ups, balance freeze and unfreeze, and ad spend; there is no lookup by code.
 */
package com.zennerix.adsmanager.model.enums;

/**
 * @description: 流水明细类型枚举
 **/
public enum StreamTypeEnum {
    NOTHING(1,"无"),
    REBATE(2,"返点充值"),
    ADJUST(3,"调整充值"),
    ARRIVAL(4,"到账充值"),
    FROZEN(5,"余额冻结"),
    THAW(6,"余额解冻"),
    CONSUME(7,"广告消耗");
    
    private Integer code;
    private String name;
    
    public Integer getCode() {
        return code;
    }
    
    public String getName() {
        return name;
    }
    
    StreamTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
