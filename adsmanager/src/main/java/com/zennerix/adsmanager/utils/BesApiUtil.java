/*
 * Posts a BES qualification query as JSON through one shared RestTemplate with a 5-second connect
 * and 10-second read timeout, and maps the reply onto a result DTO. Any failure is logged and
 * returned as a result with status -1, so callers never get an exception from the HTTP call.
 */
package com.zennerix.adsmanager.utils;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.model.dto.bes.AuthHeader;
import com.zennerix.adsmanager.model.dto.bes.qualification.BesQualificationResultDTO;
import com.zennerix.adsmanager.model.dto.bes.qualification.BesQueryQualificationInfoDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Calls of the BES API. The base URL, DSP id and token come from the request's AuthHeader (the
 * bes.* settings).
 */
public class BesApiUtil {
    private static final Logger log = LoggerFactory.getLogger(BesApiUtil.class);

    private static final String QUERY_QUALIFICATION_INFO = "/v1/advertiser/queryQualificationInfo";

    private static final RestTemplate REST_TEMPLATE;

    static {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        factory.setConnectTimeout(5000);
        factory.setReadTimeout(10000);
        REST_TEMPLATE = new RestTemplate(factory);
    }

    private BesApiUtil() {
    }

    /**
     * The qualification of a BES sub-account. A failed call gives a result that is not
     * successful (status -1).
     */
    public static BesQualificationResultDTO queryQualificationInfo(BesQueryQualificationInfoDTO dto) {
        // This is read outside the try, so a null dto throws to the caller, while a null
        // authHeader fails inside the try and yields status -1.
        AuthHeader authHeader = dto.getAuthHeader();
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The URL is the header's domain followed by the fixed path, and the whole DTO is
            // serialized as the request body.
            String body = REST_TEMPLATE.postForObject(authHeader.getDomain() + QUERY_QUALIFICATION_INFO,
                    new HttpEntity<>(JSON.toJSONString(dto), headers), String.class);
            BesQualificationResultDTO result = body == null ? null : JSON.parseObject(body, BesQualificationResultDTO.class);
            if (result != null) {
                return result;
            }
            log.error("BES查询资质无返回, advertiserId:{}", dto.getAdvertiserId());
        } catch (Exception e) {
            log.error("BES查询资质失败, advertiserId:{}", dto.getAdvertiserId(), e);
        }
        // Callers tell a failure only by status -1; every other field keeps its default.
        BesQualificationResultDTO failed = new BesQualificationResultDTO();
        failed.setStatus(-1);
        return failed;
    }
}
