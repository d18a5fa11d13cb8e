package com.zennerix.adsmanager.timer;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * Start of the timer program.
 */
@SpringBootApplication(scanBasePackages = "com.zennerix.adsmanager")
@MapperScan("com.zennerix.adsmanager.dal")
@EnableFeignClients(basePackages = "com.zennerix.adsmanager.integration")
public class TimerApplication {

    public static void main(String[] args) {
        SpringApplication.run(TimerApplication.class, args);
    }
}
