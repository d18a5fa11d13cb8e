/*
 * Sends one creative review record to an external review endpoint and reports whether it was
 * accepted. sendReviewData wraps the DTO in a one-element list and serializes it with fastjson. It
 * posts the result as a UTF-8 JSON body through the injected RestTemplate, to the configured base
 * URL plus a fixed path. The base URL is read from MeituanReviewConfig on every call, and a blank
 * value ends the call with false before any request is made.
 */
package com.zennerix.adsmanager.integration.adx;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.facade.model.adx.AdxMeituanReviewDto;
import com.zennerix.adsmanager.integration.config.MeituanReviewConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class MeituanReviewIntegration {

    private static final Logger log = LoggerFactory.getLogger(MeituanReviewIntegration.class);

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private MeituanReviewConfig meituanReviewConfig;

    /**
     * Appended to the base URL as is, with no separator handling, so a base ending in a slash
     * produces a double slash before review.
     */
    private String path = "/review/creatives/meituan";

    public static void main(String[] args) throws IllegalAccessException {
        MeituanReviewIntegration meituanReviewIntegration = new MeituanReviewIntegration();
        AdxMeituanReviewDto adx = null;
        meituanReviewIntegration.sendReviewData(adx);


    }

    /**
     * 发送美团素材
     */
    public Boolean sendReviewData(AdxMeituanReviewDto adxMeituanReviewDto) throws IllegalAccessException {
        // The request body is always a JSON array, so even a single record is sent wrapped in a
        // list.
        List<AdxMeituanReviewDto> adxMeituanReviewDtoList = new ArrayList<>();
        adxMeituanReviewDtoList.add(adxMeituanReviewDto);

        Object jsonObj = JSONObject.toJSON(adxMeituanReviewDtoList);
        System.out.println(jsonObj);
        log.info("meituan post json:{}", jsonObj);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity<String> formEntity = new HttpEntity<String>(jsonObj.toString(), headers);
        String meituanUrl = meituanReviewConfig.getUrl();
        log.info("meituanReviewConfig.url = {}",meituanUrl);
        if(StringUtils.isBlank(meituanUrl)){
            return false;
        }
        String reqUrl = meituanUrl + path;

        ResponseEntity<String> response = restTemplate.postForEntity(reqUrl, formEntity, String.class);
        // Only an exact 200 counts as success; any other status the call returns, such as 201 or
        // 204, yields false.
        return response.getStatusCodeValue() == 200;
    }


}
