package com.zennerix.adsmanager.utils;

import com.zennerix.adsmanager.configures.DIYSiteConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Adds a self-built site's domain to the CDN, with the site's origin (sources type, content and
 * port) and the CDN credentials of the DIY site settings. The CDN API base URL is the system
 * property diysite.cdn.api-url (default http://127.0.0.1:9090).
 */
public class AddCdnDomainUtils {
    private static final Logger log = LoggerFactory.getLogger(AddCdnDomainUtils.class);

    private AddCdnDomainUtils() {
    }

    /**
     * Asks the CDN to serve the domain. Without CDN credentials nothing is sent; a failure is logged.
     */
    public static void addDomain(String domain, DIYSiteConfiguration configuration) {
        if (StringUtils.isBlank(domain)) {
            return;
        }
        if (StringUtils.isBlank(configuration.getCdnAccessKeyID()) || StringUtils.isBlank(configuration.getCdnAccessKeySecret())) {
            log.warn("CDN账号未配置, 域名{}未添加到CDN", domain);
            return;
        }
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("Action", "AddCdnDomain");
        form.add("DomainName", domain);
        form.add("CdnType", "web");
        form.add("SourceType", configuration.getSourcesType());
        form.add("Sources", configuration.getSourcesContent());
        form.add("SourcePort", String.valueOf(configuration.getSourcesPort()));
        form.add("AccessKeyId", configuration.getCdnAccessKeyID());
        form.add("AccessKeySecret", configuration.getCdnAccessKeySecret());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        String url = System.getProperty("diysite.cdn.api-url", "http://127.0.0.1:9090") + "/cdn/domain/add";
        try {
            String result = new RestTemplate().postForObject(url, new HttpEntity<>(form, headers), String.class);
            log.info("添加CDN域名{}: {}", domain, result);
        } catch (Exception e) {
            log.error("添加CDN域名{}失败", domain, e);
        }
    }
}
