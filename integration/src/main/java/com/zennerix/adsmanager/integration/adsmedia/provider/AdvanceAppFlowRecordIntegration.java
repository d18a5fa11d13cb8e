/*
 * Wraps the advance app flow record Feign client so that callers get a PageInfo directly instead
 * of a ResultModel. Both methods follow the same pattern. They call the remote service and return
 * the payload on success. A reported failure logs its error code and description, and a thrown
 * exception is logged with its stack trace. Either way the method falls back to
 * FacadePageInfoUtil.noneDataPage(), so no exception from the remote call reaches the caller.
 */
package com.zennerix.adsmanager.integration.adsmedia.provider;

import com.zennerix.adsmanager.integration.adsmedia.provider.service.AdvanceAppFlowRecordFacadeService;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordRO;
import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordTotalRO;
import com.zennerix.adsmedia.facade.model.provider.advance.QueryAdvanceAppParamsDTO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvanceAppFlowRecordIntegration {
    private static final Logger log = LoggerFactory.getLogger(AdvanceAppFlowRecordIntegration.class);

    @Autowired
    private AdvanceAppFlowRecordFacadeService advanceAppFlowRecordFacadeService;

    public PageInfo<AdvanceAppFlowRecordTotalRO> getAdvanceAppSumFlowRecord(QueryAdvanceAppParamsDTO dto) {
        try {
            ResultModel<PageInfo<AdvanceAppFlowRecordTotalRO>> resultModel = advanceAppFlowRecordFacadeService.getAdvanceAppSumFlowRecord(dto);
            // A null ResultModel throws here and lands in the catch block, so it also ends with
            // the fallback page.
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else{
                log.error("开发者后台异常，查询每个媒体的历史总消耗，总充值，失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("查询每个媒体的历史总消耗，总充值，异常", e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * The arguments pass through unchanged as the remote parameters. The time bounds stay strings,
     * so this method does not check their format.
     */
    public PageInfo<AdvanceAppFlowRecordRO> getAdvanceAppFlowRecords(String appKey
            , String startTimeStr, String endTimeStr, Integer onlyShowRechargeFlag, Integer pageNum, Integer pageSize) {
        try {
            ResultModel<PageInfo<AdvanceAppFlowRecordRO>> resultModel = advanceAppFlowRecordFacadeService
                    .getAdvanceAppFlowRecords(appKey, startTimeStr, endTimeStr, onlyShowRechargeFlag, pageNum, pageSize);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else{
                log.error("开发者后台异常，查询某个预付媒体的流水详情失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("查询某个预付媒体的流水详情异常", e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

}
