// Stand-in for the maker's log SDK (not available here): only what this project calls.
package com.zennerix.openlog.sdk.listener;

import com.zennerix.openlog.sdk.KeyValueMap;
import com.zennerix.openlog.sdk.Production;
import com.zennerix.warcar.mq.ConsumeStatus;

/**
 * Receives the log lines of one product and of the given log types.
 */
public interface LogSubscriber {

    String getId();

    Production getProduction();

    String[] getMts();

    ConsumeStatus consume(KeyValueMap keyValueMap);
}
