/*
 * Settles an app in one record instead of per day. It inserts one settlement row from a parameter
 * map, updates the profit totals from the same map, and then builds one IncomeLogDto from the
 * totals themselves. That object is later rewritten in place as an estimated-income reversal. A
 * failure in either mapper write sends a warning through WarnHelper and throws ProfitException
 * inside a 30-second transaction that rolls back on any Exception.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.zennerix.adsmanager.dal.mapper.adprofit.DeveloperProfitMapper;
import com.zennerix.adsmanager.ecxeption.ProfitException;
import com.zennerix.adsmanager.integration.config.WarnHelperConfig;
import com.zennerix.commons.currency.Money;
import com.zennerix.profit.model.dto.IncomeLogDto;
import com.zennerix.util.DateUtil;
import com.zennerix.warcar.utils.WarnHelper;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 开发者结算接口
 */
@Service
public class DeveloperProfitServiceTempbak {

    private static final Logger LOG = LoggerFactory.getLogger(DeveloperProfitServiceTempbak.class);
    
    @Autowired
    private DeveloperProfitMapper developerProfitMapper;
    @Autowired
    private WarnHelperConfig warnHelperConfig;
    /**
     * 根据应用ID,id,实际结算金额，可结算金额,结算截至时间 保存结算记录，修改应用的可结算金额,新增实际收益推送记录
     */
    @Transactional(rollbackFor = { Exception.class,ProfitException.class }, timeout = 30)
    public int addSettleAndUpdateProfit(String username,String appId, long needSettle, long hasSettle, String dateTime, String remark) {
    	int result = 0;
		// Only appId, username and dateTime are checked. No ratio or positivity check runs, so any
		// needSettle and hasSettle reach the mapper.
		if (null != appId && null != username && null != dateTime) {
			Map<String, Object> params = Maps.newHashMap();
			params.put("username", username);
			params.put("appId", appId);
			params.put("needSettle", needSettle);
			// For example, hasSettle 1000 and needSettle 800 give 200. insertSettledInfo and
			// updateProfitInfo both read this map.
			params.put("deductSettle", hasSettle - needSettle);
			params.put("dateTime", dateTime);
            params.put("remark", null == remark ? "" : remark);
			params.put("nowDate", DateUtil.dateTo8String(new Date()));
			LOG.info("正在结算的参数："+params.toString()+"-----------");
			//保存结算记录
			//1新增开发者结算表，
			result = developerProfitMapper.insertSettledInfo(params);
			// Zero inserted rows warns and throws, so the update below never runs for a failed
			// insert.
			if( result == 0 ){
				WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】新增开发者结算记录失败app_key:"+appId, false, null);
				throw new ProfitException("新增开发者结算记录失败");
			}
			LOG.info("新增开发者结算记录app_id:"+appId+",结算金额needSettle："+needSettle+"-----------");
			//2修改开发者和渠道结算金额和预估金额
			result = developerProfitMapper.updateProfitInfo(params);
			// Zero updated rows counts as failure, and the rollback then also undoes the insert
			// above.
			if(result == 0){
				WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】修改开发者收益记录表失败app_key:"+appId, false, null);
				throw new ProfitException("修改开发者收益记录表失败");
			}
			LOG.info("修改开发者收益记录表app_id:"+appId+",可结算金额hasSettle："+hasSettle+"-----------");
			IncomeLogDto incomeLogDto = new IncomeLogDto();
			incomeLogDto.setAppKey(appId);
			incomeLogDto.setAccount("0");
			incomeLogDto.setProductId(4);
			incomeLogDto.setOrderNumber(System.currentTimeMillis()+"");
			// The order time is the cut-off dateTime parsed by DateUtil.StringToDate, and the
			// order number is the current time in milliseconds.
			incomeLogDto.setOrderTime(DateUtil.StringToDate(dateTime));
			incomeLogDto.setBxmIncome(BigDecimal.valueOf(0L));//bxmIncome
			// needSettle is the income and hasSettle the order amount, both converted through
			// Money.ofLi(...).getYuan().
			incomeLogDto.setIncome(BigDecimal.valueOf(Money.ofLi(needSettle).getYuan()));
			incomeLogDto.setPrepareIncome(BigDecimal.valueOf(0L));
			incomeLogDto.setOrderAmount(BigDecimal.valueOf(Money.ofLi(hasSettle).getYuan()));
		    //3新增收益记录（实际）
			try {
                Boolean flag = null;
				if(null == flag || !flag){
					WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】数据推送-->新增实际收益记录失败app_key:"+appId, false, null);
					throw new ProfitException("数据推送-->新增实际收益记录失败");
				}
				LOG.info("外部接口调用新增实际收益记录app_id:"+appId+",结算截止日dateTime："+dateTime+"-----------");
			} catch (Exception e) {
				WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】新增实际收益记录异常app_key:"+appId, false, null);
				throw new ProfitException("新增实际收益记录异常");
			}
			//4新增收益记录（预估）
			incomeLogDto.setIncome(BigDecimal.valueOf(0L));
			incomeLogDto.setPrepareIncome(BigDecimal.valueOf(Money.ofLi(hasSettle).getYuan()*-1));
			incomeLogDto.setOrderAmount(BigDecimal.valueOf(Money.ofLi(hasSettle).getYuan()));
			try {
                Boolean flag = null;
				if(null == flag || !flag){
					result = 0 ;
					LOG.error("数据推送-->新增预估收益记录失败app_key:"+appId);
					WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】数据推送-->新增预估收益记录失败app_key:"+appId, false, null);
					params.put("errorMsg", "数据推送-->新增预估收益记录失败");
					developerProfitMapper.updateErrorMsg(params);
					LOG.error("数据推送失败-->修改表tbl_ad_profit_media_settle失败记录upload_msg__settle，app_key="+appId);
				}
				LOG.info("外部接口调用新增预估收益记录app_id:"+appId+",OrderAmount："+incomeLogDto.getOrderAmount()+"-----------");
			} catch (Exception e) {
				result = 0 ;
				LOG.error("数据推送-->新增预估收益记录异常app_key:"+appId,e);
				WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "【结算异常】数据推送-->新增预估收益记录异常app_key:"+appId, false, null);
				params.put("errorMsg", "远程调用-->新增预估收益记录失败");
				developerProfitMapper.updateErrorMsg(params);
				LOG.error("数据推送异常-->修改表tbl_ad_profit_media_settle失败记录upload_msg__settle，app_key="+appId);
			}
		} else {
			throw new ProfitException("保存结算记录参数出错");
		}
		return result;
    }
}
