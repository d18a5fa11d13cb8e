package com.zennerix.adsmanager.integration.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Meituan creative review settings, bound from meituan.review.*: the review API URL and the
 * positions whose tickets go to Meituan review.
 */
@Data
@Component
@ConfigurationProperties(prefix = "meituan.review")
public class MeituanReviewConfig {

    private String url = "http://127.0.0.1:9090";

    private String position;
}
