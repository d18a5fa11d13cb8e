/*
 * Settles the previous day's ticket spending once a day at 4:00. saveTicketConsume pulls
 * per-ticket counts from datapark, writes one AdTicketIncome row per ticket with more than two
 * sends, and hands those counts to checkAdvertiserConsume. That method walks the day's advertiser
 * fund history rows and calls settlement for each. settlement releases the held amount and books
 * the real consume through AdvertiserConsumeJob, then computes the net amount after commission and
 * the account-type deduction and spreads it over app positions with the OCPC or CPC split. Each
 * split ends with a 散客 row holding the net amount minus the computed shares; one daycash row per
 * history row is written at the end.
 */
package com.zennerix.adsmanager.timer.ticket;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdTicketIncomeMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdTicketIncomePositionMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.InfoActivityCertificateValidMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomeMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomePositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.system.SystemParameterMapper;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncome;
import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncomePosition;
import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityCertificateDaycash;
import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityCertificateValid;
import com.zennerix.adsmanager.model.dao.advertiser.AdvertiserFundsHistory;
import com.zennerix.adsmanager.model.dao.system.SystemParameter;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.enums.StreamTypeEnum;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adprofit.AdIncomeTicketService;
import com.zennerix.adsmanager.service.adprofit.UpdateReportCashService;
import com.zennerix.adsmanager.service.advertiser.AdvertiserFundsService;
import com.zennerix.adsmanager.utils.WarnService;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 结算广告主账户金额
 */
@Component
public class AdTicketIncomeJob {

	private static final Logger logger = Logger.getLogger(AdTicketIncomeJob.class);

	private static final short DEFULT_SHORT_VALUE = 0;

	private static final int DEFULT_INTEGER_ZERO = 0;

	/**
	 * Send threshold: saveTicketConsume skips count rows whose sendPv is two or less.
	 */
	private static final int DEFULT_INTEGER_TWO = 2;

	/**
	 * Redis hash keyed by ticket id; its JSON values carry the ocpc flag that settlement uses to
	 * choose between the OCPC and CPC split.
	 */
	public static final String ADTICKETALL = "AD:TICKET:ALL";

	@Autowired
	private AdTicketIncomeMapper adTicketIncomeMapper;

	@Autowired
	private AdShopIntegration adShopIntegration;

	/**
	 * Has the same type as ticketPuller; this instance feeds the daily counts and the OCPC split,
	 * while cpcPennyAlgorithm uses ticketPuller.
	 */
	@Autowired
	private DataparkTicketPullerIntegration dataParkTicketPullIntegration;

	@Autowired
	private AdTicketIncomePositionMapper adTicketIncomePositionMapper;

	@Autowired
	private AdTicketIncomeMapperExt adTicketIncomeMapperExt;

	@Autowired
	private AdTicketMapper adTicketMapper;

	@Autowired
	private SystemParameterMapper systemParameterMapper;

	@Autowired
	private UpdateReportCashService updateReportCashService;

	/**
	 * Books the THAW and CONSUME fund entries during settlement.
	 */
	@Autowired
	private AdvertiserConsumeJob advertiserConsumeJob;

	@Autowired
	private AdvertiserFundsService advertiserFundsService;

	@Autowired
	private AdTicketIncomePositionMapperExt positionMapperExt;

	@Autowired
	private AdIncomeTicketService adIncomeTicketService;

	@Autowired
	private WarnService warnService;

	// 广告有效流水
	@Autowired
	private InfoActivityCertificateValidMapper infoActivityCertificateValidMapper;

	@Autowired
	private RedisNewClient redisNewClient;

    @Autowired
    private DataparkTicketPullerIntegration ticketPuller;

	/**
     * 广告金额计算 ，应该是在凌晨4点的时候进行日消耗明细数据采集
	 */
	@Scheduled(cron = "0 0 4 * * *")
	public void saveTicketConsume() throws Exception {
		// Any exception, including one from settlement, ends in a warning message instead of
		// reaching the scheduler, so a failing ticket also stops settlement of every later ticket.
		try {
			long start = System.currentTimeMillis();
			// Yesterday's date string keys the counts, the income rows, the history lookup and the
			// position rows.
			String datetime = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));
			List<TicketCountCommon> ticketCountMsgList = new ArrayList<>();
			try {
				ticketCountMsgList = dataParkTicketPullIntegration.getTicketCount(datetime, null, null);
			} catch (IOException e) {
				logger.error("saveTicketConsume ERROR" ,e);
				// A failed pull ends the run before any row is written, so nothing is settled for
				// that day.
				return;
			}

			Map<Long, TicketCountCommon> ticketCountMap = new HashMap<>();
			// Every ticket is loaded once so the loop can read price and settle type without a
			// query per row.
			Map<Long, AdTicket> ticketMap = ticketListToMap();
			for (TicketCountCommon ticketCount : ticketCountMsgList) {
				Long ticketId = ticketCount.getCertificateid();
				// Rows with no send count, at most two sends or no ticket id get no income row and
				// stay out of ticketCountMap, so settlement later treats their consume as zero.
				if (null == ticketCount.getSendPv() || ticketCount.getSendPv().intValue() <= DEFULT_INTEGER_TWO || null == ticketId) {
					continue;
				}

				AdTicket dto = ticketMap.get(ticketId);
				AdTicketIncome incomeMsg = new AdTicketIncome();
				incomeMsg.setDatetime(datetime);
				incomeMsg.setTicketId(ticketId);
				incomeMsg.setStatus(DEFULT_SHORT_VALUE);
				incomeMsg.setNumber(DEFULT_INTEGER_ZERO);
				// A ticket missing from the table gets unit price 0.
				incomeMsg.setUnitPrice(null == dto ? DEFULT_INTEGER_ZERO : dto.getPrice().intValue());
				// Number stays 0 unless the ticket has settle type 1, in which case it is the
				// day's click count.
				if (dto != null && null != dto.getSettleType() && 1 == dto.getSettleType()) {
					// 按照流量计算
					incomeMsg.setNumber(ticketCount.getClickPv());
				}
				incomeMsg.setCreateUser("系统定时器初始数据");
				// 消耗流水（广告主账号消耗）
				adTicketIncomeMapper.insert(incomeMsg);
				// Only tickets that got an income row enter the map that settlement reads.
				ticketCountMap.put(ticketId, ticketCount);
			}
			checkAdvertiserConsume(ticketCountMap);
			logger.info(datetime + "保存礼券消耗信息结束，用时" + (System.currentTimeMillis() - start) + "毫秒");
		} catch (Exception e) {
			warnService.sendDdMsg("0点执行 冻结广告主余额 ERROR" + e, null, null);
		}
	}

	/**
	 * Loads all tickets as a single page of up to 999999 rows and maps them by id; a later
	 * duplicate id would replace an earlier one.
	 */
	public Map<Long, AdTicket> ticketListToMap() {
		AdTicketSearchDto dto = new AdTicketSearchDto();
		dto.setPageSize(999999);
		dto.setPageNum(1);
		List<AdTicket> lists = adTicketMapper.findAll(dto);
		Map<Long, AdTicket> results = new HashMap<>();
		for (AdTicket adTicket : lists) {
			results.put(adTicket.getId(), adTicket);
		}
		return results;
	}

	/**
	 * 广告主结算（按点击计费）
	 */
	public void checkAdvertiserConsume(Map<Long, TicketCountCommon> ticketCountMsg) throws Exception {
		// The history list is read before the loop, so the THAW and CONSUME rows that settlement
		// inserts are not part of it.
		String datetime = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));
		List<AdvertiserFundsHistory> histories = advertiserFundsService.selectAdvertiserFundsMsg(datetime);

		List<Long> ticketIds = Lists.newArrayList();
		for (AdvertiserFundsHistory history : histories) {
			ticketIds.add(history.getTicketId());
		}
		List<AdTicket> adTickets = adTicketMapper.findAllByIds(ticketIds);
		Map<Long, AdTicket> adTicketMap = Maps.newHashMap();
		// Advertiser ids are joined with a trailing comma, as in 12,34, and fetched in one remote
		// call; duplicates are kept.
		StringBuffer advertiserIds = new StringBuffer("");
		for (AdTicket adTicket : adTickets) {
			adTicketMap.put(adTicket.getId(), adTicket);
			advertiserIds.append(adTicket.getAdvertiser()).append(",");
		}
		Map<Integer, AdvertiserDto> advertiserMap = Maps.newHashMap();
		List<AdvertiserDto> advertiserDtos = adShopIntegration.findAdShopMsgs(advertiserIds.toString());
		// Advertisers the remote call does not return are absent from the map, which makes
		// settlement warn and skip those tickets.
		if (CollectionUtils.isNotEmpty(advertiserDtos)) {
			for (AdvertiserDto advertiser : advertiserDtos) {
				advertiserMap.put(advertiser.getId(), advertiser);
			}
		}

		List<InfoActivityCertificateDaycash> list = Lists.newArrayList();

		// One row per day lists the monitored ticket ids as a comma separated string; with no row
		// every ticket splits by all clicks.
		InfoActivityCertificateValid valid = infoActivityCertificateValidMapper.selectByDatetime(datetime);
		for (AdvertiserFundsHistory record : histories) {
			boolean ismonitoring = false;
			if (null != valid) {
				String validIds = valid.getCertificateids();
				// Exact string match on each id, so 12 does not match 123; the scan continues
				// after a match.
				Iterator<String> iterator = Splitter.on(",").split(validIds).iterator();
				while (iterator.hasNext()) {
					String id = iterator.next();
					if (id.equals(record.getTicketId() + "")) {
						ismonitoring = true;
					}
				}
			}

			// Settlement runs before the daycash row is built, and a ticket that settlement skips
			// for lack of an advertiser still gets a daycash row.
			settlement(record, ticketCountMsg, datetime, adTicketMap, advertiserMap, ismonitoring);
			InfoActivityCertificateDaycash daycash = new InfoActivityCertificateDaycash();
			daycash.setDatetime(datetime);
			double cash = 0;
			// Only stream type FROZEN counts as cash. The li value is converted to yuan and negated,
			// so a negative stream value gives positive cash.
			if (record.getValue() != null && StreamTypeEnum.FROZEN.getCode() == record.getStreamType().intValue()) {
				Money money = Money.ofLi(record.getValue());
				cash = money.getYuan() * -1;
			}
			daycash.setCash(cash);
			AdTicket adTicket = adTicketMap.get(record.getTicketId());
			double price = 0;
			if (null != adTicket) {
				// Ticket price is read as li and stored in yuan.
				Money money = Money.ofLi(adTicket.getPrice().intValue());
				price = money.getYuan();
			}
			daycash.setUnitprice(price);
			daycash.setCertificateid(record.getTicketId());
			// Clicks come from the filtered counts, so tickets with two or fewer sends get clickpv
			// 0.
			TicketCountCommon common = ticketCountMsg.get(record.getTicketId());
			int clickpv = 0;
			if (null != common && null != common.getClickPv()) {
				clickpv = common.getClickPv();
			}
			daycash.setClickpv(clickpv);
			list.add(daycash);
		}
		// All daycash rows are written in one call after every ticket has been settled.
		positionMapperExt.updateOldDayCash(datetime, list);
	}

	/**
	 * 广告结算逻辑（按点击计费）
	 */
	public void settlement(AdvertiserFundsHistory record, Map<Long, TicketCountCommon> ticketCountMsg,
			String datetime, Map<Long, AdTicket> adTicketMap, Map<Integer, AdvertiserDto> advertiserMap, boolean ismonitoring) throws Exception {
		long startTime = System.currentTimeMillis();
		Long ticketId = record.getTicketId();
		// A ticket missing from the counts settles with zero consume: only the held amount is
		// released, because dealAdvertiserConsume ignores the zero CONSUME entry.
		TicketCountCommon count = ticketCountMsg.get(ticketId);
		if (count == null) {
			count = new TicketCountCommon();
			count.setConsume(0L);
		}
		// Both amounts are negated when booked: a history value of -500 is released as +500
		// (THAW), and a consume of 1000 is booked as -1000 (CONSUME).
		Long consume = record.getValue();
		Long totalConsume = count.getConsume();
		if (totalConsume == null) {
			totalConsume = 0L;
		}
		
		// 解冻广告主余额
		advertiserConsumeJob.dealAdvertiserConsume(datetime, record.getAdvertiserId(), ticketId,
				consume * -1L, StreamTypeEnum.THAW.getCode(), "解冻");
		// 广告主消耗
		advertiserConsumeJob.dealAdvertiserConsume(datetime, record.getAdvertiserId(), ticketId,
				totalConsume * -1L, StreamTypeEnum.CONSUME.getCode(), "");

		// 自研提成
		int standaloneCost = 0;
		// Commission is a whole-number percent of the consume, truncated by integer division: 1000
		// at 15 gives 150.
		AdTicket adTicket = adTicketMap.get(record.getTicketId());
		if (null != adTicket && null != adTicket.getStandaloneCost()) {
            //设置了自研提成才计入
			standaloneCost = totalConsume.intValue() * adTicket.getStandaloneCost().intValue() / 100;
		}

		// 需扣除券商数量(从系统参数表获取参数)
		AdvertiserDto advertiserDto = null == adTicket ? null : advertiserMap.get(adTicket.getAdvertiser().intValue());
		// The thaw and consume entries are already booked at this point, so a skipped ticket keeps
		// those fund entries but gets no income update or position rows.
		if (null == advertiserDto) {
			// An unknown ticket or advertiser is reported, and only this ticket's settlement stops here.
			warnService.sendDdMsg("0点执行 冻结广告主余额 ERROR 广告券" + ticketId + "无广告主", null, null);
			return;
		}
		// The deduction rate comes from the system parameter adshop_ plus the account type and is
		// parsed as a decimal; if no row exists, getParam throws and the exception reaches
		// saveTicketConsume's handler.
		SystemParameter systemParameter = systemParameterMapper.selectByParamname("adshop_" + advertiserDto.getAccountType());
		String adshopAttributeNum = systemParameter.getParam();
		Double deductnumTemp = totalConsume.intValue() * Double.parseDouble(adshopAttributeNum);
		int deductnum = deductnumTemp.intValue();
		// Example: consume 1000, commission 150 and rate 0.1 give deductnum 100 and actualConsume
		// 750.
		Integer actualConsume = totalConsume.intValue() - standaloneCost - deductnum;

		Map<String, Object> msg = new HashMap<>();
		msg.put("datetime", datetime);
		msg.put("ticketId", ticketId);
		msg.put("consume", totalConsume);
		msg.put("acutalConsume", actualConsume);
		msg.put("deductnum", deductnum);
		msg.put("standaloneCost", standaloneCost);
		// 更新收入流水表消耗信息
		adTicketIncomeMapperExt.updateCashByDatetimeAndTicket(msg);

		// 更新广告位消耗
		String basicMsg = redisNewClient.hGet(ADTICKETALL, ticketId.toString(), 0);
		// A ticket with no Redis entry gets no position rows.
		if (StringUtil.isNotEmpty(basicMsg)) {
			JSONObject basicJson = JSONObject.parseObject(basicMsg);
			String ocpc = basicJson.getString("ocpc");
			// Only an ocpc value of exactly "1" picks the proportional OCPC split; any other
			// value, or no flag, uses CPC.
			if (StringUtils.isNotBlank(ocpc) && "1".equals(ocpc)) {
				ocpcPennyAlgorithm(datetime, record.getTicketId(), actualConsume, totalConsume);
			} else {
				cpcPennyAlgorithm(ismonitoring, datetime, ticketId, actualConsume, totalConsume);
			}
		}

		long endTime = System.currentTimeMillis();
		logger.info("处理广告券" + record.getTicketId() +"完成，用时" + (endTime - startTime) +"ms");
	}

	/**
	 * OCPC广告位消费分摊
	 * @param datetime
	 * @param ticketId
	 * @param actualConsume
	 * @param totalConsume
	 */
	public void ocpcPennyAlgorithm(String datetime, Long ticketId, Integer actualConsume, Long totalConsume) throws Exception {

		// Ratio of net to gross consume, 0 when gross is 0; for example 750 / 1000 = 0.75.
		double tempRatio = totalConsume.longValue() == 0L ? 0 : (actualConsume.doubleValue() / totalConsume.doubleValue());
		List<TicketCountCommon> counts = dataParkTicketPullIntegration.getTicketAppBusinessCount(datetime, ticketId, null, null);
		Integer alreadyCousume = 0;
		for(TicketCountCommon common : counts) {
			// Each row gets its own consume times the ratio, truncated: 333 * 0.75 = 249.75
			// becomes 249.
			Double cousumeTemp = common.getConsume().intValue() * tempRatio;
			Integer cousume = cousumeTemp.intValue();
			alreadyCousume = alreadyCousume + cousume;
			// Shares below 1 are still added to alreadyCousume but get no row.
			if (cousume < 1) {
				continue;
			}
			savePositionProfit(datetime, ticketId, common.getAppkey(), common.getPositionId(), cousume, common.getBusiness());
		}

		//散客的线下广告收益
		Integer scatteredIncome = actualConsume - alreadyCousume;
		// 散客 gets the net amount minus the summed shares, so it also collects every fraction lost
		// to truncation.
		savePositionProfit(datetime, ticketId, "散客", "散客", scatteredIncome, null);

		// 把所有数据添加到广告位的日收益表(按照统计的人群做CPC的分配)
		updateReportCashService.updateReportCash(datetime);
		// Only this OCPC path refreshes the daily position report before the ticket's position
		// weights are updated.
		adIncomeTicketService.updatePositionTicketWeight(ticketId);
	}

	/**
	 * CPC广告位消费算法
	 * @param ismonitoring
	 * @param datetime
	 * @param ticketId
	 * @param actualConsume
	 * @param totalConsume
	 */
	public void cpcPennyAlgorithm(boolean ismonitoring, String datetime, Long ticketId, Integer actualConsume, Long totalConsume) throws Exception {
		// Uses ticketPuller, the second injected instance of the same integration.
		List<TicketCountCommon> ticketCountCommonList = ticketPuller.getTicketAppBusinessCount(datetime, ticketId, null, null);
		Integer totalPositionCash = 0;
		// With no rows nothing is saved, not even a 散客 row, and the position weights are not
		// updated.
		if (CollectionUtils.isEmpty(ticketCountCommonList)) {
			return;
		}
		int totalActualCash = actualConsume;
		int totalNum = 0;
		int validTotalNum = 0;
		for (TicketCountCommon countCommon : ticketCountCommonList) {
			// Totals are summed over every row except the row numbered 合计, which the next loop
			// also skips.
			if ("合计".equals(countCommon.getNumber())) {
				continue;
			}
			totalNum += null == countCommon.getClickPv() ? 0 : countCommon.getClickPv().intValue();
			validTotalNum += null == countCommon.getValidClick() ? 0 : countCommon.getValidClick().intValue();
		}

		for (TicketCountCommon countCommon : ticketCountCommonList) {
			Integer actualPositionCash = 0;
			if ("合计".equals(countCommon.getNumber())) {
				continue;
			}
			// Clicks are held as doubles so the ratio below is not integer division.
			double validClick = null == countCommon.getValidClick() ? 0 : countCommon.getValidClick().intValue();
			double clickPv = null == countCommon.getClickPv() ? 0 : countCommon.getClickPv().intValue();
			// cpc消耗
			if (ismonitoring) {
				// Monitored tickets split by valid clicks, others by all clicks; for example 800
				// net with 1 of 4 clicks gives 200. If every count is 0, the ratio is 0.0 / 0 =
				// NaN, intValue gives 0, and the whole amount falls to 散客.
				Double temp = totalActualCash * (validClick / validTotalNum);
				actualPositionCash = temp.intValue();
			} else {
				Double temp = totalActualCash * (clickPv / totalNum);
				actualPositionCash = temp.intValue();
			}

			// 平铺到广告位的维度
			String business = countCommon.getBusiness();
			// Position id is the appkey plus the business with ad- removed, while product keeps
			// the raw business; appkey A1 and business ad-x give A1-x.
			String product = countCommon.getBusiness();
			if (null != business) {
				business = business.replace("ad-","");
			}
			// Zero shares get no row, and adding them to totalPositionCash changes nothing.
			if (actualPositionCash > 0) {
				savePositionProfit(datetime, ticketId, countCommon.getAppkey(), countCommon.getAppkey() + "-" + business, actualPositionCash, product);
			}
			totalPositionCash = totalPositionCash + actualPositionCash;
		}

		// The 散客 row takes actualConsume minus the shares, as in the OCPC split. For example,
		// actual 850 with shares summing to 800 gives 50.
		Long cousume = actualConsume.longValue() - totalPositionCash;
		//散客的线下广告收益
		savePositionProfit(datetime, ticketId, "散客", "散客", cousume.intValue(), null);
		// Unlike the OCPC path, the daily position report is not refreshed here.
		adIncomeTicketService.updatePositionTicketWeight(ticketId);
	}

	/**
	 * 记录广告位收益
	 * @param datetime
	 * @param ticketId
	 * @param appId
	 * @param positionId
	 * @param cousume
	 */
	public void savePositionProfit(String datetime, Long ticketId, String appId, String positionId, Integer cousume, String product) {
		// Writes one position income row per call; the remark is set only when product is not
		// blank, so 散客 rows, which pass null, get none.
		AdTicketIncomePosition position = new AdTicketIncomePosition();
		position.setAppId(appId);
		position.setPositionId(positionId);
		position.setConsume(cousume);
		position.setDatetime(datetime);
		position.setTicketId(ticketId);
		position.setProduct(product);
		if (StringUtils.isNotBlank(product)) {
			position.setRemark("广告位实际收入");
		}
		adTicketIncomePositionMapper.insertSelective(position);
	}

}
