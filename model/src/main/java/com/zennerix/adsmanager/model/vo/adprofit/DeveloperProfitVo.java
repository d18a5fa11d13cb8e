/*
 * Lombok data holder for a developer's profit on one date, with a nested enum that maps an
 * advance-type code to its display name. The enum's getName(int) looks a code up among its
 * constants and returns null when none matches. Profit appears twice: as Long fields with
 * underscored names and as Double fields.
 */
package com.zennerix.adsmanager.model.vo.adprofit;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeveloperProfitVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dateTime;

    private Double totalProfit;

    private Short advanceType;

    private String advanceTypeStr;

    private String appId;

    private String appName;

    /**
     * Lombok generates getSettled_Profit and setSettled_Profit for this field, which are separate
     * from the accessors of the Double settledProfit below.
     */
    private Long settled_Profit;

    private Long deduct_Profit;

    private Double settledProfit;

    private Double deductProfit;

    private Double unSettledProfit;

    public enum DeveloperAdvanceType {
        /** 1 预付款 */
        ADVANCE(1, "预付款"),
        /** 0 后付款 */
        POSTPAID(0, "后付款");

        private final int type;
        private final String name;

        DeveloperAdvanceType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /**
         * Name of the given advance type, or null for an unknown one.
         */
        public static String getName(int type) {
            // This is a linear scan over the two constants: 1 gives 预付款, 0 gives 后付款, and 2 falls
            // through to null.
            for (DeveloperAdvanceType value : values()) {
                if (value.type == type) {
                    return value.name;
                }
            }
            return null;
        }
    }
}
