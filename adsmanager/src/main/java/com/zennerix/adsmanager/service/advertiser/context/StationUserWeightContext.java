/*
 * Keeps one StationUserWeightOperationParams per thread in a static ThreadLocal: set stores it,
 * get reads it and returns null when nothing was set, and remove clears it.
 */
package com.zennerix.adsmanager.service.advertiser.context;

public class StationUserWeightContext {

    private static final ThreadLocal<StationUserWeightOperationParams> CONTEXT = new ThreadLocal<>();

    public static StationUserWeightOperationParams get() {
        return CONTEXT.get();
    }

    public static void set(StationUserWeightOperationParams operationParams) {
        CONTEXT.set(operationParams);
    }

    public static void remove() {
        CONTEXT.remove();
    }

}
