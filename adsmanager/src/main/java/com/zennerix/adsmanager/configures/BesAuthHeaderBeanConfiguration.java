/*
 * Registers a single AuthHeader bean built from the bound BES settings, so every caller shares one
 * domain, DSP id and token.
 */
package com.zennerix.adsmanager.configures;

import com.zennerix.adsmanager.model.dto.bes.AuthHeader;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * BES认证信息Bean注册
 *
 */
@Configuration
@EnableConfigurationProperties(BesConfiguration.class)
public class BesAuthHeaderBeanConfiguration {

    private final BesConfiguration besConfiguration;

    public BesAuthHeaderBeanConfiguration(BesConfiguration besConfiguration) {
        this.besConfiguration = besConfiguration;
    }

    @Bean
    public AuthHeader authHeader() {
        // If the DSP id is held as text, a non-numeric value makes Integer.valueOf throw here and
        // the context fails to start.
        return new AuthHeader(
                besConfiguration.getDomain(),
                Integer.valueOf(besConfiguration.getDspId()),
                besConfiguration.getToken()
        );
    }
}
