// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.advertiser;

import java.math.BigInteger;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 广告主服务
 */
@FeignClient(name = "adsprod", contextId = "advertiserService")
public interface AdvertiserService {

    /**
     * 获取广告主余额
     */
    @RequestMapping(value = "/facade/advertiser/getAdvertiserBalance", method = RequestMethod.GET)
    Long getAdvertiserBalance(@RequestParam("advertiserId") BigInteger advertiserId);
}
