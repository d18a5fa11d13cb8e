package com.zennerix.adsmanager.web;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class WebApplicationTest {

    @Test
    void contextStarts() {
    }
}
