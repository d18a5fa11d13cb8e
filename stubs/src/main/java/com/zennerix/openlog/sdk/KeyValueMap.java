// Stand-in for the maker's log SDK (not available here): only what this project calls.
package com.zennerix.openlog.sdk;

import org.springframework.util.LinkedMultiValueMap;

/**
 * The fields of one log line, each name with its values; getFirst gives the first value.
 */
public class KeyValueMap extends LinkedMultiValueMap<String, String> {

    private static final long serialVersionUID = 1L;
}
