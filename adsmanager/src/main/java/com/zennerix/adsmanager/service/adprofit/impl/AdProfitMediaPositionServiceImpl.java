/*
 * Records daily predicted, deducted and actual profit for media and their ad positions, and builds
 * the list, page and download views of those figures. The five import and submit methods read the
 * date's AdProfitAll row and set the media or position status to 1. They then write media or
 * position rows through the mappers, and in a finally block set the status back to 2, so a failed
 * import still releases the date. The read methods load rows for a date or search and add names
 * from the provider and entrance facades, UV and click counts from datapark maps, and ticket
 * consume or income. entering books position actual amounts, totals them per media and marks media
 * as uploaded, without touching the status lock. A last group reads and upserts a per-position
 * default percent.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitAllMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitMediaMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitPositionMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitAllMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitMediaMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitPositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomeMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomePositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.position.PositionDefaultPercentMapper;
import com.zennerix.adsmanager.ecxeption.ProfitException;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.config.WarnHelperConfig;
import com.zennerix.adsmanager.integration.datapark.model.AppCount;
import com.zennerix.adsmanager.integration.datapark.service.DataparkListToMapService;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitAll;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitMedia;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.position.PositionDefaultPercent;
import com.zennerix.adsmanager.model.dao.position.PositionDefaultPercentVo;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdMediaPositionProfitSearchDto;
import com.zennerix.adsmanager.model.dto.adprofit.AdProfitMediaDto;
import com.zennerix.adsmanager.model.dto.adprofit.AdProfitPositionDto;
import com.zennerix.adsmanager.model.dto.adprofit.OdpsAppBusinessAbStatDto;
import com.zennerix.adsmanager.model.dto.position.PositionQualityFactorDto;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitAllVo;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitMediaVo;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitPositionVo;
import com.zennerix.adsmanager.service.adkeeper.impl.AdPositionServiceImpl;
import com.zennerix.adsmanager.service.adprofit.AdIncomeTicketService;
import com.zennerix.adsmanager.service.adprofit.AdProfitMediaPositionService;
import com.zennerix.adsmanager.service.datapark.DataparkIncomeService;
import com.zennerix.adsmanager.service.position.PositionQualityFactorService;
import com.zennerix.adsmanager.utils.DateFormatUtil;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.commons.currency.Money;
import com.zennerix.profit.model.dto.AddAdIncomeLogDto;
import com.zennerix.util.DateUtil;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.util.dto.VoUtil;
import com.zennerix.warcar.utils.WarnHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Profit entry and reporting per day for media and ad positions. mediaStatus and positionStatus on
 * the day's AdProfitAll row act as a lock: 1 while an import runs, 2 afterwards.
 */
@Service
public class AdProfitMediaPositionServiceImpl implements AdProfitMediaPositionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(AdPositionServiceImpl.class);

	/**
	 * Zero for entering: a position whose actual amount equals it is not booked, and it seeds each
	 * media's running total.
	 */
	private static final int DEFULT_ZERO = 0;

	/**
	 * Reads the date's AdProfitAll row and runs the by-date status update that closes every import
	 * and entering.
	 */
	@Autowired
	private AdProfitAllMapperExt adProfitAllExt;

	@Autowired
	private AdProfitMediaMapperExt adProfitMediaExt;

	@Autowired
	private AdProfitPositionMapperExt adProfitPositionExt;

	@Autowired
	private AdIncomeTicketService adIncomeTicketService;
	
	@Autowired
	private DataparkListToMapService dataparkListToMapService;

	/**
	 * Persists status changes on the AdProfitAll object fetched for the date, by primary key.
	 */
	@Autowired
	private AdProfitAllMapper adProfitAllMapper;

	@Autowired
	private AdProfitMediaMapper adProfitMediaMapper;

	@Autowired
	private AdProfitPositionMapper adProfitPositionMapper;

	/**
	 * Supplies total consume per date for findAll and per-position consume for getPositionIncome.
	 */
	@Autowired
	private AdTicketIncomePositionMapperExt incomePositionMapperExt;

	@Autowired
	private DataparkIncomeService dataparkIncomeService;

	@Autowired
	private AdTicketIncomeMapperExt adTicketIncomeMapperExt;


	/**
	 * Same mapper type as incomePositionMapperExt; importProfitMediaExcel reads the date's ticket
	 * rows through this one.
	 */
	@Autowired
	private AdTicketIncomePositionMapperExt adTicketIncomePositionMapperExt;


	@Autowired
	private WarnHelperConfig warnHelperConfig;

	@Autowired
	private PositionQualityFactorService positionQualityFactorService;
	
	
	@Autowired
	private PositionDefaultPercentMapper positionDefaultPercentMapper;

	@Autowired
	private ProviderFacadeIntegration providerFacadeIntegration;


	@Autowired
	private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;



	/**
	 * For each summary row between start and end, it replaces profit and consume with ticket
	 * totals for that date. It then derives the consume rate and gross profit rate as percentages
	 * and, when present, the three cost figures.
	 */
	@Override
	public List<AdProfitAllVo> findAll(AdMediaPositionProfitSearchDto search) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("start", search.getStart());
		param.put("end", search.getEnd());
		List<AdProfitAllVo> results = adProfitAllExt.getAdProfitAll(param);
		for (AdProfitAllVo vo : results) {
			// Ticket income for the row's date replaces whatever totalProfit the summary query
			// returned.
			Long totalIncome=adTicketIncomeMapperExt.fingToTalIncome(vo.getDatetime());
			vo.setTotalProfit(totalIncome);

			Long totalConsume = incomePositionMapperExt.fingToTalConsume(vo.getDatetime());
			// A date with no ticket consume is stored as 0 rather than null.
			vo.setConsume(null == totalConsume ? 0 : totalConsume.intValue());
			/** 实际消耗率 = 广告位实际消耗累计/实际结算总收益 x100% */
			if(vo.getConsumeShow()!=null &&vo.getTotalProfitShow()!=0.0) {
				// Rate to 4 decimal places, then times 100. For example, consume 250.5 over 1000
				// gives 0.2505, which becomes 25.05.
				Double actualConsumeRate = DoubleUtil.div(vo.getConsumeShow(), vo.getTotalProfitShow(), 4)*100;
				// The scaled value is passed as text, so 25.05 reaches VoUtil.percentage as
				// "25.05".
				vo.setActualConsumeRate(VoUtil.percentage(String.valueOf(actualConsumeRate)));
			}else {
				// A zero total profit or a null consume shows as a zero percentage instead of
				// dividing.
				vo.setActualConsumeRate(VoUtil.percentage("0.0"));	
			}
			
			/** 毛利率 = 利润 / 实际结算总收益  x 100% */
			if (vo.getTotalProfitShow()!=0.0 && vo.getBxmProfitShow()!=null) {
				// Same scaling as the consume rate. For example, a profit of 80 over 1000 gives
				// 0.08, which becomes 8.0.
				Double grossProfitRate = DoubleUtil.div(vo.getBxmProfitShow(), vo.getTotalProfitShow(), 4)*100;

				// Passed to VoUtil.percentage as text, in the same way as the consume rate.
				vo.setGrossProfitRate(VoUtil.percentage(String.valueOf(grossProfitRate)));
			}else {
				// A zero total profit or a null profit shows as a zero percentage rather than
				// dividing by zero.
				vo.setGrossProfitRate(VoUtil.percentage("0.0"));						
			}

			//设置成本数据，媒体返点，BD返点，固定成本
			Map<String,BigDecimal> totalCost= adTicketIncomeMapperExt.fingTotalCost(vo.getDatetime());
			// When the map is non-empty it must hold agentRebate, bdRebate and fixCost, since each
			// is unboxed directly. Values are kept to 3 decimals.
			if(totalCost!=null && !totalCost.isEmpty()) {
				vo.setAgentRebate(DoubleUtil.savePoint(totalCost.get("agentRebate").doubleValue(),3));
				vo.setBdRebate(DoubleUtil.savePoint(totalCost.get("bdRebate").doubleValue(),3));
				vo.setFixCost(DoubleUtil.savePoint(totalCost.get("fixCost").doubleValue(),3));
			}
		}

		// The rows returned are the summary rows themselves, enriched in place.
		return results;
	}

    /**
	 * 媒体
	 *
	 */
	@Override
	public Pagination findMediaProfit(AdMediaPositionProfitSearchDto search) {
        Pagination results = new Pagination();
        // The page rows and the total below come from separate queries over the same search.
        // pageNo is taken from pageNum.
        List<AdProfitMediaVo> lists = adProfitMediaExt.getMediaProfitPage(search);
        // Ticket income grouped by app for the search date supplies each row's consume.
        Map<String, Integer> mediaIncomeMap = adIncomeTicketService.getTicketIncomeGroupMedia(search.getDatetime());
        
        // Datapark counts for the date, keyed by app id.
        Map<String, AppCount> mediaCountMap=dataparkListToMapService.getAppCountMap(search.getDatetime());
        // Provider media records keyed by app id, used only for the display name.
        Map<String , ProviderAppAdRO > medisMap= providerFacadeIntegration.findMediaAllToMap();
        for (AdProfitMediaVo vo : lists) {
        	ProviderAppAdRO mediaMsg=medisMap.get(vo.getAppId());
        	if(mediaMsg!=null){
        		// The alias wins when it is non-null. A null alias falls back to the app name, but
        		// an empty alias stays empty.
        		String appName=StringUtils.defaultString(mediaMsg.getAlias(), mediaMsg.getAppName());
        		vo.setAppName(appName);
        	}

            // Media absent from the ticket income map get null consume.
            vo.setConsume(mediaIncomeMap.get(vo.getAppId()));

            if(vo.getIsUpload().equals((short) 1)){
            }
            AppCount count = mediaCountMap.get(vo.getAppId());
            // Rows without a datapark count keep the indexUv and clickPv the page query returned.
            if(count!=null){
            	 vo.setIndexUv(count.getIndexUv());
            	 vo.setClickPv(count.getClickPv());
            }
        }

        // The total comes from its own count query with the same search, so it is independent of
        // the enrichment above.
        Integer totalCount = adProfitMediaExt.countMediaMsg(search);
        results.setPageSize(search.getPageSize());
        results.setPageNo(search.getPageNum());
        results.setList(lists);
        results.setTotalCount(totalCount);

        return results;
    }

	/**
	 * 广告位
	 * @param search
	 * @return
	 */
	@Override
	public Pagination findPositionProfit(AdMediaPositionProfitSearchDto search) {
		// Mirrors findMediaProfit for positions, and also sets the position name from the entrance
		// service.
		Pagination results = new Pagination();
		List<AdProfitPositionVo> lists = adProfitPositionExt.getPositionProfitPage(search);
		// Unlike the media page, datapark counts here are keyed by position id.
		Map<String, AppCount> mediaCountMap=dataparkListToMapService.getPositionCountMap(search.getDatetime());
		// All entrances are fetched with an empty query and indexed by position id, so name
		// lookups below cost no further calls.
		List<AppEntranceAdRO> appEntranceAdROS = newAppEntranceFacadeIntegration.getAllList(new QueryAppEntranceParamDTO());
		// A repeated positionId keeps the last entrance.
		Map<String, AppEntranceAdRO> appEntranceAdROMap = appEntranceAdROS.stream().collect(HashMap::new, (k,v)->{
			AppEntranceAdRO ro = k.put(v.getPositionId(),v);
		},HashMap::putAll);
		Map<String , ProviderAppAdRO > medisMap= providerFacadeIntegration.findMediaAllToMap();
		for (AdProfitPositionVo vo : lists) {
			AppEntranceAdRO appEntranceAdRO = appEntranceAdROMap.get(vo.getPositionId());
			if(null!=appEntranceAdRO){
				vo.setPositionName(appEntranceAdRO.getAppEntranceName());
			}
			ProviderAppAdRO mediaMsg=medisMap.get(vo.getAppId());
			if(mediaMsg!=null){
				String appName=StringUtils.defaultString(mediaMsg.getAlias(), mediaMsg.getAppName());
				vo.setAppName(appName);
			}
			if(vo.getIsUpload().equals((short) 1)){
			}

			// The lookup uses the position id because the map came from getPositionCountMap.
			AppCount count = mediaCountMap.get(vo.getPositionId());
			if(count!=null){
				vo.setIndexUv(count.getIndexUv());
				vo.setClickPv(count.getClickPv());
			}
		}

		Integer totalCount = adProfitPositionExt.countPositionMsg(search);
		results.setPageSize(search.getPageSize());
		results.setPageNo(search.getPageNum());
		results.setList(lists);
		results.setTotalCount(totalCount);

		return results;
	}

	/**
	 * 导入媒体日收益
	 *
	 */
	@Override
	public void importAdProfitMediaExcel(User user, List<AdProfitMediaDto> results) throws ProfitException {
		// Empty input is rejected before the lock row is read or changed.
		if(CollectionUtils.isEmpty(results)) {
			throw new ProfitException( "数据为空");
		}
		long start = System.currentTimeMillis();
		// Only the first row's date is read; all rows are taken to belong to that date.
		String datetime = results.get(0).getDatetime();

		// Can be null when no summary row exists for the date.
		AdProfitAll adProfitAll = adProfitAllExt.findAdProfitAllBydatetime(datetime);
		// Media import is refused while position status is 1 and the position import is refused
		// while media status is 1, so the two never run together. A missing row for the date gets
		// the same "in progress" error.
		if(null!=adProfitAll && 1 != adProfitAll.getPositionStatus().shortValue()) {
			try {
				// Status 1 is persisted before any media row is written, so a position import for
				// the same date sees the date as busy and refuses.
				adProfitAll.setMediaStatus((short) 1);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);

				for (AdProfitMediaDto adProfitMedia : results) {
					// The Li value is what gets stored; the other predict getter appears only in
					// the log line.
					Long profitPredict = adProfitMedia.getProfitPredictLi();
					// Rows with no predict or a predict below 1 are skipped entirely: no media
					// update, no rate or cash recompute.
					if (null == profitPredict || profitPredict < 1l) {
						continue;
					}
					AdProfitMedia media = new AdProfitMedia();
					media.setAppId(adProfitMedia.getAppId());
					// The media row is located by its id; appId is carried along for the later
					// per-app updates.
					media.setId(adProfitMedia.getId());
					media.setRemark(adProfitMedia.getRemark());
					media.setProfitPredict(profitPredict.intValue());
					media.setModifyUser(user.getUsername());

					LOGGER.info(user.getUsername() + "导入id:" + adProfitMedia.getId() + ",媒体预估收益:" + adProfitMedia.getProfitPredict() + "元，时间" + datetime);

					// A selective update by id, so fields left null on media, such as a missing
					// remark, keep their stored values.
					adProfitMediaExt.updateByPrimaryKeySelective(media);


					// Rate errors are only logged inside countPositionCashRate, so the cash update
					// below still runs for this app.
					countPositionCashRate(datetime, adProfitMedia.getAppId(), user.getUsername());

					// Runs after the rate recompute for the same app, once per imported row.
					adProfitPositionExt.updateCashByDatetime(datetime, adProfitMedia.getAppId(), user.getUsername());

				}

				LOGGER.info("媒体收益收入完成，用时：{}ms,媒体数量：{}", System.currentTimeMillis() - start, results.size());
			} catch (Exception e) {
				// The cause is only logged; the caller receives a ProfitException with a fixed
				// message.
				LOGGER.error("导入媒体收益Excel表格出错", e);
				throw new ProfitException("导入媒体收益Excel表格出错");
			} finally {

				// Runs after success and failure alike, including when the catch has rethrown.
				adProfitAll.setMediaStatus((short) 2);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);
				// The same by-date update that entering calls with 1. An import after entering
				// therefore writes 2 back for the date.
				adProfitAllExt.updateByDatetime(user.getUsername(), datetime, (short) 2);
			}
		}else {
			// Also reached when no AdProfitAll row exists for the date.
			throw new ProfitException("数据录入中，请稍候再提交数据");
		}
	}

	/**
	 * 导入媒体收益，并重新计算广告位预估收益
	 * @param user
	 * @param results
	 * @throws ProfitException
	 */
	@Override
	public void importProfitMediaExcel(User user,List<AdProfitMediaDto> results)throws ProfitException{
		// Uses the same lock as importAdProfitMediaExcel. Position predicts are computed here from
		// ticket consume shares instead of the per-app cash rate and cash updates.
		if(CollectionUtils.isEmpty(results)) {
			throw new ProfitException("数据为空");
		}
		long start = System.currentTimeMillis();
		String datetime = results.get(0).getDatetime();

		AdProfitAll adProfitAll = adProfitAllExt.findAdProfitAllBydatetime(datetime);
		if(null!=adProfitAll && 1 != adProfitAll.getPositionStatus().shortValue()) {
			try {
				adProfitAll.setMediaStatus((short) 1);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);

				// Imported predict by app id; an app listed twice keeps the later row's value.
				Map<String , Integer> mediarofitPredictMap = Maps.newHashMap();
				for (AdProfitMediaDto adProfitMedia : results) {
					Long profitPredict = adProfitMedia.getProfitPredictLi();
					if(null ==profitPredict || profitPredict<1l){
						continue;
					}
					mediarofitPredictMap.put(adProfitMedia.getAppId(), profitPredict.intValue());
					AdProfitMedia media = new AdProfitMedia();
					media.setAppId(adProfitMedia.getAppId());
					media.setId(adProfitMedia.getId());
					media.setRemark(adProfitMedia.getRemark());
					media.setProfitPredict(profitPredict.intValue());
					media.setModifyUser(user.getUsername());

					LOGGER.info(user.getUsername() + "导入id:" + adProfitMedia.getId() + ",媒体预估收益:" + adProfitMedia.getProfitPredict() + "元，时间" + datetime);
					adProfitMediaExt.updateByPrimaryKeySelective(media);
				}

				Map<String,Integer> mediaConsumeMap = Maps.newHashMap();
				Map<String,Integer> positionConsumeMap = Maps.newHashMap();

				// All ticket position rows of the date, fetched with a null type argument.
				List<AdTicketIncomePositionVo>  positionVoList = adTicketIncomePositionMapperExt.findAllByType(datetime,null);
				if(CollectionUtils.isNotEmpty(positionVoList)){

					// Sums consume per app and per position across all ticket rows of the date. A
					// row with null consume still registers its keys with 0.
					for (AdTicketIncomePositionVo vo : positionVoList) {
						Integer mediaConsume = null ==mediaConsumeMap.get(vo.getAppId())? 0 : mediaConsumeMap.get(vo.getAppId());

						if (null !=vo.getConsume() && null !=mediaConsume){
							mediaConsume += vo.getConsume().intValue();
						}
						mediaConsumeMap.put(vo.getAppId(),mediaConsume);

						Integer positionConsume = null == positionConsumeMap.get(vo.getPositionId()) ? 0 : positionConsumeMap.get(vo.getPositionId());
						if (null !=vo.getConsume() && null !=positionConsume){
							positionConsume  += vo.getConsume().intValue() ;
						}
						positionConsumeMap.put(vo.getPositionId(),positionConsume);
					}
				}
				// Position rows of the date that will be rewritten.
				List<AdProfitPosition> profitPositions = adProfitPositionExt.findPositionByDatetime(datetime);

				if(CollectionUtils.isEmpty(profitPositions)){
					// Returning here still runs the finally block, so the media status is reset to
					// 2 even when there are no positions.
					return;
				}
				// Every position of the date is rewritten here. A media absent from this import,
				// or skipped for a predict below 1, contributes a predict of 0.
				for (AdProfitPosition position : profitPositions) {
					// Keys missing from any map become 0. A media consume of 0 makes doubleFormat
					// return 0, so the position predict becomes 0.
					Integer mediaConsume = intFormat(mediaConsumeMap.get(position.getAppId()));
					Integer positionConsume = intFormat(positionConsumeMap.get(position.getPositionId()));
					Integer mediaPredict = intFormat(mediarofitPredictMap.get(position.getAppId()));
					// The share is cut to 4 places before multiplying. For example, 1 of 3 gives
					// 0.3333, then 0.3333 × 9000 = 2999.7, which is stored as 2999.
					Double cashRate = doubleFormat(positionConsume,mediaConsume);
					// A position's predict is its share of media consume times the media's
					// imported predict, truncated to int. For example, 300 of 1200 consumed gives
					// 0.25, and 0.25 × 8000 = 2000.
					position.setProfitPredict(new BigDecimal(cashRate.toString()).multiply(new BigDecimal(mediaPredict.toString())).intValue());
				}
				// The mapper reads the keys "username" and "list"; all positions go out in one
				// batch call.
				Map<String , Object> updateMap = Maps.newHashMap();
				updateMap.put("username", user.getUsername());
				updateMap.put("list", profitPositions);

				// A single batch write, reached only after every predict has been computed.
				adProfitPositionExt.updateProfit(updateMap);

				LOGGER.info("媒体收益收入完成，用时：{}ms,媒体数量：{}", System.currentTimeMillis() - start, results.size());
			} catch (Exception e) {
				LOGGER.error("导入媒体收益Excel表格出错", e);
				throw new ProfitException("导入媒体收益Excel表格出错");
			} finally {

				adProfitAll.setMediaStatus((short) 2);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);
				adProfitAllExt.updateByDatetime(user.getUsername(), datetime, (short) 2);
			}
		}else {
			throw new ProfitException("数据录入中，请稍候再提交数据");
		}
	}

	/**
	 * null becomes 0 so lookups of absent keys can be used in arithmetic.
	 */
	private static int intFormat(final Integer integer){
		if(null == integer){
			return 0;
		}
		return integer;
	}

	/**
	 * Returns val1 / val2 to 4 decimal places, rounded down. For example, 300 / 1200 gives 0.25
	 * and 1 / 3 gives 0.3333. A null argument, a zero divisor or any exception gives 0.
	 */
	private static double doubleFormat(final Integer val1, final Integer val2){
		// Stays 0 when an argument is null, the divisor is zero or the division throws.
		double dou = 0d;
		try {
			if(null == val1 || null == val2){
				return dou;
			}
			BigDecimal b1 = new BigDecimal(val1.intValue());
			BigDecimal b2 = new BigDecimal(val2.intValue());

			// Compared with compareTo, so a zero of any scale counts as zero.
			if(b2.compareTo(new BigDecimal(BigInteger.ZERO)) != 0) {
				dou = b1.divide(b2, 4, BigDecimal.ROUND_DOWN).doubleValue();
			}
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
		}
		return dou;
	}


	/**
	 * 提交媒体收益并重新计算广告位收益
	 * @param user
	 * @param results
	 * @throws ProfitException
	 */
	@Override
	public void updateAdProfitMedia(User user,List<AdProfitMediaDto> results)throws ProfitException{
		// Same lock and media update as importAdProfitMediaExcel. It also deducts profit from
		// low-UV positions of the submitted media.
		if(CollectionUtils.isEmpty(results)) {
			throw new ProfitException("提交的数据为空");
		}
		String datetime = results.get(0).getDatetime();
		AdProfitAll adProfitAll = adProfitAllExt.findAdProfitAllBydatetime(datetime);
		if(null!=adProfitAll && 1 != adProfitAll.getPositionStatus().shortValue()) {
			// Read before the try. If this call throws, the status was never set to 1 and the
			// finally block does not run.
			Map<String, AppCount> appCountMapmap=dataparkListToMapService.getPositionCountMap(datetime);
			try {
				adProfitAll.setMediaStatus((short) 1);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);
				// Collects low-UV position ids across all submitted media for a single deduct
				// call.
				List<String> positionIds = Lists.newArrayList();
				for (AdProfitMediaDto adProfitMedia : results) {
					Long profitPredict = adProfitMedia.getProfitPredictLi();
					if(null ==profitPredict || profitPredict<1l){
						continue;
					}

					AdProfitMedia media = new AdProfitMedia();
					media.setAppId(adProfitMedia.getAppId());
					media.setId(adProfitMedia.getId());
					media.setRemark(adProfitMedia.getRemark());
					media.setProfitPredict(profitPredict.intValue());
					media.setModifyUser(user.getUsername());

					LOGGER.info(user.getUsername() + "导入id:" + adProfitMedia.getId() + ",媒体预估收益:" + adProfitMedia.getProfitPredict() + "元，时间" + datetime);
					adProfitMediaExt.updateByPrimaryKeySelective(media);


					// Per-app rate and cash recompute, in the same order as in
					// importAdProfitMediaExcel.
					countPositionCashRate(datetime, adProfitMedia.getAppId(), user.getUsername());

					adProfitPositionExt.updateCashByDatetime(datetime, adProfitMedia.getAppId(), user.getUsername());

					// The mapper reads the keys "datetime" and "app_id".
					Map<String, Object> param = Maps.newHashMap();
					param.put("datetime",datetime);
					param.put("app_id",adProfitMedia.getAppId());

					// The app's positions are read after its cash update, though only their ids
					// are used here.
					List<AdProfitPosition> adProfitPositions = adProfitPositionExt.findProfitPositionByParam(param);
					for (AdProfitPosition adProfitPosition : adProfitPositions) {
						AppCount count= appCountMapmap.get(adProfitPosition.getPositionId());
						if(count != null){
							Integer uv = count.getIndexUv();
							// Positions with index UV below 100 are collected and deducted
							// together after the loop. Positions with no datapark count or a null
							// UV are never collected.
							if(uv != null&&uv  < 100){
								positionIds.add(adProfitPosition.getPositionId());
							}
						}
					}
				}
				// The deduct runs once for all collected ids; an app listed twice in the input
				// adds its positions twice.
				if(CollectionUtils.isNotEmpty(positionIds)){
					adProfitPositionExt.updatProfitDeduct(positionIds);
				}
			} catch (Exception e) {
				LOGGER.error("提交媒体收益数据出错", e);
				// The cause is only logged; collected ids are not deducted when the failure
				// happens before the deduct call.
				throw new ProfitException("提交媒体收益数据出错");
			} finally {
				// Releases the media lock on every outcome, as the import methods do.
				adProfitAll.setMediaStatus((short) 2);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);
				adProfitAllExt.updateByDatetime(user.getUsername(), datetime, (short) 2);
			}
		}else {
			// Also raised when the date has no AdProfitAll row.
			throw new ProfitException("数据录入中，请稍候再提交数据");
		}
	}

	/**
	 * Failures are logged and swallowed so one app's rate error does not abort the surrounding
	 * import.
	 */
	public void countPositionCashRate(String datetime,String appId,String userName){
		try {
			// Runs the mapper's rate update for one app on one date.
			adProfitPositionExt.updateCashRateByDatetime(datetime,appId,userName);
		}catch (Exception e){
			// Logged with date, app and user so the failing app can be found; nothing is rethrown.
			LOGGER.error("计算广告位的预估收益比率出错,日期:"+datetime+",appId:"+appId+",userName:"+userName,e);
		}

	}

	/**
	 * 导入广告位日收益
	 *
	 */
	@Override
	public void importAdProfitPositionExcel(User user, List<AdProfitPositionDto> results) throws ProfitException {
		// The mirror of the media imports. It locks on position status and refuses while media
		// status is 1.
		if(CollectionUtils.isEmpty(results)) {
			throw new ProfitException("数据为空");
		}

		String datetime = results.get(0).getDatetime();
		// May be null for a date with no summary row, which leads to the "in progress" error
		// below.
		AdProfitAll adProfitAll = adProfitAllExt.findAdProfitAllBydatetime(datetime);
		if(null!=adProfitAll && 1 != adProfitAll.getMediaStatus().shortValue()) {
			try {
				// Persisted before any position row changes, so media imports for the date refuse
				// meanwhile.
				adProfitAll.setPositionStatus((short) 1);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);

				for (AdProfitPositionDto profitPosition : results) {
					// The skip test uses the Double predict, while the stored values come from the
					// Li getters.
					if(null ==profitPosition.getProfitPredict() || profitPosition.getProfitPredict().compareTo(Double.valueOf(0.0))<=0){
						continue;
					}

					AdProfitPosition position = new AdProfitPosition();
					position.setId(profitPosition.getId());
					position.setRemark(profitPosition.getRemark());
					// A kept row needs non-null Li deduct and predict. A null throws, and the
					// catch turns it into a ProfitException after the earlier rows were already
					// written.
					position.setProfitDeduct(profitPosition.getProfitDeductLi().intValue());
					position.setProfitPredict(profitPosition.getProfitPredictLi().intValue());

					Double predict = profitPosition.getProfitPredictLi().doubleValue();
					Double deduct  = profitPosition.getProfitDeductLi().doubleValue();
					// Rounds down to a multiple of 400 after subtracting the deduct. For example,
					// predict 10000 and deduct 1300 give 8700 / 400 = 21.75, which truncates to
					// 21, so 21 × 400 = 8400 is stored.
					Double tempActual =(predict -deduct )/400d;
					// intValue truncates toward zero. A deduct larger than the predict, such as
					// 1000 − 1500 = −500, gives −1.25, which becomes −1 and stores −400.
					Integer actual = tempActual.intValue()* 400;

					position.setProfitActual(actual);
					position.setModifyUser(user.getUsername());
					// Position updates stamp the modify time; the media updates above set only the
					// modify user.
					position.setModifyTime(new Date());

					// A selective update by position row id.
					adProfitPositionMapper.updateByPrimaryKeySelective(position);

					// The log shows the deduct from the non-Li getter.
					LOGGER.info(user.getUsername()+ "导入id:" + position.getId() + ",广告位扣量金额:" + profitPosition.getProfitDeduct() + "元，时间" + datetime);

				}

				//计算每个媒体下广告位收益之和的重新设置媒体的扣量金额。
				adProfitMediaExt.updateProfitDeductByDatetime(datetime);

			} catch (Exception e) {
				LOGGER.error("导入广告位收益Excel表格出错", e);
				// The original exception is only logged; the caller gets a fixed message.
				throw new ProfitException("导入广告位收益Excel表格出错");
			} finally {
				// Always resets the position status to 2, even when the import failed.
				adProfitAll.setPositionStatus((short) 2);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);

				// Writes 2 by date, the same value the media imports write.
				adProfitAllExt.updateByDatetime(user.getUsername(), datetime, (short) 2);
			}
		}else {
			throw new ProfitException("数据录入中，请稍候再提交数据");
		}

	}

	/**
	 * 提交广告位日收益
	 *
	 */
	@Override
	public void updateAdProfitPosition(User user,List<AdProfitPositionDto> results)throws ProfitException{
		// Same lock and row updates as importAdProfitPositionExcel, except for how the actual
		// amount is found.
		if(CollectionUtils.isEmpty(results)) {
			throw new ProfitException("提交的数据为空");
		}
		String datetime = results.get(0).getDatetime();
		AdProfitAll adProfitAll = adProfitAllExt.findAdProfitAllBydatetime(datetime);
		if(null!=adProfitAll && 1 != adProfitAll.getMediaStatus().shortValue()) {
			try {
				adProfitAll.setPositionStatus((short) 1);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);

				for (AdProfitPositionDto profitPosition : results) {
					// Skips on the Double predict in the same way as the import.
					if(null ==profitPosition.getProfitPredict() || profitPosition.getProfitPredict().compareTo(Double.valueOf(0.0))<=0){
						continue;
					}

					AdProfitPosition position = new AdProfitPosition();
					position.setId(profitPosition.getId());
					position.setRemark(profitPosition.getRemark());
					// Deduct and predict are stored from the Li values, but the actual below does
					// not depend on them.
					position.setProfitDeduct(profitPosition.getProfitDeductLi().intValue());
					position.setProfitPredict(profitPosition.getProfitPredictLi().intValue());

					// The actual amount comes from the submitted actual value, not from predict
					// minus deduct, and is still truncated to a multiple of 400. For example, 9999
					// becomes 24 × 400 = 9600.
					Double tempActual =profitPosition.getProfitActualLi().doubleValue()/400d;
					Integer actual = tempActual.intValue() * 400;

					position.setProfitActual(actual);
					position.setModifyUser(user.getUsername());
					position.setModifyTime(new Date());

					// A selective update by row id, so a null remark leaves the stored one.
					adProfitPositionMapper.updateByPrimaryKeySelective(position);

					LOGGER.info(user.getUsername()+ "导入id:" + position.getId() + ",广告位扣量金额:" + profitPosition.getProfitDeduct() + "元，时间" + datetime);

				}

				//计算每个媒体下广告位收益之和的重新设置媒体的扣量金额。
				adProfitMediaExt.updateProfitDeductByDatetime(datetime);

			} catch (Exception e) {
				LOGGER.error("提交广告位收益数据出错", e);
				// The cause is logged and replaced by a fixed message.
				throw new ProfitException("提交广告位收益数据出错");
			} finally {
				// Always releases the position lock, including after the rethrow above.
				adProfitAll.setPositionStatus((short) 2);
				adProfitAll.setModifyUser(user.getUsername());
				adProfitAllMapper.updateByPrimaryKeySelective(adProfitAll);

				adProfitAllExt.updateByDatetime(user.getUsername(), datetime, (short) 2);

			}

		}else {
			// Also reached when the date has no AdProfitAll row.
			throw new ProfitException("数据录入中，请稍候再提交数据");
		}
	}


	/** 录入日收益数据，计算出广告位收益*/
	@Override
	public void entering(User user ,String datetime) throws ProfitException{
		// The media deduct update by date runs first, so the media rows read next already reflect
		// it.
		adProfitMediaExt.updateProfitDeductByDatetime(datetime);

		// Media rows of the date; their profitActual is replaced below from position totals.
		List<AdProfitMedia> mediaList = adProfitMediaExt.findProfitMediaByDatetime(datetime);

		// All positions of the date. An empty list throws here, after the deduct update above has
		// already run.
		List<AdProfitPosition> positions = adProfitPositionExt.findProfitPositionByDatetime(datetime,null);
		if(CollectionUtils.isEmpty(positions)){
			throw new ProfitException(datetime+"数据为空");
		}

		// Running actual total per app id, built only from positions with a non-zero actual.
		Map<String,Integer> integerMap = Maps.newHashMap();
		for(AdProfitPosition position : positions){
			/** 1、结算收益不为0的广告位入账*/
			if(position.getProfitActual() != null && position.getProfitActual()!=DEFULT_ZERO){
				// Booking failures are swallowed inside addByPosition, so the amount is still
				// added to the media total below.
				addByPosition(user.getUsername(),position,datetime);

				/** 2、计算各个媒体总的结算收益    */
				Integer mediaActual = integerMap.get(position.getAppId());
				// The first booked position of an app starts its total at zero.
				if(null == mediaActual){
					mediaActual = DEFULT_ZERO ;
				}
				// Sums in int li; the per-media total must stay within the int range.
				mediaActual = mediaActual+position.getProfitActual();
				// An app's total grows once per booked position.
				integerMap.put(position.getAppId() , mediaActual);
			}

		}

		// entering neither checks nor sets the media or position status.
		for(AdProfitMedia media : mediaList){
			/** 3、将计算出的各个媒体结算收益写入表中 */
			media.setProfitActual(integerMap.get(media.getAppId()));
			LOGGER.info(user.getUsername() +"时间:" + datetime + ",录入 结算媒体:" + media.getAppId() + ",金额:"+media.getProfitActual()+"厘");

			/** 4、修改是否入账为是  */
			media.setIsUpload(AdProfitMedia.YES);
			// isUpload is set for every media row of the date, including those with no booked
			// position.
			media.setModifyUser(user.getUsername());
			// A media with no booked position carries a null actual, so this selective update
			// leaves its stored actual as it was.
			adProfitMediaMapper.updateByPrimaryKeySelective(media);
		}
		//修改all表的结算状态
		adProfitAllExt.updateByDatetime(user.getUsername(), datetime,(short) 1);

		// Runs last. Positions and media are already booked and marked when it fails. Only
		// IOException is translated; other exceptions pass through unchanged.
		try {
			/** 5、生成媒体与广告位的结算明细  */
			dataparkIncomeService.dealAppCash(datetime);
		} catch (IOException e) {
			LOGGER.error("dealAppCash ERROR", e);
			throw new ProfitException("生成结算明细出错");
		}


	}

	//广告位入账
	public  void addByPosition(String userName,AdProfitPosition position,String datetime){
		// Builds an income log entry for one position with its actual amount in yuan, then marks
		// the position's status by date. Failures produce a warning and a log line, not an
		// exception.
		AddAdIncomeLogDto addAdIncomeLogDto = new AddAdIncomeLogDto();
		ResultModel<Boolean> rs = new ResultModel<Boolean>();

		try{
			// The position id and its app id fill the position and app key fields.
			addAdIncomeLogDto.setAdPositionId(position.getPositionId());
			addAdIncomeLogDto.setAppKey(position.getAppId());
			// App id and entrance id are fixed constants of 1, not taken from the position.
			addAdIncomeLogDto.setAppId(1L);
			addAdIncomeLogDto.setEntranceId(1L);

			// Li to yuan conversion, where 1000 li = 1 yuan. For example, 8400 li gives 8.4.
			Money money = Money.ofLi(position.getProfitActual().intValue());
			addAdIncomeLogDto.setPrepareIncome(new BigDecimal(money.getYuan()));

			// The date text is parsed by DateUtil.StringToDate as the order time.
			addAdIncomeLogDto.setOrderTime(DateUtil.StringToDate(datetime));
			//交易编号
			addAdIncomeLogDto.setOrderNumber(UUID.randomUUID().toString().replaceAll("-", ""));

			if(!rs.isSuccessed()){
				//失败报警
				WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "出错了，时间:"+ datetime+",增加广告位收益，positionId:"+position.getPositionId()+"收益"+addAdIncomeLogDto.getPrepareIncome()+"同步返回错误"+rs.getErrorDesc(), false, null);
				return;
			}
			// The position status is updated only when the result reports success; every failure
			// path sends a DingTalk warning instead.
			adProfitPositionExt.updateStatusByDatetime(datetime,userName,position.getPositionId());

		}catch (Exception e){
			// Any exception, including one from the status update, triggers a warning with the
			// prepared income and then an error log.
			WarnHelper.sendDDWarn(warnHelperConfig.getToken(), "出错了，时间:"+ datetime+",增加广告位收益，positionId:"+position.getPositionId()+"收益"+addAdIncomeLogDto.getPrepareIncome()+"同步返回错误"+rs.getErrorDesc(), false, null);
			LOGGER.error("出错了，时间:"+ datetime+",增加广告位收益，positionId:"+position.getPositionId()+"收益"+addAdIncomeLogDto.getPrepareIncome()+"同步返回错误"+rs.getErrorDesc(), e);
		}

		LOGGER.info(userName +"时间:" + datetime + "录入 增加广告位收益，positionId:"+ position.getPositionId() +"收益"+addAdIncomeLogDto.getPrepareIncome()+"成功");
	}


	/** 媒体信息下载*/
	@Override
	public List<AdProfitMediaVo> downLoadMedia(String datetime) throws Exception {
		// Media rows of the date, one output row each with no filtering.
		List<AdProfitMedia> list = adProfitMediaExt.findProfitMediaByDatetime(datetime);
		// 点击和曝光数据
		Map<String, AppCount> appCountMapmap=dataparkListToMapService.getAppCountMap(datetime);
		Map<String , ProviderAppAdRO > mediaMap= providerFacadeIntegration.findMediaAllToMap();


		List<AdProfitMediaVo> voList = Lists.newArrayList();

        // Ticket income by app id fills consume; absent apps get null.
        Map<String, Integer> mediaIncomeMap = adIncomeTicketService.getTicketIncomeGroupMedia(datetime);
		for(AdProfitMedia media : list){
			AdProfitMediaVo vo = new AdProfitMediaVo();
			ProviderAppAdRO mediaMsgDto=mediaMap.get(media.getAppId());
			AppCount count = appCountMapmap.get(media.getAppId());

			if(mediaMsgDto!=null){
				String appName=StringUtils.defaultString(mediaMsgDto.getAlias(), mediaMsgDto.getAppName());
				vo.setAppName(appName);
				// The remark is taken from the provider record and reaches the vo through the copy
				// below.
				media.setRemark(mediaMsgDto.getRemark());
			}
			if(count!=null){
				vo.setClickPv(count.getClickPv());
				vo.setIndexUv(count.getIndexUv());
			}
			vo.setConsume(mediaIncomeMap.get(media.getAppId()));

			// Copying from media happens after the enrichment, the same order as in
			// downLoadPosition.
			BeanUtils.copyProperties(media, vo);
			voList.add(vo);
		}


		return voList;
	}

	/**广告位信息下载*/
	@Override
	public List<AdProfitPositionVo> downLoadPosition(String datetime,String appId) throws Exception {
		// Positions of the date, narrowed by appId as the mapper applies it.
		List<AdProfitPosition> list = adProfitPositionExt.findProfitPositionByDatetime(datetime,appId);

		// 点击和曝光数据
		Map<String, AppCount> appCountMapmap=dataparkListToMapService.getPositionCountMap(datetime);
		Map<String , ProviderAppAdRO > mediaMap= providerFacadeIntegration.findMediaAllToMap();
		Map<String,String> factorMap=new HashMap<String,String>();
		// Quality factors are looked up only when positions exist; otherwise factorMap stays
		// empty.
		if (!CollectionUtils.isEmpty(list)) {
			//按导入时间查询广告位质量系数
			PositionQualityFactorDto positionQualityFactorDto=new PositionQualityFactorDto();
			positionQualityFactorDto.setImportTime(datetime);
			factorMap=positionQualityFactorService.queryPositionQualityFactorMap(positionQualityFactorDto);
		}
		//广告位收益
		Map<String, Integer> incomeMap = getPositionIncome(datetime);

		List<AdProfitPositionVo> voList = Lists.newArrayList();
		for(AdProfitPosition position : list){
			AdProfitPositionVo vo = new AdProfitPositionVo();
			ProviderAppAdRO mediaMsgDto=mediaMap.get(position.getAppId());
			// Datapark counts are looked up by position id.
			AppCount count = appCountMapmap.get(position.getPositionId());
			if(mediaMsgDto!=null){
				String appName=StringUtils.defaultString(mediaMsgDto.getAlias(), mediaMsgDto.getAppName());
				vo.setAppName(appName);
				position.setRemark(mediaMsgDto.getRemark());
			}
			if(count!=null){
				vo.setClickPv(count.getClickPv());
				vo.setIndexUv(count.getIndexUv());
				vo.setJoinRate(count.getJoinRate());
				vo.setClickRate(count.getClickRate());

			}

			vo.setPositionIncome(incomeMap.get(position.getPositionId()));

			// copyProperties overwrites any vo property that AdProfitPosition also has, so the
			// values set above survive only where the position lacks that property. The remark set
			// on the position flows into the vo this way.
			BeanUtils.copyProperties(position, vo);
			// Positions without index UV, meaning no datapark count, are left out of the download.
			if(null == vo.getIndexUv()){
				continue;
			}
			// Uses the positionId that copyProperties just put on the vo.
			vo.setFactor(factorMap.get(vo.getPositionId()));

			voList.add(vo);
		}
		// Sorted by indexUv, highest first, by property name.
		ListOrderUtils.sortList(voList, "indexUv", "DESC");
		return voList;
	}

	/**
	 * Errors are logged and whatever was collected so far is returned, possibly empty. A repeated
	 * positionId keeps the last consume.
	 */
	public Map<String, Integer> getPositionIncome(String datetime){
		Map<String, Integer> map = Maps.newHashMap();
		try{
			// One row per position with its consume for the date.
			List<AdTicketIncomePositionVo> list = incomePositionMapperExt.fingMsgGroupPosition(datetime);

			for(AdTicketIncomePositionVo vo : list){
				// Null consume values are stored as null entries.
				map.put(vo.getPositionId() , vo.getConsume());
			}
		}catch (Exception e){
			LOGGER.error("", e);
		}

		return map;
	}

	@Override
	public List<AdProfitMediaVo> selectMediaProfitByTime(AdMediaPositionProfitSearchDto search) throws Exception {
		// 能看到的媒体
		Map<String, Object> map = Maps.newHashMap();
		// Unused in the code shown here.
		map.put("roleCode", search.getUserName());
		ProviderAppAdDTO dto = new ProviderAppAdDTO();
		// The visible app keys are requested with the search user name as medium and the search
		// bd.
		dto.setMedium(search.getUserName());
		dto.setBd(search.getBd());
		List<String> allAppkeys = providerFacadeIntegration.getProviderAppKeyList(dto);

		HashMap<String, Object> param = new HashMap<>();
		param.put("datetime",search.getDatetime());
		// An empty or null app key list adds no appIds filter, so all media of the date are
		// returned.
		if(allAppkeys!=null && !allAppkeys.isEmpty()) {
			// Restricts the media query to the visible app keys.
			param.put("appIds",allAppkeys);
		}
		List<AdProfitMedia> list = adProfitMediaExt.findProfitMediaByParam(param);
        // Datapark counts keyed by app id.
        Map<String, AppCount> appCountMapmap = dataparkListToMapService.getAppCountMap(search.getDatetime());
        Map<String, ProviderAppAdRO> mediaMap = providerFacadeIntegration.findMediaAllToMap();
        List<AdProfitMediaVo> voList = Lists.newArrayList();
        // 广告消耗
        Map<String, Integer> mediaIncomeMap = adIncomeTicketService.getTicketIncomeGroupMedia(search.getDatetime());
        AdProfitMediaVo vo = null;
        for(AdProfitMedia media : list) {
            vo = new AdProfitMediaVo();
            ProviderAppAdRO mediaMsgDto = mediaMap.get(media.getAppId());
            AppCount count = appCountMapmap.get(media.getAppId());
            if (mediaMsgDto != null) {
                String appName = StringUtils.defaultString(mediaMsgDto.getAlias(), mediaMsgDto.getAppName());
                vo.setAppName(appName);
            }
            if (count != null) {
                vo.setClickPv(count.getClickPv());
                vo.setIndexUv(count.getIndexUv());
            }
            // Set before the active check, so media without ticket income keep a null consume.
            vo.setConsume(mediaIncomeMap.get(media.getAppId()));
            // 未激活的不展示
            if (null == vo.getIndexUv()||0 == vo.getIndexUv().intValue()
                    || null == vo.getClickPv() || 0 == vo.getClickPv().intValue()) {
                continue;
            }
            // Copying happens after the active check, so only the datapark counts decide whether a
            // media is shown, not the values stored on the media row.
            BeanUtils.copyProperties(media, vo);
            voList.add(vo);

        }
        // The caller's ordering is used only when both the parameter and the type are non-blank;
        // otherwise rows are sorted by indexUv, highest first.
        if(StringUtil.isNotBlank(search.getOrderParam()) && StringUtil.isNotBlank(search.getOrderType())) {
            ListOrderUtils.sortList(voList, search.getOrderParam(), search.getOrderType());
        }else {
            ListOrderUtils.sortList(voList, "indexUv", "DESC");
        }
        return voList;
    }

	@Override
	public List<AdProfitPositionVo> selectPositionProfitByTime(AdMediaPositionProfitSearchDto search) throws Exception {
		// 能看到的媒体
		Map<String, Object> map = Maps.newHashMap();
		// Unused in the code shown here.
		map.put("roleCode", search.getUserName());
		ProviderAppAdDTO dto = new ProviderAppAdDTO();
		dto.setMedium(search.getUserName());
		dto.setBd(search.getBd());
		// The same visibility rule as selectMediaProfitByTime: media keys for this user and bd.
		List<String> allAppkeys = providerFacadeIntegration.getProviderAppKeyList(dto);
		HashMap<String, Object> param = new HashMap<>();
		param.put("datetime",search.getDatetime());
		if(allAppkeys!=null && !allAppkeys.isEmpty()) {
			param.put("appIds",allAppkeys);
		}
		// The keyword is used as an appId filter.
		if(search.getKeyWords() != null){
			param.put("appId", search.getKeyWords());
		}
		// Position rows matching date, visible apps and the keyword.
		List<AdProfitPosition> list = adProfitPositionExt.findProfitPositionByParam(param);

		// App ids with position profit on the query date drive the datapark range and CVR queries.
		List<String> appKeyList = adProfitPositionExt.findProfitAppIdListByDate(search.getDatetime());
		// The near-7-day figures cover getPastDate offsets 7 through 1 from the query date.
		String endTime = DateFormatUtil.getPastDate(search.getDatetime(), 1);
		String beginTime = DateFormatUtil.getPastDate(search.getDatetime(), 7);

		// Visitor totals over the seven-day window, keyed by position id.
		Map<String, Integer> positionTotalVUMap = dataparkListToMapService.analysisAppBusinessProfitRangeTime(beginTime, endTime, appKeyList);
		// Actual profit rows over the same window, turned into a map by
		// getNear7dayTotalActualProfitMap.
		List<Map<String, Object>> near7dayTotalActualProfitMap = adProfitPositionExt.findPositionTotalActualProfitByTime(beginTime, endTime);

		Map<String, Double> totalActualProfitMap = getNear7dayTotalActualProfitMap(near7dayTotalActualProfitMap);

		// CVR contrast for the query date, keyed by position id.
		Map<String, String> cvrContrast = dataparkListToMapService.analysisTicketByRangeTime(search.getDatetime(), appKeyList);

		// Datapark counts for the query date, keyed by position id.
		Map<String, AppCount> appCountMapmap=dataparkListToMapService.getPositionCountMap(search.getDatetime());
		Map<String , ProviderAppAdRO > mediaMap= providerFacadeIntegration.findMediaAllToMap();
		Map<String,String> factorMap=new HashMap<String,String>();
		if (!CollectionUtils.isEmpty(list)) {
			//按导入时间查询广告位质量系数
			PositionQualityFactorDto positionQualityFactorDto=new PositionQualityFactorDto();
			positionQualityFactorDto.setImportTime(search.getDatetime());
			factorMap=positionQualityFactorService.queryPositionQualityFactorMap(positionQualityFactorDto);
		}
		//广告位收益
		Map<String, Integer> incomeMap = getPositionIncome(search.getDatetime());

		List<AdProfitPositionVo> voList = Lists.newArrayList();
		AdProfitPositionVo vo = null;
		for(AdProfitPosition position : list){
			vo = new AdProfitPositionVo();
			ProviderAppAdRO mediaMsgDto=mediaMap.get(position.getAppId());
			AppCount count = appCountMapmap.get(position.getPositionId());
			if(mediaMsgDto!=null){
				String appName=StringUtils.defaultString(mediaMsgDto.getAlias(), mediaMsgDto.getAppName());
				vo.setAppName(appName);
			}
			if(count!=null){
				vo.setClickPv(count.getClickPv());
				vo.setIndexUv(count.getIndexUv());
				vo.setJoinRate(count.getJoinRate());
				vo.setClickRate(count.getClickRate());
			}
			vo.setPositionIncome(incomeMap.get(position.getPositionId()));
			// Here the copy runs before the active check, the reverse of selectMediaProfitByTime,
			// so the check tests the vo as it stands after the copy.
			BeanUtils.copyProperties(position, vo);
			// 未激活的不展示
			if (null == vo.getIndexUv()||0 == vo.getIndexUv().intValue()
					|| null == vo.getClickPv() || 0 == vo.getClickPv().intValue()) {
				continue;
			}
			if(vo.getPositionIncome()!=null){
				// Income divided by 1000 and by index UV, rounded half up to 2 places. For
				// example, 50000 / 1000 / 200 gives 0.25. indexUv is non-zero here because of the
				// filter above.
				BigDecimal uvarpu = new BigDecimal(vo.getPositionIncome() / 1000.0 /vo.getIndexUv()).setScale(2, RoundingMode.HALF_UP);
				// Stored as a double with the 2-place rounding already applied.
				vo.setUvArpu(uvarpu.doubleValue());
			}else{
				// Positions without ticket income show an ARPU of 0.
				vo.setUvArpu(0d);
			}

			Double near7dayTotalActualProfit = totalActualProfitMap.get(position.getPositionId());
			Integer near7dayTotalVU = positionTotalVUMap.get(position.getPositionId());
			// A near-7-day ARPU is produced only when both the profit and the visitor total are
			// non-zero; otherwise it is 0. For example, 120.0 / 480 gives 0.25.
			if (near7dayTotalActualProfit != null && near7dayTotalActualProfit != 0d && near7dayTotalVU != null && near7dayTotalVU != 0) {
				vo.setNear7dayArpu(DoubleUtil.div(near7dayTotalActualProfit, near7dayTotalVU.doubleValue(), 2));
			}else {
				vo.setNear7dayArpu(0D);
			}
			// The factor is null for positions without a quality factor entry.
			vo.setFactor(factorMap.get(position.getPositionId()));
			// Null when the CVR map has no entry for the position.
			vo.setValidClickRateContrast(cvrContrast.get(position.getPositionId()));
			voList.add(vo);
		}
		// The same ordering rule as selectMediaProfitByTime.
		if(StringUtil.isNotBlank(search.getOrderParam()) && StringUtil.isNotBlank(search.getOrderType())) {
			ListOrderUtils.sortList(voList, search.getOrderParam(),
					search.getOrderType());
		}else {
			ListOrderUtils.sortList(voList, "indexUv", "DESC");
		}
		return voList;
	}

	@Override
	public List<String> findOnlyAppkeys(String mediumName) {
		Map<String, Object> map = Maps.newHashMap();
		// Unused in the code shown here.
		map.put("roleCode", mediumName);
		ProviderAppAdDTO providerAppAdDto = new ProviderAppAdDTO();
		providerAppAdDto.setMedium(mediumName);
		List<String> allAppkeys = providerFacadeIntegration.getProviderAppKeyList(providerAppAdDto);
		// Returns the provider's list as it comes, without checking for null.
		return allAppkeys;
	}

	@Override
	public PageInfo<PositionDefaultPercentVo> findDefaultPercent(User user, String appkeyName, String positionName,Integer pageNum, Integer pageSize) throws Exception {
		// 根据当前登陆人role 获取媒介名称
		String name = null;

		// Only a MJ user who is not MJLEADER is restricted to their own name; everyone else
		// queries with a null mjCode.
		if(user.getRoleCodes() != null && !user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode())
				&& user.getRoleCodes().contains(RoleEnum.MJ.getCode())) {
			name = user.getUsername();
		}
		QueryAppEntranceParamDTO dto = new QueryAppEntranceParamDTO();
		dto.setFuzzyProviderName(appkeyName);
		dto.setKeywords(positionName);
		dto.setMjCode(name);
		dto.setPageNum(pageNum);
		dto.setPageSize(pageSize);

		// The entrance service does the filtering and paging; fuzzyProviderName, keywords and
		// mjCode come from the arguments above.
		PageInfo<AppEntranceAdRO> page = newAppEntranceFacadeIntegration.getPage(dto);
		List<AppEntranceAdRO> resultList = page.getList();
		List<PositionDefaultPercentVo> list = new ArrayList<>();

		// An empty page returns a new PageInfo, so paging totals from the service are not carried
		// over.
		if (CollectionUtils.isEmpty(resultList)) {
			return new PageInfo<>();
		}

		// One output row per entrance on the page, in the same order.
		for(AppEntranceAdRO appEntranceAdRo : resultList) {
			PositionDefaultPercentVo positionDefaultPercentVo = new PositionDefaultPercentVo();
			positionDefaultPercentVo.setPositionId(appEntranceAdRo.getPositionId());
			positionDefaultPercentVo.setAppkey(appEntranceAdRo.getAppKey());
			positionDefaultPercentVo.setAppName(appEntranceAdRo.getProviderAlias());
			positionDefaultPercentVo.setPositionName(appEntranceAdRo.getAppEntranceName());
			// One percent lookup per entrance row.
			PositionDefaultPercent positionDefaultPercent = positionDefaultPercentMapper.findByPositionId(appEntranceAdRo.getPositionId());
			// Without a stored row, positions created before the fixed cutoff date default to "0%"
			// and later ones to "60%".
			if(null == positionDefaultPercent) {
				String time = "2018-12-03";
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date dateTime = format.parse(time);
				Date createTime = appEntranceAdRo.getCreatedTime();
				// The comparison is strict, so a position created at exactly the cutoff instant
				// gets "60%".
				if(dateTime.getTime() > createTime.getTime()){
					positionDefaultPercentVo.setDefaultPercent("0%");
				}else {
					positionDefaultPercentVo.setDefaultPercent("60%");
				}
			}else {
				// A stored percent is used as it is, without checking its format.
				positionDefaultPercentVo.setDefaultPercent(positionDefaultPercent.getDefaultPercent());
			}
			list.add(positionDefaultPercentVo);
		}

		PageInfo<PositionDefaultPercentVo> pageInfo = new PageInfo<>();
		// Copies the paging metadata only; the list is replaced right after with the converted
		// rows.
		BeanUtils.copyProperties(page,pageInfo);
		pageInfo.setList(list);

		// The page keeps the entrance page's metadata with the converted rows.
		return pageInfo;
	}

	@Override
	public List<PositionDefaultPercentVo> findPercentByPositionId(String positionIds) throws Exception {
		// Returns one entry per stored row and one default per requested id that has no stored
		// row.
		List<PositionDefaultPercentVo> resultList = Lists.newArrayList();

		// Input is a JSON array of position ids; empty text or "[]" gives an empty list.
		if (StringUtils.isEmpty(positionIds) || "[]".equals(positionIds)){
			return resultList;
		}
		String time = "2018-12-03";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dateTime = format.parse(time);
		// fastjson parses the text into a list of position ids; text that is not a JSON array
		// throws.
		List<String> list = JSON.parseArray(positionIds, String.class);
		// Stored percents for the requested ids.
		List<PositionDefaultPercent> result = positionDefaultPercentMapper.findByPositionIds(list);

		// Entrances for the same ids supply creation times for the default rule.
		List<AppEntranceAdRO> appEntranceAdROS = newAppEntranceFacadeIntegration.findListByPositionIds(list);
		// A repeated positionId keeps the last entrance.
		Map<String, AppEntranceAdRO> appEntranceAdROMap = appEntranceAdROS.stream().collect(HashMap::new, (k,v)->{
			AppEntranceAdRO ro = k.put(v.getPositionId(),v);
		},HashMap::putAll);

		// With no stored rows, each requested id gets a default, in request order.
		if (CollectionUtils.isEmpty(result)) {
			for(String positionId : list) {
				AppEntranceAdRO appEntranceAdRO = appEntranceAdROMap.get(positionId);
				if(null == appEntranceAdRO) {
					PositionDefaultPercentVo positionDefaultPercentVo2 = new PositionDefaultPercentVo();
					positionDefaultPercentVo2.setPositionId(positionId);
					// An id the entrance service does not know gets "0%".
					positionDefaultPercentVo2.setDefaultPercent("0%");
					resultList.add(positionDefaultPercentVo2);
					continue;
				}
				Date createTime = appEntranceAdRO.getCreatedTime();
				PositionDefaultPercentVo positionDefaultPercentVo = new PositionDefaultPercentVo();
				// The comparison is strict, as in findDefaultPercent.
				if(dateTime.getTime() > createTime.getTime()){
					positionDefaultPercentVo.setPositionId(positionId);
					positionDefaultPercentVo.setDefaultPercent("0%");
					resultList.add(positionDefaultPercentVo);
					continue;
				}
				positionDefaultPercentVo.setPositionId(positionId);
				positionDefaultPercentVo.setDefaultPercent("60%");
				resultList.add(positionDefaultPercentVo);
			}
		}else {
			// Stored rows come first in mapper order; defaults for the missing ids are appended
			// after them.
			for (PositionDefaultPercent positionDefaultPercent : result) {
				PositionDefaultPercentVo positionDefaultPercentVo = new PositionDefaultPercentVo();
				positionDefaultPercentVo.setPositionId(positionDefaultPercent.getPositionId());
				positionDefaultPercentVo.setDefaultPercent(positionDefaultPercent.getDefaultPercent());
				resultList.add(positionDefaultPercentVo);
			}
			// toMap throws if two stored rows share a position id or a stored percent is null.
			Map<String, String> mapTemp = resultList.stream().collect(Collectors.toMap(PositionDefaultPercentVo::getPositionId, PositionDefaultPercent::getDefaultPercent));
			// Ids with no stored percent fall back to the entrance creation-time rule: "0%" if
			// created before the cutoff, "60%" otherwise. An id unknown to the entrance service
			// gets "0%".
			for(String positionId : list) {
				if(null == mapTemp.get(positionId)) {
					PositionDefaultPercentVo positionDefaultPercentVo = new PositionDefaultPercentVo();
					positionDefaultPercentVo.setPositionId(positionId);
					AppEntranceAdRO appEntranceAdRO = appEntranceAdROMap.get(positionId);
					if(null == appEntranceAdRO) {
						PositionDefaultPercentVo positionDefaultPercentVo2 = new PositionDefaultPercentVo();
						positionDefaultPercentVo2.setPositionId(positionId);
						positionDefaultPercentVo2.setDefaultPercent("0%");
						resultList.add(positionDefaultPercentVo2);
						continue;
					}
					Date createTime = appEntranceAdRO.getCreatedTime();
					if(dateTime.getTime() > createTime.getTime()){
						positionDefaultPercentVo.setDefaultPercent("0%");
						resultList.add(positionDefaultPercentVo);
						continue;
					}
					positionDefaultPercentVo.setDefaultPercent("60%");
					resultList.add(positionDefaultPercentVo);
				}
			}
		}
		return resultList;
	}

	@Override
	public Boolean updatePercentByPositionId(PositionDefaultPercent positionDefaultPercent) {
		// Returns whether exactly one row changed.
		int num = 0;
		if (null == positionDefaultPercent || StringUtils.isEmpty(positionDefaultPercent.getPositionId())
				|| StringUtils.isEmpty(positionDefaultPercent.getDefaultPercent())){
			return false;
		}
		PositionDefaultPercent positionDefaultPercentTemp = positionDefaultPercentMapper.findByPositionId(positionDefaultPercent.getPositionId());
		// This is an upsert keyed by position id. It returns true only when exactly one row was
		// inserted or updated, and false for null input or a blank id or percent.
		if(null == positionDefaultPercentTemp) {
			// Only an insert sets the create time, and only an update sets the update time.
			positionDefaultPercent.setCreateTime(new Date());
			num = positionDefaultPercentMapper.insert(positionDefaultPercent);
			return num == 1;
		}
		positionDefaultPercent.setUpdateTime(new Date());
		// Updates by position id rather than by primary key.
		num = positionDefaultPercentMapper.updateByPositionId(positionDefaultPercent);
		return num ==1;
	}


	 /**
	  * Turns query rows with positionId and profitActual keys into a profit map keyed by position
	  * id text.
	  */
	 private static Map<String, Double> getNear7dayTotalActualProfitMap(List<Map<String, Object>> param) throws Exception {

	        Map<String, Double> result = new HashMap<String, Double>();

	        // Null or empty input gives an empty map.
	        if(!CollectionUtils.isEmpty(param)) {
	            for(Map<String, Object> record : param) {
	                // Every record must carry a numeric profitActual, since a null becomes the
	                // text "null" and fails Double.valueOf. A repeated positionId keeps the last
	                // value.
	                result.put(String.valueOf(record.get("positionId")), Double.valueOf(String.valueOf(record.get("profitActual"))));
	            }
	        }

	        // Values pass through text, so any numeric type works. For example, a BigDecimal of
	        // 120.50 becomes 120.5.
	        return result;

	    }


	@Override
	public Map<String, AdProfitMedia> getAdProfitMediaMsg(String datetime) {
		// Media rows of the date keyed by app id; a repeated app id keeps the later row.
		Map<String, AdProfitMedia> map = Maps.newHashMap();
		for (AdProfitMedia media : adProfitMediaExt.findProfitMediaByDatetime(datetime)) {
			map.put(media.getAppId(), media);
		}
		return map;
	}

	@Override
	public Map<String, AdProfitPosition> getAdProfitPositionMsg(String datetime) {
		// Position rows of the date, with no app filter, keyed by position id; a repeated id keeps
		// the later row.
		Map<String, AdProfitPosition> map = Maps.newHashMap();
		for (AdProfitPosition position : adProfitPositionExt.findProfitPositionByDatetime(datetime, null)) {
			map.put(position.getPositionId(), position);
		}
		return map;
	}

	@Override
	public Map<String, OdpsAppBusinessAbStatDto> findPositionCheatMap(String datetime) {
		Map<String, OdpsAppBusinessAbStatDto> map = Maps.newHashMap();
		for (OdpsAppBusinessAbStatDto dto : adProfitPositionExt.findPositionCheatMsg(datetime)) {
			// The key is the app key followed by the business with every "ad" removed, and a null
			// business counts as empty. For example, app key "abc" with business "ad5" gives
			// "abc5".
			map.put(dto.getAppKey() + StringUtils.defaultString(dto.getBusiness()).replace("ad", ""), dto);
		}
		return map;
	}

}
