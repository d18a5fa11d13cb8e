/*
 * Declares a Spring Cloud OpenFeign client for provider and app operations in the adsmedia
 * service. It covers paged provider lists, saving provider data, app and appKey lookups, keyword
 * and advance-type searches, MJ assignment, basic-info updates, simulated login and offline
 * registration. Methods that take a DTO send it as a JSON request body. The other methods send
 * each argument as a named request parameter. Every call returns the remote ResultModel envelope,
 * whose success flag the caller must check before reading the value.
 */
package com.zennerix.adsmanager.integration.adsmedia.provider.service;

import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderRO;
import com.zennerix.adsmedia.facade.model.provider.QueryProviderParamsDTO;
import com.zennerix.adsmedia.facade.model.provider.SimulateLoginVo;
import com.zennerix.adsmedia.facade.model.provider.SimulateRegisterDTO;
import com.zennerix.adsmedia.facade.model.provider.UpdateProviderAppParamDTO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "adsmedia")
public interface ProviderFacadeService {

    /***
     * 开发者账号分页列表
     */
    @RequestMapping(value = "/facade/provider/getPage", produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<ProviderRO>> getPage(@RequestBody QueryProviderParamsDTO params);

    /**
     * 保存或更新开发者信息
     */
    @RequestMapping(value = "/facade/provider/update",consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> update(@RequestBody UpdateProviderAppParamDTO params);

    /**
     * 查询开发者下所有媒体list
     */
    @RequestMapping(value = "/facade/provider/getAppList", method = RequestMethod.POST,
            consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<ProviderAppAdRO>> getAppList(@RequestBody ProviderAppAdDTO dto);

    /**
     * Takes the same ProviderAppAdDTO filter as getAppList but returns only the appKey strings
     * instead of full ProviderAppAdRO records.
     */
    @RequestMapping(value = "/facade/provider/getAppKeyList", method = RequestMethod.POST,
            consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<String>> getAppKeyList(@RequestBody ProviderAppAdDTO dto);

    /**
     * 根据APPKEY查询开发者／媒体 信息
     */
    @RequestMapping(value = "/facade/provider/getByAppKey", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<ProviderAppAdRO> getAppInfoByAppKey(@RequestParam("appKey") String appKey);

    /**
     *通过开发者名称模糊搜索，获取媒体列表
     * @param providerName 开发者名称
     */
    @RequestMapping(value = "/facade/provider/getList", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<List<ProviderAppAdRO>> getList(@RequestParam(value = "keywords", required = false) String providerName);

    /**
     * Like getList, the keywords value is sent under the parameter name keywords. advanceType adds
     * a second filter, and both parameters are optional.
     */
    @RequestMapping(value = "/facade/provider/getListByAdvanceType", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<List<ProviderAppAdRO>> getListByAdvanceType(@RequestParam(value = "advanceType",required = false) Integer advanceType,
                                                            @RequestParam(value = "keywords", required = false) String keywords);

    /**
     * 设置开发者自助MJ
     */
    @RequestMapping(value = "/facade/provider/setMj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> setMj(@RequestParam("providerId") Long providerId, @RequestParam("mjCode") String mjCode,
            @RequestParam("modifier") String modifier);

    /**
     * 更新开发者基础信息
     */
    @RequestMapping(value = "/facade/provider/update-basic", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateBasic(@RequestParam("providerId") Long providerId, @RequestParam("mjCode") String mjCode,
                                     @RequestParam("bdCode") String bdCode, @RequestParam("tags") String tags, @RequestParam("modifier") String modifier);

    /**
     * 运营模拟登录开发者账号
     */
    @RequestMapping(value = "/facade/provider/simulateLogin", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<SimulateLoginVo> simulateLogin(@RequestParam("providerId") Long providerId);

    /**
     * 开发者账户线下注册
     *
     * @param simulateRegisterDTO 参数封装
     */
    @RequestMapping(value = "/facade/provider/simulateRegister", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
ResultModel<Boolean> simulateRegister(@RequestBody SimulateRegisterDTO simulateRegisterDTO);
}
