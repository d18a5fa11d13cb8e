/*
 * Settles an app's unsettled profit up to a cut-off date. It looks up per-day unsettled profit
 * rows through DeveloperProfitMapper and splits each day's amount into a settled part and a
 * deducted part in the ratio needSettle/hasSettle. It batch-inserts one ProfitMediaSettle row per
 * day, then updates the profit totals from the same parameter map. A failed step sends a warning
 * through WarnHelper and throws ProfitException inside a 30-second transaction that rolls back on
 * any Exception. The static formatDouble is called before the loop, so amounts it rejects stop the
 * method before any write.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.zennerix.adsmanager.dal.mapper.adprofit.DeveloperProfitMapper;
import com.zennerix.adsmanager.ecxeption.ProfitException;
import com.zennerix.adsmanager.integration.config.WarnHelperConfig;
import com.zennerix.adsmanager.model.dao.profit.ProfitMediaSettle;
import com.zennerix.adsmanager.model.vo.adprofit.DeveloperSetletProfitVo;
import com.zennerix.commons.currency.Money;
import com.zennerix.profit.model.dto.IncomeLogDto;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.utils.WarnHelper;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 开发者结算接口
 */
@Service
public class DeveloperProfitServiceTemp {

    private static final Logger LOG = LoggerFactory.getLogger(DeveloperProfitServiceTemp.class);

    /**
     * Supplies the per-day unsettled rows and performs both writes of the settlement.
     */
    @Autowired
    private DeveloperProfitMapper developerProfitMapper;
    @Autowired
    private WarnHelperConfig warnHelperConfig;

    /**
     * 根据应用ID,id,实际结算金额，可结算金额,结算截至时间 保存结算记录，修改应用的可结算金额,新增实际收益推送记录
     */
    @Transactional(rollbackFor = {Exception.class, ProfitException.class}, timeout = 30)
    public int addSettleAndUpdateProfit(String username, String appId, long needSettle, long hasSettle, String
            dateTime, String remark) {
        // Holds the latest mapper row count; when the update step is reached, the method returns
        // the count from updateProfitInfo.
        int result = 0;
        // Only appId, username and dateTime are required here; remark may be null, and the amounts
        // are left to formatDouble below.
        if (null != appId && null != username && null != dateTime) {
            Map<String, Object> params = Maps.newHashMap();
            params.put("username", username);
            params.put("appId", appId);
            params.put("needSettle", needSettle);
            // The part of the settleable amount that is not paid out. For example, hasSettle 1000
            // and needSettle 800 give 200. The same map is later passed to updateProfitInfo.
            params.put("deductSettle", hasSettle - needSettle);
            params.put("dateTime", dateTime);
            // The map gets an empty string for a null remark, but each ProfitMediaSettle below
            // receives the raw value, which can be null.
            params.put("remark", null == remark ? "" : remark);
            // Today's date, formatted by DateUtil.dateTo8String.
            params.put("nowDate", DateUtil.dateTo8String(new Date()));
            LOG.info("正在结算的参数：" + params.toString() + "-----------");
            //根据截止时间和appKey查找该应用的未结算没有结算的所有收益datetime,unSettledProfit
            List<DeveloperSetletProfitVo> listDeveloperProfitVo = developerProfitMapper
                    .findDeveloperProfitVoByParam(params);
            // An empty result means nothing is left to settle up to dateTime, so the method warns
            // and throws before any insert or update.
            if (CollectionUtils.isEmpty(listDeveloperProfitVo)) {
                WarnHelper.sendDDWarn(warnHelperConfig.getToken(),
                        "【结算异常】根据appKey和时间没有查到未计算收益app_key:" + appId + ":datetime:" + dateTime, false,
                        null);
                throw new ProfitException("根据appKey和时间没有查到未计算收益");
            }
            // Kept as the old guard: blank or non-positive amounts give null and throw
            // NullPointerException here.
            Double b = formatDouble(needSettle + "", hasSettle + "");
            Objects.requireNonNull(b);
            List<ProfitMediaSettle> rofitMediaSettleList = new ArrayList<ProfitMediaSettle>();
            List<IncomeLogDto> incomeLogDtoList = new ArrayList<IncomeLogDto>();
            for (DeveloperSetletProfitVo developerProfitVo : listDeveloperProfitVo) {
                // Each day's settled part is its unsettled profit times needSettle/hasSettle, cut
                // toward zero, e.g. 1234 × 800/1000 = 987.2 gives 987. The deduction below is
                // then 247, so settled plus deducted always equals that day's unsettled profit.
                Long cashMoney = BigDecimal.valueOf(developerProfitVo.getUnSettledProfit())
                        .multiply(BigDecimal.valueOf(needSettle))
                        .divide(BigDecimal.valueOf(hasSettle), 0, BigDecimal.ROUND_DOWN).longValue();
                ProfitMediaSettle ps = new ProfitMediaSettle();
                ps.setCreateUser(username);
                ps.setDatetime(developerProfitVo.getDateTime());
                ps.setAppId(appId);
                // The entity takes int, so both the settled and the deducted amount are narrowed
                // from long and must fit in int range.
                ps.setProfitSettle(cashMoney.intValue());
                ps.setProfitDeduct((int) (developerProfitVo.getUnSettledProfit() - cashMoney));
                ps.setRemark(remark);

                IncomeLogDto incomeLogDto = new IncomeLogDto();
                incomeLogDto.setAppKey(appId);
                incomeLogDto.setAccount("0");
                incomeLogDto.setProductId(4);
                // The order number is the current time in milliseconds, so entries built within
                // the same millisecond share it.
                incomeLogDto.setOrderNumber(System.currentTimeMillis() + "");
                // The order time is the day of this row, not the cut-off dateTime.
                incomeLogDto.setOrderTime(DateUtil.StringToDate(developerProfitVo.getDateTime()));
                incomeLogDto.setBxmIncome(BigDecimal.valueOf(0L));
                // Income is the settled part and order amount is the day's full unsettled profit,
                // both converted through Money.ofLi(...).getYuan().
                incomeLogDto.setIncome(BigDecimal.valueOf(Money.ofLi(cashMoney).getYuan()));
                incomeLogDto.setPrepareIncome(BigDecimal.valueOf(0L));
                incomeLogDto.setOrderAmount(BigDecimal.valueOf(Money.ofLi(developerProfitVo.getUnSettledProfit()).getYuan()));

                //扣除本次结算金额
                IncomeLogDto incomeLogDto1 = new IncomeLogDto();
                // The second entry copies the first and then overrides it, with zero income and a
                // prepareIncome that is the negated full unsettled profit of the day.
                BeanUtils.copyProperties(incomeLogDto, incomeLogDto1);
                incomeLogDto1.setIncome(BigDecimal.valueOf(0L));
                incomeLogDto1.setPrepareIncome(BigDecimal.valueOf(Money.ofLi
                        (developerProfitVo.getUnSettledProfit()).getYuan() * -1));
                incomeLogDto1.setOrderAmount(BigDecimal.valueOf(Money.ofLi
                        (developerProfitVo.getUnSettledProfit()).getYuan()));

                incomeLogDtoList.add(incomeLogDto);
                incomeLogDtoList.add(incomeLogDto1);
                rofitMediaSettleList.add(ps);
            }
            //1新增开发者结算表
            result = developerProfitMapper.batchinsertSettledInfo(rofitMediaSettleList);
            // The insert count must equal the number of days looked up; any other count warns and
            // throws, which rolls back the transaction.
            if (result != listDeveloperProfitVo.size()) {
                WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】新增开发者结算记录失败app_key:" +
                        appId, false, null);
                throw new ProfitException("新增开发者结算记录失败");
            }
            LOG.info("新增开发者结算记录app_id:" + appId + ",结算金额needSettle：" +
                    needSettle + "-----------");
            //2修改开发者和渠道结算金额和预估金额
            result = developerProfitMapper.updateProfitInfo(params);
            // Zero updated rows counts as failure; any positive count passes.
            if (result == 0) {
                WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】修改开发者收益记录表失败app_key:" +
                        appId, false, null);
                throw new ProfitException("修改开发者收益记录表失败");
            }
            LOG.info("修改开发者收益记录表app_id:" + appId + ",可结算金额hasSettle：" + hasSettle +
                    "-----------");
            try {
                Boolean flag = null;
                if (null == flag || !flag) {
                    WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】数据推送-->新增实际收益记录失败app_key:" +
                            appId, false, null);
                    throw new ProfitException("数据推送-->新增实际收益记录失败");
                }
                LOG.info("外部接口调用批量新增实际收益记录app_id:" + appId + ",结算截止日dateTime：" + dateTime + "-----------");
            } catch (Exception e) {
                WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】批量新增实际收益记录异常app_key:" +
                        appId, false, null);
                throw new ProfitException("新增收益记录异常", e);
            }
        } else {
            // A null appId, username or dateTime fails here before any query runs.
            throw new ProfitException("保存结算记录参数出错");
        }
        return result;
    }

    /**
     * @param num1 被除数
     * @param num2 除数
     * @return num1/num2，保留两位小数（截断）
     */
    public static Double formatDouble(String num1, String num2) {
        // Either string being blank gives null.
        if (StringUtils.isBlank(num1) || StringUtils.isBlank(num2)) {
            return null;
        }
        // Both strings must pass StringUtil.isPositiveNumber, otherwise the result is null.
        if (StringUtil.isPositiveNumber(num1) && StringUtil.isPositiveNumber(num2)) {
            // new BigDecimal(double) takes the exact binary value of each double. The quotient is
            // cut to two places toward zero, so "800","1000" gives 0.8 and "2","3" gives 0.66.
            BigDecimal b1 = new BigDecimal(Double.valueOf(num1));
            BigDecimal b2 = new BigDecimal(Double.valueOf(num2));
            double num = 0;
            num = b1.divide(b2,
                    2, //保留位数
                    BigDecimal.ROUND_DOWN//舍入方式
            ).doubleValue();
            return num;
        } else {
            return null;
        }
    }
}
