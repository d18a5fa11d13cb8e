// Stand-in for the maker's mccms client library (not available here): only what this project calls.
package com.zennerix.mccms.facade.service;

import java.util.List;

import com.zennerix.mccms.facade.model.income.PanguChannelIncomeFacadeDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 渠道收益同步服务
 */
@FeignClient(name = "mccms", contextId = "iPanguChannelIncomeSyncFacadeService")
public interface IPanguChannelIncomeSyncFacadeService {

    /**
     * 同步渠道收益
     */
    @RequestMapping(value = "/facade/panguChannelIncome/syncPanguChannelIncome", method = RequestMethod.POST)
    ResponseEntity<Boolean> syncPanguChannelIncome(@RequestBody List<PanguChannelIncomeFacadeDTO> dto);
}
