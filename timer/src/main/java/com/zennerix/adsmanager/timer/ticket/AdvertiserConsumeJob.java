/*
 * Freezes advertisers' balances at midnight for the day that just ended, and provides the routine
 * that books each fund movement. advertiserConsume reads each click-billed ticket's daily budget
 * from Redis and books it as a negative FROZEN entry. AdTicketIncomeJob later calls
 * dealAdvertiserConsume to book the matching THAW and CONSUME entries. Each non-zero call pushes
 * the amount to the remote advertiser account and writes a history row.
 */
package com.zennerix.adsmanager.timer.ticket;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserFundsHistory;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.enums.StreamTypeEnum;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.advertiser.AdvertiserFundsService;
import com.zennerix.adsmanager.utils.WarnService;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.DateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @Description 定时冻结广告主的余额
 */
@Component
public class AdvertiserConsumeJob {

	private static final Logger logger = Logger.getLogger(AdvertiserConsumeJob.class);

	@Autowired
	private AdTicketService adTicketService;

	@Autowired
	private RedisNewClient redisNewClient;

	@Autowired
	private AdvertiserFundsService advertiserFundsService;

	@Autowired
	private AdShopIntegration adShopIntegration;

	@Autowired
	private WarnService warnService;
	
	/**
	 * Runs at 00:00, four hours before the settlement job; any exception stops the remaining
	 * tickets and sends a warning.
	 */
	@Scheduled(cron = "0 0 0 * * *")
	public void advertiserConsume(){
		try {
		String datetime = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));
		// Two formats of the same day: datetime keys the history rows, and datetimeKey builds the
		// Redis budget key.
		String datetimeKey = DateUtil.dateTo8String1(DateUtil.getTheDayBefore(new Date()));
		AdTicketSearchDto search = new AdTicketSearchDto();
		// Only tickets with settle type 1 are frozen.
		search.setSettleType((short) 1);
		List<AdTicket> ticketMsgs = adTicketService.queryTicketListByCondition(search);
		for(AdTicket adTicket : ticketMsgs){
			String cash = redisNewClient.hGet(TicketKeyGenerator.Statistics.getBudgetOfDaily(datetimeKey).generateKey(), adTicket.getId().toString(), 0);
			// Tickets with no budget entry for the day are skipped; the stored value must parse as
			// a whole number, or Long.valueOf throws.
			if(StringUtils.isEmpty(cash)){
				continue;
			}
			//冻结
			dealAdvertiserConsume(datetime,adTicket.getAdvertiser(),adTicket.getId(),
					Long.valueOf(cash) * -1L,StreamTypeEnum.FROZEN.getCode(),"冻结");
		}
		}catch(Exception e) {
			warnService.sendDdMsg("0点执行 冻结广告主余额 ERROR" + e, null, null);
		}
	}
	
	/**
	 * Amounts are in li, negative when money is taken out.
	 */
	public void dealAdvertiserConsume(String datetime,Long advertiserId,Long ticketId,Long consume,Integer streamType,String remark){
		// A zero amount writes neither a remote entry nor a history row.
		if(consume.longValue() == 0L){
			return;
		}
		AdvertiserFundsHistory record = new AdvertiserFundsHistory(datetime,ticketId,advertiserId,consume,streamType, (short)1, remark + "SUCCESS");
		AdvertiserFinanceDto finance = new AdvertiserFinanceDto();
		try {
			finance.setAdvertiserId(advertiserId.intValue());
			Money money = Money.ofLi(consume);
			finance.setCreated(new Date());
			// A negative amount is sent as a positive expenditure with income 0, and any other
			// amount as income with expenditure 0.
			if(consume < 0L){
				finance.setExpenditure(BigDecimal.valueOf(money.getYuan()).multiply(new BigDecimal(-1)));
				finance.setIncome(new BigDecimal(0));
			}else{
				finance.setIncome(BigDecimal.valueOf(money.getYuan()));
				finance.setExpenditure(new BigDecimal(0));
			}
			finance.setRemark(ticketId + "消耗" + remark);
			finance.setStreamType(streamType);
			boolean flag = adShopIntegration.addAdShopCash(finance);
			// A false result marks the history row with an ADVERTISER FAIL upload message instead
			// of SUCCESS.
			if(!flag){
				logger.error(remark + "广告主余额服务ERROR");
				//上传广告主主余额
				record.setIsUpload((short)1);
				record.setUploadMsg(remark + "ADVERTISER FAIL");
			}
		} catch (Exception e) {
			// The exception is caught here so the history row below is still written, with a FAIL
			// upload message.
			logger.error(remark + "广告主余额ERROR" ,e);
			record.setIsUpload((short)1);
			record.setUploadMsg(remark + "FAIL");
		}
		//保存广告主的历史金额表
		advertiserFundsService.insertAdvertiserFunds(record);
	}
}
