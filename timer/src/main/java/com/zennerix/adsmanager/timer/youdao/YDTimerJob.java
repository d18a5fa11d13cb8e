/*
 * Checks the tickets listed in the yd.ticketIds property and, for each enabled ticket, sums
 * today's view counts of its assets, split into enabled and other assets. DoubleUtil derives the
 * share of views from non-enabled assets, and that share decides the action. Above 0 and below 85,
 * the ticket is set to status 3 and a DingTalk message is sent; from 90 to 95 inclusive, only a
 * message is sent.
 */
package com.zennerix.adsmanager.timer.youdao;

import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.utils.DingtalkMsgUtil;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 
 * 功能介绍：有道段券素材到预期值后告警
 * 
 *
 */
@Component
public class YDTimerJob {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(YDTimerJob.class);
	/** 券状态  启用 */
	private static final short IS_USE = 1;

	@Value("${yd.ticketIds}")
	private String ticketIds;
	
	@Autowired
	private AdTicketService adTicketService;
	
	@Autowired
	private AdTicketAssetsService adTicketAssetsService;
	
	@Autowired
	private ProdPullerIntegration pullerIntegration;
	/**
	 * 广告通知群机器人
	 */
		public static final String url = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";
	
	/**
	 * 有道段券素材到预期值后告警
	 */
	public void execute(){
		// An unset or empty property ends the run before any lookup.
		if (StringUtils.isEmpty(ticketIds)) {
			return;
		}
		// The whole id string is passed as it is, so its separator format is up to the service.
		List<AdTicket> openTicketList = this.adTicketService.findByIds(ticketIds);//券组
		if (CollectionUtils.isEmpty(openTicketList)) {
			return;
		}
		String date = DateUtil.dateTo8String1(new Date());//统计日期
		int totalCount = 0;//曝光展示数
		int closeAssetsViewcount = 0;//关闭素材的曝光展示数
		for (AdTicket adTicket : openTicketList) {
			// Only status 1 tickets are checked; skipping here is fine because both counters are
			// still zero.
			if (adTicket.getStatus() != IS_USE) {
				continue;
			}
			List<AdAssets> assets = adTicketAssetsService.findAllAssetsById(adTicket.getId());
			if (CollectionUtils.isEmpty(assets)) {
				continue;
			}
			for (AdAssets adAssets : assets) {
				if (adAssets.getStatus() == IS_USE) {
					totalCount += pullerIntegration.fetchAssetAllViewPvCount(adAssets.getId().toString(), date);
				} else {
					// Assets with any status other than 1 add to both sums, so totalCount covers
					// every asset of the ticket.
					int closeCount = pullerIntegration.fetchAssetAllViewPvCount(adAssets.getId().toString(), date);
					closeAssetsViewcount += closeCount;
					totalCount += closeCount;
				}
			}
			//计算关闭素材的曝光占比
			Double value = DoubleUtil.formatDouble(String.valueOf(closeAssetsViewcount), String.valueOf(totalCount));
			
			//曝光占比低于85%时关闭券，然后进行钉钉群通知
			if (value < 85 && value > 0) {
				// If setting status 3 or saving fails, the catch sends a message asking for manual
				// closing instead.
				try {
					adTicket.setStatus((short) 3);
					adTicketService.updateStatus(adTicket);
					DingtalkMsgUtil.sendMsg(url, "券ID: " + adTicket.getId() + " 该券的素材曝光占比已低于85%,现在曝光占比是" + value + "%,已关闭该券,请及时查看", false, null);
				} catch (Exception e) {
					DingtalkMsgUtil.sendMsg(url, "券ID: " + adTicket.getId() + " 该券的素材曝光占比已低于90%,关闭券失败,现在曝光占比是" + value + "%请手动关闭", false, null);
				}
			}
			// This check is independent of the first; for example, 92 gives only a notice, while
			// 50 closes the ticket.
			if (value >= 90 && value <= 95) {
				DingtalkMsgUtil.sendMsg(url, "券ID: " + adTicket.getId() + " 该券的素材曝光占比已低于95%,现在曝光占比是" + value + "%请及时查看", false, null);
			}
			// Both sums are declared outside the loop, so without this reset each ticket's share
			// would include earlier tickets' views.
			closeAssetsViewcount = 0;
			totalCount = 0;
		}
	}
}
