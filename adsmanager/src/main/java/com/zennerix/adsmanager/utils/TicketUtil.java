package com.zennerix.adsmanager.utils;

import com.zennerix.util.dto.ValidateException;

/**
 * Checks on ticket settings.
 */
public class TicketUtil {

    private TicketUtil() {
    }

    /**
     * The daily budget must be greater than 0, whatever the settle type.
     */
    public static void checkBudgetDaily(Double budgetDaily, Short settleType) throws ValidateException {
        if (budgetDaily == null || budgetDaily <= 0) {
            throw new ValidateException("日预算必须大于0, 结算方式：" + settleType);
        }
    }
}
