package com.zennerix.adsmanager.integration.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Landing page screenshot service settings, bound from screenshot.*.
 */
@Data
@Component
@ConfigurationProperties(prefix = "screenshot")
public class ScreenShotConfig {

    private String url = "http://127.0.0.1:9090/screenshot";
}
