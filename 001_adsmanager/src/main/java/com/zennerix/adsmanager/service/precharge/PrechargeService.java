package com.zennerix.adsmanager.service.precharge;

import com.zennerix.adsmanager.facade.model.precharge.PrechargeDTO;
import com.zennerix.adsmanager.model.vo.PrechargeConfigVo;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;

/**
 * Precharge account configuration, recharging and balances. getBalanceByDate gives the balance at
 * the end of a given day. The detail ledger uses it as the opening balance for the day before its
 * range.
 */
public interface PrechargeService {

    /**
     * 根据账号类型和关键词查询预付款配置列表
     *
     * @param pageNum
     * @param pageSize
     * @param rechargeStartTime
     * @param rechargeEndTime
     * @param providerType
     * @param keyword
     * @param beginDate
     * @param endDate
     * @return
     */
    PageInfo<PrechargeConfigVo> listPrechargeConfig(Integer pageNum, Integer pageSize, String rechargeStartTime, String rechargeEndTime, Byte providerType, String keyword, String beginDate, String endDate);

    /**
     * 添加预付款账号配置
     *
     * @param prechargeDTO
     */
    void addPrechargeConfig(PrechargeDTO prechargeDTO);

    /**
     * 修改预付款配置
     *
     * @param prechargeDTO
     */
    void updatePrechargeConfig(PrechargeDTO prechargeDTO);

    /**
     * 账号充值
     *
     * @param accountId
     * @param amount
     * @param createUser
     * @param remark
     * @return
     */
    Boolean rechargeBalance(Long accountId, BigDecimal amount, String createUser, String remark);

    /**
     * 获取某天的可用余额
     *
     * @param accountId
     * @param date
     * @return
     */
    BigDecimal getBalanceByDate(Long accountId, String date);

    /**
     * 更新adsMedia服务供应商结束日期
     *
     * @param providerId
     * @param providerEndDate
     */
    void updateProviderEndDate(Long providerId, String providerEndDate);
}
