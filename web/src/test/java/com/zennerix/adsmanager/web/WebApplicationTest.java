/*
 * Checks only that the whole test context set up by WebJobTest starts.
 */
package com.zennerix.adsmanager.web;

import org.junit.jupiter.api.Test;

class WebApplicationTest extends WebJobTest {

    @Test
    void contextStarts() {
    }
}
