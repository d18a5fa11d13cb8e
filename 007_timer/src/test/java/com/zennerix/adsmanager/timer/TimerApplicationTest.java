package com.zennerix.adsmanager.timer;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class TimerApplicationTest {

    @Test
    void contextStarts() {
    }
}
