/*
 * Declares a Spring Cloud OpenFeign client for the flow records of advance apps in the adsmedia
 * service, and OpenFeign generates its implementation. The summary query sends its filters as one
 * JSON body built from QueryAdvanceAppParamsDTO. The detail query sends request parameters
 * instead. Both return the remote ResultModel envelope around a PageInfo, which callers must check
 * for success.
 */
package com.zennerix.adsmanager.integration.adsmedia.provider.service;

import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordRO;
import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordTotalRO;
import com.zennerix.adsmedia.facade.model.provider.advance.QueryAdvanceAppParamsDTO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The detail query requires only appKey; the time range, recharge flag and paging parameters are
 * optional and may be passed as null.
 */
@FeignClient(name = "adsmedia")
public interface AdvanceAppFlowRecordFacadeService {

    /**
     * 查询借流媒体应用带时间范围的流量消耗汇总
     */
    @RequestMapping(value = "/facade/advanceProvider/getAdvanceAppSumFlowRecord",
            consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<AdvanceAppFlowRecordTotalRO>> getAdvanceAppSumFlowRecord(
            @RequestBody QueryAdvanceAppParamsDTO queryParams);

    /**
     * 查询借流应用流量明细
     * @param appKey       应用key
     * @param startTimeStr 开始时间
     * @param endTimeStr   结束时间
     * @param onlyShowRechargeFlag    是否仅仅显示充值记录
     * @param pageNum      页码
     * @param pageSize     页大小
     */
    @RequestMapping(value = "/facade/advanceProvider/getAdvanceAppFlowRecords",
            produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<AdvanceAppFlowRecordRO>> getAdvanceAppFlowRecords(@RequestParam("appKey") String appKey,
                                                                            @RequestParam(value = "startTimeStr", required = false) String startTimeStr,
                                                                            @RequestParam(value = "endTimeStr", required = false) String endTimeStr,
                                                                            @RequestParam(value = "onlyShowRechargeFlag", required = false) Integer onlyShowRechargeFlag,
                                                                            @RequestParam(value = "pageNum", required = false) Integer pageNum,
                                                                            @RequestParam(value = "pageSize", required = false) Integer pageSize);
}
