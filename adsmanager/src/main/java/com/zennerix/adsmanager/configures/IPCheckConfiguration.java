package com.zennerix.adsmanager.configures;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Address of the IP check service, bound from ipcheck.*.
 */
@Data
@Component
@ConfigurationProperties(prefix = "ipcheck")
public class IPCheckConfiguration {

    private String ip = "127.0.0.1";

    private String port = "9090";
}
