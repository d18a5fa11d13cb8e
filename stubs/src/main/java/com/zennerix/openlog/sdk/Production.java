// Stand-in for the maker's log SDK (not available here): only what this project calls.
package com.zennerix.openlog.sdk;

/**
 * The product whose logs are read.
 */
public enum Production {

    PANGU
}
