// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.positiontest;

/**
 * 常量
 */
public class MongoConstant {

    /**
     * 1 (后一天)
     */
    public static final Integer ONE = 1;

    /**
     * -1 (前一天)
     */
    public static final Integer BAR_ONE = -1;
}
