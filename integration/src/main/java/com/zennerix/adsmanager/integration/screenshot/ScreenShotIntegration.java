/*
 * Asks a screenshot service, whose address comes from ScreenShotConfig, to capture a landing page
 * and returns the "data" field of its JSON reply. setTimeOut runs once after injection and builds
 * the RestTemplate, so screenshot relies on it having run, as restTemplate is null until then.
 * Requests are posted as a URL-encoded form carrying the ticket id and the page url.
 */
package com.zennerix.adsmanager.integration.screenshot;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.config.ScreenShotConfig;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class ScreenShotIntegration {
    private static final Logger log = LoggerFactory.getLogger(ScreenShotIntegration.class);

    private RestTemplate restTemplate;

    @Autowired
    private ScreenShotConfig screenShotConfig;

    @PostConstruct
    public void setTimeOut() {
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        // Both timeouts are 50000 ms, so one slow screenshot can block the calling thread for up
        // to 50 s while connecting and 50 s while reading.
        requestFactory.setConnectTimeout(50000);
        requestFactory.setReadTimeout(50000);
        restTemplate = new RestTemplate(requestFactory);
    }

    /**
     * 落地页截图
     *
     * @param ticketId
     * @param url 落地页
     * @return
     */
    public String screenshot(Long ticketId, String url) {
        String requestUrl = screenShotConfig.getUrl();
        // All three values must be non-null; otherwise no request is sent, the values are logged
        // and null is returned.
        if (null != ticketId && null != url && null != requestUrl) {
            // Form fields: id is the ticket id as decimal text, for example 42 becomes "42"; url
            // is sent as given.
            MultiValueMap<String, String> data = new LinkedMultiValueMap();
            data.add("id", ticketId.toString());
            data.add("url", url);
            HttpHeaders headers = new HttpHeaders();
            MediaType type = MediaType.APPLICATION_FORM_URLENCODED;
            headers.setContentType(type);
            HttpEntity<MultiValueMap<String, String>> httpEntity = new HttpEntity(data, headers);
            // postForEntity is not wrapped in try, so an HTTP error status or I/O failure surfaces
            // to the caller as a RestClientException.
            JSONObject result = restTemplate.postForEntity(requestUrl, httpEntity, JSONObject.class).getBody();
            if(null != result) {
                System.out.println(result.toString());
                System.out.println(result.toString());
                // Any non-null "data" value is turned into a String with toString; a null body or
                // a missing key falls through to return null.
                Object imgUrl = result.get("data");
                if(null != imgUrl) {
                    System.out.println(imgUrl);
                    return imgUrl.toString();
                }
            }
        }  else {
            log.error("落地页截图时有为空参数，ticketId:{}, url:{}, requestUrl:{}", ticketId, url, requestUrl);
        }
        // null covers both rejected input and a reply without usable data.
        return null;
    }

}
