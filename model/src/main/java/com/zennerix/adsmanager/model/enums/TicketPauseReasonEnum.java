/*
 * Enumerates reasons a ticket is paused, such as today's budget exceeded, balance too low or code
 * stock short, with codes 1 to 6 plus 99 for other reasons.
 */
package com.zennerix.adsmanager.model.enums;

public enum TicketPauseReasonEnum {
    EXCESS_BUDGET(1,"今日超出预算"),
    BALANCE_NOT_ENOUGH(2,"余额不足"),
    NO_TIME_TO_LAUNCH(3,"未到投放日期"),
    LAUNCH_FINISH(4,"投放结束"),
    SHORT_PERIOD_BUDGET(5,"时段预算不足"),
    UNDER_STOCK(6,"码库存不足"),
    OTHER_REASONS(99,"其他原因");

    private Integer code;
    private String desc;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    TicketPauseReasonEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns null both for a null code and for any code with no constant, such as 7;
     * Integer.equals compares without unboxing the argument.
     */
    public static TicketPauseReasonEnum getByCode(Integer code){
        if(null == code){
            return null;
        }

        for(TicketPauseReasonEnum ticketPauseReasonEnum: values()){

            if(ticketPauseReasonEnum.getCode().equals(code)){
                return ticketPauseReasonEnum;
            }
        }
        return null;
    }


}
