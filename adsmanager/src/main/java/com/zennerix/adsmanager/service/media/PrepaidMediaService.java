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
     * @param dto
     * @param userName
     * @param bd
     * @return
     */
    PageInfo<AdvanceAppFlowRecordTotalVo> getAdvanceAppSumFlowRecord(QueryAdvanceAppParamsDTO dto, String userName, String bd);

    /**
     * 查询每日的媒体充值/退款/提现数据
     *
     * @param appKey
     * @param startTime
     * @param endTime
     * @param onlyShowRechargeFlag
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<AdvanceAppFlowRecordRO> getAdvanceAppFlowRecords(String appKey,
                                                              String startTime,
                                                              String endTime,
                                                              Integer onlyShowRechargeFlag,
                                                              Integer pageNum,
                                                              Integer pageSize);
}
