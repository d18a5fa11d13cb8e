package com.zennerix.adsmanager.integration.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Warning notice settings, bound from warn.helper.*: the token of the DingTalk robot.
 */
@Data
@Component
@ConfigurationProperties(prefix = "warn.helper")
public class WarnHelperConfig {

    private String token;
}
