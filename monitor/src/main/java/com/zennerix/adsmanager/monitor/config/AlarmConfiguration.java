/*
 * Holds two integer alarm thresholds that Spring binds from properties under the "alarm" prefix
 * through these JavaBean setters. Without an override, the absolute threshold is 1000 and the
 * relative one is 5000.
 */
package com.zennerix.adsmanager.monitor.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 告警配置
 */
@Configuration
@ConfigurationProperties("alarm")
public class AlarmConfiguration {

    /**
     * “绝对值”告警阀值
     */
    private int absoluteIndexUv = 1000;

    /**
     * “相对值”告警阀值
     */
    private int relativeIndexUv = 5000;

    public int getAbsoluteIndexUv() {
        return absoluteIndexUv;
    }

    public void setAbsoluteIndexUv(int absoluteIndexUv) {
        this.absoluteIndexUv = absoluteIndexUv;
    }

    public int getRelativeIndexUv() {
        return relativeIndexUv;
    }

    public void setRelativeIndexUv(int relativeIndexUv) {
        this.relativeIndexUv = relativeIndexUv;
    }
}
