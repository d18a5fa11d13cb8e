package com.zennerix.adsmanager.configures;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Ticket cost settings, bound from adticket.cost.*: the URL an asset id is appended to.
 */
@Data
@Component
@ConfigurationProperties(prefix = "adticket.cost")
public class AdticketCostConfiguration {

    private String url;
}
