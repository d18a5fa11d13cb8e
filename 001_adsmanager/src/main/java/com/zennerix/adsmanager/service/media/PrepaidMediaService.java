package com.zennerix.adsmanager.service.media;

import com.zennerix.adsmanager.model.vo.AdvanceAppFlowRecordTotalVo;
import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordRO;
import com.zennerix.adsmedia.facade.model.provider.advance.QueryAdvanceAppParamsDTO;
import com.github.pagehelper.PageInfo;

/**
 * 媒体相关service接口
 */
public interface PrepaidMediaService {

    /**
     * 查询渠道消耗/余额信息
     * @param params
     * @param startTime
     * @param endTime
     * @return
     */
    PageInfo<AdvanceAppFlowRecordTotalVo> getAdvanceAppSumFlowRecord(QueryAdvanceAppParamsDTO params, String startTime, String endTime);

    /**
     * 查询每日的媒体充值/退款/提现数据
     *
     * @param provideKey
     * @param startTime
     * @param endTime
     * @param status
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<AdvanceAppFlowRecordRO> getAdvanceAppFlowRecords(String provideKey,
                                                              String startTime,
                                                              String endTime,
                                                              Integer status,
                                                              Integer pageNum,
                                                              Integer pageSize);
}
