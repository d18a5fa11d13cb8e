package com.zennerix.adsmanager.configures;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * BES settings, bound from bes.*: the API base URL, the DSP id and its token.
 */
@Data
@ConfigurationProperties(prefix = "bes")
public class BesConfiguration {

    private String domain = "http://127.0.0.1:9090";

    private String dspId = "0";

    private String token;
}
