// Stand-in for the maker's app client library (not available here): only what this project calls.
package com.zennerix.app.facade;

import java.util.List;

import com.zennerix.app.model.dto.ProviderAppAdDto;
import com.zennerix.app.model.ro.ProviderAppAdRo;
import com.zennerix.util.dto.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 媒体服务
 */
@FeignClient(name = "app", contextId = "providerAppFacadeService")
public interface ProviderAppFacadeService {

    /**
     * 修改媒体
     */
    @RequestMapping(value = "/facade/providerApp/updateProviderAppAdInfo", method = RequestMethod.POST)
    ResultModel<Boolean> updateProviderAppAdInfo(@RequestBody ProviderAppAdDto providerAppAdDto);

    /**
     * 根据mediaId获取媒体信息
     */
    @RequestMapping(value = "/facade/providerApp/getById", method = RequestMethod.GET)
    ResultModel<ProviderAppAdRo> getById(@RequestParam("id") Long id);

    /**
     * 根据关键字查询媒体列表(关键字可为空)
     */
    @RequestMapping(value = "/facade/providerApp/getList", method = RequestMethod.GET)
    ResultModel<List<ProviderAppAdRo>> getList(@RequestParam(value = "keywords", required = false) String keywords);
}
