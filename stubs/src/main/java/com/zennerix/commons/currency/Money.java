// Stand-in for the maker's commons library (not available here): only what this project calls.
package com.zennerix.commons.currency;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount of money, kept in li: 1 yuan = 10 jiao = 100 fen = 1000 li.
 * For example ofYuan(12.5).getLi() is 12500, and ofLi(12345).getYuan() is 12.345.
 */
public final class Money {

    private static final BigDecimal LI_PER_YUAN = BigDecimal.valueOf(1000);

    private final long li;

    private Money(long li) {
        this.li = li;
    }

    public static Money ofLi(long li) {
        return new Money(li);
    }

    /** Rounded half up to a whole li. */
    public static Money ofYuan(double yuan) {
        return new Money(BigDecimal.valueOf(yuan).multiply(LI_PER_YUAN).setScale(0, RoundingMode.HALF_UP).longValueExact());
    }

    /** Rounded half up to a whole li. */
    public static Money ofYuan(BigDecimal yuan) {
        return new Money(yuan.multiply(LI_PER_YUAN).setScale(0, RoundingMode.HALF_UP).longValueExact());
    }

    public long getLi() {
        return li;
    }

    public double getYuan() {
        return BigDecimal.valueOf(li).divide(LI_PER_YUAN).doubleValue();
    }
}
