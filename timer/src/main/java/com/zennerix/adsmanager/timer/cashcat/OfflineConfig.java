/*
 * Unprefixed configuration-properties bean holding one YouMiConfig, created eagerly so the field
 * starts non-null before binding.
 */
package com.zennerix.adsmanager.timer.cashcat;

import com.zennerix.adsmanager.timer.cashcat.youmi.YouMiConfig;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties
@Data
public class OfflineConfig {

    private YouMiConfig youMiConfig = new YouMiConfig() ;

}
