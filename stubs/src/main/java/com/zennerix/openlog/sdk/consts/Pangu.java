// Stand-in for the maker's log SDK (not available here): only what this project calls.
package com.zennerix.openlog.sdk.consts;

/**
 * Constants of the PANGU logs.
 */
public class Pangu {

    /**
     * Log types (mt).
     */
    public enum Mt {

        Bidded;

        /** The type as written in the logs. */
        public String original() {
            return name();
        }
    }
}
