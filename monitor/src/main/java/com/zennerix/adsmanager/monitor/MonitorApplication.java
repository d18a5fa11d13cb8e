package com.zennerix.adsmanager.monitor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * Start of the monitor program.
 */
@SpringBootApplication(scanBasePackages = "com.zennerix.adsmanager")
@MapperScan("com.zennerix.adsmanager.dal")
// the project's clients and the clients of the maker's services (stand-ins in stubs/), not facade's
@EnableFeignClients(basePackages = {"com.zennerix.adsmanager.integration", "com.zennerix.acl", "com.zennerix.activites",
        "com.zennerix.activities", "com.zennerix.adsmedia", "com.zennerix.adsprod", "com.zennerix.app", "com.zennerix.datapark",
        "com.zennerix.log", "com.zennerix.mccms", "com.zennerix.messager", "com.zennerix.profit"})
public class MonitorApplication {

    public static void main(String[] args) {
        SpringApplication.run(MonitorApplication.class, args);
    }
}
