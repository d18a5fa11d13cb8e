/*
 * Starts the full application context of MonitorJobTest; the empty test passes when the context
 * loads.
 */
package com.zennerix.adsmanager.monitor;

import org.junit.jupiter.api.Test;

class MonitorApplicationTest extends MonitorJobTest {

    @Test
    void contextStarts() {
    }
}
