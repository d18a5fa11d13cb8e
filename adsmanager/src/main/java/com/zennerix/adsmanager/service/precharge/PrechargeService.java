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
     * @param account
     * @param providerKeyword
     * @param correctStatus
     * @param dateTime
     * @param mjs
     * @param bds
     * @return
     */
    PageInfo<PrechargeConfigVo> listPrechargeConfig(Integer pageNum, Integer pageSize, String account, String providerKeyword, Byte correctStatus, String dateTime, String mjs, String bds);

    /**
     * 添加预付款账号配置
     *
     * @param dto
     */
    void addPrechargeConfig(PrechargeDTO dto);

    /**
     * 修改预付款配置
     *
     * @param dto
     */
    void updatePrechargeConfig(PrechargeDTO dto);

    /**
     * 账号充值
     *
     * @param accountId
     * @param amount
     * @param datetime
     * @param currentUser
     * @return
     */
    Boolean rechargeBalance(Long accountId, BigDecimal amount, String datetime, String currentUser);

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
     * @param accountId
     * @param providers
     */
    void updateProviderEndDate(Long accountId, String providers);
}
