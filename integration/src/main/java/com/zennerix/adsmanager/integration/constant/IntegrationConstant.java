/*
 * Non-instantiable holder of shared constants; CODE_NAME_FORMAT zero-pads an integer to six
 * digits, so 42 becomes 000042.
 */
package com.zennerix.adsmanager.integration.constant;

public final class IntegrationConstant {
    public static final String RETURN_VALUE = "returnValue";
    public static final String CODE_NAME_FORMAT = "%06d";

    private IntegrationConstant() {
    }

}
