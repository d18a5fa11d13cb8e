package com.zennerix.adsmanager.service.precharge;

import com.zennerix.adsmanager.model.vo.PrechargePositionConsumeVo;
import com.zennerix.adsmanager.model.vo.PrechargeRecordVo;
import com.github.pagehelper.PageInfo;

/**
 * Per-account detail views: consumption per position and day, and a daily ledger of recharge,
 * consumption, correction and balance.
 */
public interface PrechargeDetailService {

    /**
     * 预付款账号扣点详情
     *
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param accountId
     * @param positionCode
     * @return
     */
    PageInfo<PrechargePositionConsumeVo> listConsumeDetail(Integer pageNum, Integer pageSize, String startTime, String endTime, Long accountId, String positionCode);

    /**
     * 预付款原始售账户列表 和 预付款账号明细
     *
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param accountId
     * @return
     */
    PageInfo<PrechargeRecordVo> listRechargeDetail(Integer pageNum, Integer pageSize, String startTime, String endTime, Long accountId);
}
