/*
 * Carries the two OpenLog client domains bound under the openlog prefix, an internal one and an
 * outward HTTPS one, each with a default used when no property is set. Value-style equals,
 * hashCode and toString compare and print both domains.
 */
package com.zennerix.adsmanager.configures;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * openLog客户端配置
 *
 */
@Configuration
@ConfigurationProperties(prefix = "openlog")
public class OpenLogConfiguration {

    private String requestDomain = "http://openlog.example";

    private String requestOutDomain = "https://openlog-out.example";

    public String getRequestDomain() {
        return requestDomain;
    }

    public String getRequestOutDomain() {
        return requestOutDomain;
    }

    public void setRequestDomain(final String requestDomain) {
        this.requestDomain = requestDomain;
    }

    public void setRequestOutDomain(final String requestOutDomain) {
        this.requestOutDomain = requestOutDomain;
    }

    /**
     * Two instances are equal only when both domains match, with null counting as equal only to
     * null.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OpenLogConfiguration)) return false;
        final OpenLogConfiguration other = (OpenLogConfiguration) o;
        if (!other.canEqual(this)) return false;
        final Object this$requestDomain = this.getRequestDomain();
        final Object other$requestDomain = other.getRequestDomain();
        if (this$requestDomain == null ? other$requestDomain != null : !this$requestDomain.equals(other$requestDomain))
            return false;
        final Object this$requestOutDomain = this.getRequestOutDomain();
        final Object other$requestOutDomain = other.getRequestOutDomain();
        if (this$requestOutDomain == null ? other$requestOutDomain != null : !this$requestOutDomain.equals(other$requestOutDomain))
            return false;
        return true;
    }

    /**
     * A subclass that overrides this to check its own type makes equals false against a plain
     * instance in both directions, which keeps equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OpenLogConfiguration;
    }

    public int hashCode() {
        // Each field is folded in as result*59 plus its hash, or plus 43 when it is null; with
        // both domains null the result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $requestDomain = this.getRequestDomain();
        result = result * PRIME + ($requestDomain == null ? 43 : $requestDomain.hashCode());
        final Object $requestOutDomain = this.getRequestOutDomain();
        result = result * PRIME + ($requestOutDomain == null ? 43 : $requestOutDomain.hashCode());
        return result;
    }

    public String toString() {
        return "OpenLogConfiguration(requestDomain=" + this.getRequestDomain() + ", requestOutDomain=" + this.getRequestOutDomain() + ")";
    }
}
