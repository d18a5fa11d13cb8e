/*
 * Holds the settings bound under the diysite.config prefix for serving DIY site pages: where the
 * sources live (type, host and port), the redirect address template and the CDN access keys. Each
 * field starts with a default that a bound property overrides through its setter.
 */
package com.zennerix.adsmanager.configures;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "diysite.config")
public class DIYSiteConfiguration {

    /**
     * The defaults point at an OSS bucket on port 80 and apply whenever the matching property is
     * absent.
     */
    private String sourcesType = "oss";

    private String sourcesContent = "landingpage-bucket.oss.example";

    private Integer sourcesPort = 80;

    /**
     * The default keeps the literal ${templateUri} token, because field initializers are not
     * placeholder-resolved.
     */
    private String redirectUrl = "http://domain-api.example/redirect?path=${templateUri}";

    /**
     * Neither CDN key has a default, so both stay null unless configured.
     */
    private String cdnAccessKeyID;

    private String cdnAccessKeySecret;

    public String getSourcesType() {
        return sourcesType;
    }

    public void setSourcesType(String sourcesType) {
        this.sourcesType = sourcesType;
    }

    public String getSourcesContent() {
        return sourcesContent;
    }

    public void setSourcesContent(String sourcesContent) {
        this.sourcesContent = sourcesContent;
    }

    public Integer getSourcesPort() {
        return sourcesPort;
    }

    public void setSourcesPort(Integer sourcesPort) {
        this.sourcesPort = sourcesPort;
    }

    public String getCdnAccessKeyID() {
        return cdnAccessKeyID;
    }

    public void setCdnAccessKeyID(String cdnAccessKeyID) {
        this.cdnAccessKeyID = cdnAccessKeyID;
    }

    public String getCdnAccessKeySecret() {
        return cdnAccessKeySecret;
    }

    public void setCdnAccessKeySecret(String cdnAccessKeySecret) {
        this.cdnAccessKeySecret = cdnAccessKeySecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
