// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ocpc;

import com.zennerix.datapark.facade.Page;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * ocpc 下游数据服务
 */
@FeignClient(name = "datapark", contextId = "ocpcOffersService")
public interface OcpcOffersService {

    /**
     * ocpc 下游搜索
     */
    @RequestMapping(value = "/facade/ocpcOffers/find", method = RequestMethod.POST)
    Page<OcpcOffers> find(@RequestBody OcpcOffersCondition condition);
}
