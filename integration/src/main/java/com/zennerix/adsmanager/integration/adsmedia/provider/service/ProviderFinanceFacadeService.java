/*
 * Declares a Spring Cloud OpenFeign client for the provider-finance endpoints of the adsmedia
 * service, and ProviderFinanceFacadeIntegration calls it and unwraps its results. Two paged list
 * queries return PageInfo results: the finance account list and the audit-status list. Two audit
 * calls, the finance audit and the first audit, are declared as POST. Every argument is sent as a
 * named request parameter rather than a body. Each call returns a ResultModel whose success flag
 * decides whether its value can be used.
 */
package com.zennerix.adsmanager.integration.adsmedia.provider.service;

import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;
import com.zennerix.adsmedia.facade.model.provider.ProviderFinanceListRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderStatusListRO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * In getAuditPage only bdCode and areaType are optional, and providerId is a primitive long, so it
 * is always sent. In getAuditStatusPage only code and areaType are optional, and code carries a
 * declared default. In both audit calls the Java parameter isPass goes out under the name
 * auditPass. isRiskController is a primitive boolean, so it always has a value. firstAudit sends
 * no refusal reason or refused-item ids, unlike audit.
 */
@FeignClient(name = "adsmedia")
public interface ProviderFinanceFacadeService {

    /**
     * 财务后台-开发者账户管理列表
     */
    @RequestMapping(value = "/facade/providerFinance/getAuditPage", produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<ProviderFinanceListRO>> getAuditPage(@RequestParam(name = "keywords") String keywords,
                                                              @RequestParam(name = "mjCode") String mjCode,
                                                              @RequestParam(name = "bdCode", required = false) String bdCode,
                                                              @RequestParam(name = "providerId") long providerId,
                                                              @RequestParam(name = "status") Byte status, @RequestParam(name = "areaType",required = false) Integer areaType,
                                                              @RequestParam(name = "pageNum") Integer pageNum,
                                                              @RequestParam(name = "pageSize") Integer pageSize);

    /**
     * 根据条件查询审核状态详情分页列表
     * @param mjCode mj工号
     * @param code code
     * @param isOrderByDateDesc 是否根据创建时间降序排序
     */
    @RequestMapping(value = "/facade/providerFinance/getAuditStatusPage", produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<ProviderStatusListRO>> getAuditStatusPage(@RequestParam(name = "providerName") String providerName,
                                                                   @RequestParam(name = "email") String email, @RequestParam(name = "financeStatus") Byte financeStatus,
                                                                   @RequestParam(name = "mediaStatus") Byte mediaStatus, @RequestParam(name = "appEntranceStatus") Byte appEntranceStatus,
                                                                   @RequestParam(name = "mjCode") String mjCode,@RequestParam(name = "bdCode") String bdCode,
                                                                   @RequestParam(name = "isOrderByDateDesc") Boolean isOrderByDateDesc, @RequestParam(name = "code", required = false, defaultValue = "") String code,
                                                                   @RequestParam(name = "areaType", required = false) Integer areaType,
                                                                   @RequestParam(name = "pageNum") Integer pageNum,
                                                                   @RequestParam(name = "pageSize") Integer pageSize);


    /**
     * 风控&财务审核开发者财务信息
     * @param providerId 开发者id
     * @param isPass     是否通过
     * @param refuseReason 拒绝原因
     * @param reviewRefuseIds 拒绝项
     */
    @RequestMapping(value = "/facade/providerFinance/audit", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> audit(@RequestParam(name = "providerId") Long providerId, @RequestParam(name = "auditPass") Boolean isPass, @RequestParam(name = "refuseReason") String refuseReason,
                               @RequestParam(name = "reviewRefuseIds") String reviewRefuseIds, @RequestParam(name = "modifier") String modifier,@RequestParam(name = "isRiskController") boolean isRiskController);

    /**
     * initAc&安全代表审核开发者信息
     */
    @RequestMapping(value = "/facade/providerFinance/firstAudit", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<FirstProviderAuditDto> firstAudit(@RequestParam(name = "providerId") Long providerId, @RequestParam(name = "auditPass") Boolean isPass,
                                                  @RequestParam(name = "modifier") String modifier,@RequestParam(name = "isRiskController") boolean isRiskController);
}
