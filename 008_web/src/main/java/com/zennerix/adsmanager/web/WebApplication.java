package com.zennerix.adsmanager.web;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * Start of the web program.
 */
@SpringBootApplication(scanBasePackages = "com.zennerix.adsmanager")
@MapperScan("com.zennerix.adsmanager.dal")
@EnableFeignClients(basePackages = "com.zennerix.adsmanager.integration")
public class WebApplication {

    public static void main(String[] args) {
        SpringApplication.run(WebApplication.class, args);
    }
}
