/*
 * Exposes GET endpoints under /test that call the scheduled job methods on demand instead of
 * waiting for their cron times. Each handler only delegates and returns nothing. The media,
 * position and summary jobs still compute their dates from the current day, so a manual call
 * writes rows for yesterday. updateprofitCheat is the only endpoint taking a date; it is bound
 * from the request parameter of the same name.
 */
package com.zennerix.adsmanager.timer.test;

import com.zennerix.adsmanager.timer.media.AdProfitMediaPositonJob;
import com.zennerix.adsmanager.timer.ticket.AdTicketIncomeJob;
import com.zennerix.adsmanager.timer.ticket.AdvertiserConsumeJob;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class TestController {

	 private static final Logger logger = Logger.getLogger(TestController.class);
	 
	 @Autowired
	 private AdProfitMediaPositonJob adProfitMediaPositonJob;
	 @Autowired
	 private AdvertiserConsumeJob advertiserConsumeJob;
	 @Autowired
	 private AdTicketIncomeJob adTicketIncomeJob;
	 
	/**
	 * 保存媒体收益日志信息定时任务
	 */
	@RequestMapping(value = "/saveMedia" ,method = RequestMethod.GET)
	public void saveMediaProfitMsg() {
		// Inserts fresh rows on each call, so repeated calls for the same day insert its media
		// rows again.
		adProfitMediaPositonJob.saveMediaProfitMsg();
	}
	
	/**
	 * 保存广告位收益日志信息定时任务
	 */
	@RequestMapping(value = "/testPosition" ,method = RequestMethod.GET)
	public void savePositionProfitMsg() {
		adProfitMediaPositonJob.savePositionProfitMsg();
	}
	
	/**
	 * 广告主消耗定时任务
	 */
	@RequestMapping(value = "/advertiserConsume" ,method = RequestMethod.GET)
	public void advertiserConsume() {
		advertiserConsumeJob.advertiserConsume();
	}
	
	@RequestMapping(value = "/saveTicketConsume" ,method = RequestMethod.GET)
	public void saveTicketConsume() throws Exception{
		adTicketIncomeJob.saveTicketConsume();
	}
	
	@RequestMapping(value = "/updateprofitCheat" ,method = RequestMethod.GET)
	public void updateprofitCheat(String datetime) throws Exception{
		adProfitMediaPositonJob.updateprofitCheat(datetime);
	}
	
	@RequestMapping(value = "/saveProfitAllMsg" ,method = RequestMethod.GET)
	public void saveProfitAllMsg() throws Exception{
		// Inserts a new summary row for the day before the call, with all three statuses at 0.
		adProfitMediaPositonJob.saveProfitAllMsg();
	}
}
