/*
 * Pairs camel-case sort field codes with snake_case names, such as errorCost with error_cost, and
 * turns a code into its name with a linear scan.
 */
package com.zennerix.adsmanager.model.enums;

public enum AdPositionTicketSortEnum {
    click_pv("clickPv","click_pv"),
    valid_click_pv("validClickPv","valid_click_pv"),
    cvr("cvr","cvr"),
    valid_error_click_pv("validErrorClickPv","valid_error_click_pv"),
    valid_error_click_pv_rate("validErrorClickPvRate","valid_error_click_pv_rate"),
    error_cost("errorCost","error_cost");

      private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    AdPositionTicketSortEnum(String code,String name) {
        this.code = code;
        this.name = name;
    }


    /**
     * Returns the first match in declaration order; a null or unknown code gives an empty string,
     * not null, because equals(null) is false.
     */
    public static String getName(String code){
        for (AdPositionTicketSortEnum temp : AdPositionTicketSortEnum.values()) {
            if (temp.getCode().equals(code)) {
                return temp.getName();
            }
        }
        return "";
    }
}
