/*
 * Declares a Spring Cloud OpenFeign client that sends creative file uploads to the ADSMANAGER
 * service.
 */
package com.zennerix.adsmanager.facade.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.multipart.MultipartFile;

/**
 * Feign resolves the target host by the service name ADSMANAGER.
 */
@FeignClient(name = "ADSMANAGER")
public interface PanguCreativeFacadeService {
    /**
     * The response body is decoded into the returned String.
     */
    @RequestMapping(value = "/facade/pangu/creative/upload", method = RequestMethod.POST)
    String upload(MultipartFile file) throws Exception;
}
