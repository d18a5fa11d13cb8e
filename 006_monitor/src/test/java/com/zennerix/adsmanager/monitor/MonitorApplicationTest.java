package com.zennerix.adsmanager.monitor;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class MonitorApplicationTest {

    @Test
    void contextStarts() {
    }
}
