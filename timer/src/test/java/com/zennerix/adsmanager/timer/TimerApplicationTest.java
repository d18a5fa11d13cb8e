/*
 * Passes when the shared Spring Boot test context starts.
 */
package com.zennerix.adsmanager.timer;

import org.junit.jupiter.api.Test;

class TimerApplicationTest extends TimerJobTest {

    @Test
    void contextStarts() {
    }
}
