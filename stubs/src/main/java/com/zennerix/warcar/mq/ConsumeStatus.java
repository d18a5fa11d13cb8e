// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.mq;

/**
 * Outcome of consuming one message.
 */
public enum ConsumeStatus {

    CONSUME_SUCCESS
}
