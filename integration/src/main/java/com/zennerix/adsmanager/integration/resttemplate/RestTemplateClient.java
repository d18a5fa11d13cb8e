package com.zennerix.adsmanager.integration.resttemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.constant.IntegrationConstant;

import java.io.IOException;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Plain HTTP calls of the integrations to services that are reached by URL. Replies are returned
 * as text; a 4xx/5xx reply or an I/O failure is thrown (RestClientException).
 */
@Component
public class RestTemplateClient {

    private final RestTemplate restTemplate;

    public RestTemplateClient() {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(5000);
        factory.setReadTimeout(30000);
        this.restTemplate = new RestTemplate(factory);
    }

    /**
     * GET with the non-null params as query parameters.
     */
    public String get(String url, Map<String, ?> params) {
        return restTemplate.getForObject(withQuery(url, params), String.class);
    }

    /**
     * GET of a service that answers JSON carrying a returnValue (datapark): that value, null when
     * absent. A failed call is thrown as IOException.
     */
    public Object getReturnValue(String url, Map<String, ?> params) throws IOException {
        String body;
        try {
            body = get(url, params);
        } catch (Exception e) {
            throw new IOException("GET " + url + " failed", e);
        }
        JSONObject result = JSON.parseObject(body);
        return result == null ? null : result.get(IntegrationConstant.RETURN_VALUE);
    }

    /**
     * POST of the non-null params as a form.
     */
    public String postForm(String url, Map<String, ?> params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        if (params != null) {
            params.forEach((k, v) -> {
                if (v != null) {
                    form.add(k, String.valueOf(v));
                }
            });
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return restTemplate.postForObject(url, new HttpEntity<>(form, headers), String.class);
    }

    /**
     * POST of a JSON body (may be null), with the non-null params as query parameters.
     */
    public String postJson(String url, Map<String, ?> params, byte[] body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return restTemplate.postForObject(withQuery(url, params),
                new HttpEntity<>(body == null ? new byte[0] : body, headers), String.class);
    }

    private static java.net.URI withQuery(String url, Map<String, ?> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(url);
        if (params != null) {
            params.forEach((k, v) -> {
                if (v != null) {
                    builder.queryParam(k, v);
                }
            });
        }
        return builder.encode().build().toUri();
    }
}
