/*
 * Binds properties under the oppo prefix into a Spring bean, with Lombok generating accessors for
 * the id, key and two URLs.
 */
package com.zennerix.adsmanager.service.review.oppo.conf;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@ConfigurationProperties(prefix = "oppo")
@Configuration
@Data
public class OppoProperties {

    private String dspId;
    private String key;
    private String reviewUrl;
    private String queryUrl;
}
