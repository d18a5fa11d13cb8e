package com.zennerix.adsmanager.service.adkeeper.impl;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPagePlanMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketUrlTestMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAppExtendMapperExt;
import com.zennerix.adsmanager.dal.mapper.explore.TicketExploreMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.datapark.service.DataparkOcpcIntegration;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.explore.TicketExplore;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsAdxAuditStatusDTO;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsTemplateAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.adkeeper.TikcetCurrentClickAveragePriceService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppAdPositionDTO;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.datapark.facade.ocpc.OcpcStageCpaSearchDto;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.Fetcher;
import com.google.common.collect.Maps;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class AdTicketServiceImpl implements AdTicketService{

	@Autowired
	private AdTicketMapper adTicketMapper;

	@Autowired
	private AdTicketTagConfService adTicketTagConfService;
	@Autowired
	private AdRulesService adRulesService;
	@Autowired
	private AdTicketOcpcService adTicketOcpcService;
	@Autowired
	private ProdPullerIntegration prodPuller;
	@Autowired
	private DictionariesService dictionariesService;
	@Resource
	TicketExploreMapper ticketExploreMapper;
	@Autowired
	private AdTicketUrlTestMapper adTicketUrlTestMapper;
	@Autowired
	@Qualifier("jedisFetcher")
	private Fetcher fetcher;

	@Autowired
	private AdTicketAdxMapperExt adTicketAdxMapperExt;

	@Autowired
	private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;

	@Autowired
	private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;
	@Autowired
	private TikcetCurrentClickAveragePriceService tikcetCurrentClickAveragePriceService;

	@Autowired
	private AdTicketAppExtendMapperExt adTicketAppExtendMapperExt;

	@Autowired
	private AdTicketAssetsTemplateAssetsService adTicketAssetsTemplateAssetsService;

	@Autowired
	private AdLandingPagePlanMapper adLandingPagePlanMapper;

	@Autowired
	private DataparkOcpcIntegration dataparkOcpcIntegration;

	/**
	 * Builds one page of tickets for the list view. Account roles narrow the filter first, then
	 * each row gets converted prices, pv, consume, OCPC and explore state, and ADX or position
	 * data depending on the searched type.
	 */
	@Override
	public PaginationTemp<AdTicketAllVo> findAll(AdTicketSearchDto condition, User user) throws Exception {
		PaginationTemp<AdTicketAllVo> pagination = new PaginationTemp<AdTicketAllVo>();
		if(condition==null){
			condition = new AdTicketSearchDto();
		}
		//AE账户只能看自身的数据,如果指定了非本人的AE，则返回空数据
		if(StringUtils.isNotBlank(UserRoleCodeUtil.isAe(user))){
			if(StringUtil.isNoneBlank(condition.getAe())){
				if(!user.getUsername().equals(condition.getAe())){
					return pagination;
				}
			}
			condition.setAe(user.getUsername());
		}
		//销售账户只能查看自身的数据,如果指定了非本人的Sale，则返回空数据
		if(StringUtils.isNotBlank(UserRoleCodeUtil.isSale(user))){
			if(StringUtil.isNoneBlank(condition.getSale())){
				if(!user.getUsername().equals(condition.getSale())){
					return pagination;
				}
			}
			condition.setSale(user.getUsername());
		}
		//第一步的时候去查出所属AE的广告主列表，后续加广告主查询条件
		String ae = condition.getAe();
		// The AE filter is cleared for the advertiser lookup and the tag and settle-type steps,
		// then restored before the count and list queries. Any new step that needs the AE must run
		// after it is restored.
		condition.setAe(null);
		List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(condition);
		Map<Long,String> advertiserMap = new HashMap<>();
		if(advertiserDtoList != null && advertiserDtoList.size()>0){
			List<Long> longList = new ArrayList<>(advertiserDtoList.size());
			for(AdvertiserDto ad : advertiserDtoList){
				longList.add(Long.valueOf(ad.getId().longValue()));
				advertiserMap.put(ad.getId().longValue(), ad.getCompany());
			}
			condition.setList(longList);
			String code = condition.getStatusCode();
			if(StringUtil.isNotBlank(code)){
				// A code containing "2-" is a paused status with a reason. The text from index 2
				// onward is the reason, so "2-3" gives pause reason 3. Any other code must parse
				// as a Short status, or a NumberFormatException is thrown.
				if (code.contains("2-")) {
					condition.setPauseReason(Integer.parseInt(code.substring(2)));
				} else {
					condition.setStatus(Short.valueOf(code));
				}
			}
			//数据库排序字段是蛇形，与接口参数名字存在不一致，需要转化
			String orderParam = condition.getOrderParam();
			if("budgetDaily".equals(orderParam)){
				condition.setOrderParam("budget_daily");
			}else if("validEndDate".equals(orderParam)){
				condition.setOrderParam("valid_end_date");
			}

			if (null != condition.getTagCode()) {
				List<Long> ticketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
				if (!CollectionUtils.isNotEmpty(ticketIds)) {
					return pagination;
				}
				List<Long> list = condition.getTicketIds();
				if (CollectionUtils.isNotEmpty(list)){
					// retainAll changes the list returned by the tag service in place. It keeps
					// only the tag's tickets that were also requested.
					ticketIds.retainAll(list);
				}
				if (CollectionUtils.isEmpty(ticketIds)) {
					// An empty intersection gets the placeholder id -1, so the ticketIds filter
					// stays non-empty instead of leaving the filter with no ids.
					ticketIds.add(-1L);
				}
				condition.setTicketIds(ticketIds);
			}

			// A missing Redis hash becomes an empty map, so the per-row stage lookups never see
			// null.
			Map<String, String> stageTickets = fetcher.hfetchall(RedisKeys.getOcpcSecendStageTicket(), String.class);
			if (null == stageTickets) {
				stageTickets = Maps.newHashMap();
			}

			dealSettleTypeSearch(condition, stageTickets);

			condition.setAe(ae);
			if(StringUtils.isNotBlank(condition.getKeywords())){
				// Full-width commas are treated as separators too, so "a，b" becomes ["a","b"]. A
				// single keyword stays in keywords and the list is cleared.
				String tempStr = condition.getKeywords().replaceAll("\\，", ",");
				List<String> keywordsList = Arrays.asList(tempStr.split(","));
				if(keywordsList.size() > 1) {
					condition.setKeywords(null);
					condition.setKeywordsList(keywordsList);
				} else {
					condition.setKeywordsList(null);
				}
			}
			// The total counts every match of the filter, while the list holds one page. An empty
			// page returns without any total.
			Integer totalcount = adTicketMapper.totalcount(condition);
			List<AdTicket> list = adTicketMapper.findAll(condition);
			if(CollectionUtils.isEmpty(list)){
				return pagination;
			}
			Map<String, String> dictionariesMap = getDictionaries("adstatus");
			final List<AdTicketOcpcConf> ocpcConfList = adTicketOcpcService.selectByTicketIdList(list);
			Map<String, String> mapAdTicketOcpcConf = new HashMap<>();
			Map<String, Integer> mapExpectCpa = new HashMap<>();
			for (AdTicketOcpcConf adTicketOcpcConf : ocpcConfList) {
				mapAdTicketOcpcConf.put(adTicketOcpcConf.getTicketId() + "", adTicketOcpcConf.getIsSupportOcpc() + "");
				mapExpectCpa.put(adTicketOcpcConf.getTicketId() + "", adTicketOcpcConf.getCpaExpectPrice());
			}
			List<AdTicketUrlTest> urlTests = adTicketUrlTestMapper.findAll();
			Map<Long, String> urlTestMap = Maps.newHashMap();
			if (CollectionUtils.isNotEmpty(urlTests)) {
				// If a ticket has several URL test rows, the last one read wins.
				urlTestMap = urlTests.stream().collect(HashMap::new, (k, v) -> {k.put(v.getTicketId(), v.getUrlTestResult());}, HashMap::putAll);
			}
			List<AdTicketAllVo> adTicketAllVoList = new ArrayList<>(list.size());
			List<Long> ticketIds = new ArrayList<>();
			List<Long> newAdxTypeTicketIds = new ArrayList<>();

			List<LandingPagePlanVo> landingPagePlanVos = adLandingPagePlanMapper.selectAll();
			// Only plans with status 1 count. If one ticket has several, the first is kept.
			Map<Long, Boolean> landingPagePlanMap = landingPagePlanVos.stream().filter(l -> l.getStatus().equals((short)1)).collect(Collectors.toMap(LandingPagePlanVo::getTicketId, l -> true, (a, b) -> a));

			Map<Long, Double> abnormalConsumeMap = getAbnormalConsumeMap(condition, list);
			Map<Long, Boolean> advertiserQualifyWarningMap = getAdvertiserQualifyWarningMap(list);

			for(AdTicket ad : list){
				AdTicketAllVo vo = new AdTicketAllVo();
				BeanUtils.copyProperties(ad,vo);
				Long ticketId = vo.getId();
				if (MapUtils.isNotEmpty(urlTestMap)) {
					vo.setUrlTestResult(urlTestMap.get(ticketId));
				}
				//价格转换
				vo.setPrice(ad.getPrice()/1000.0);
				// Only settle types 1, 4 and 5 store the daily budget in thousandths. Other types
				// are copied unchanged.
				if(1 != ad.getSettleType() && 4 !=ad.getSettleType() && 5 !=ad.getSettleType()){
					vo.setBudgetDaily(ad.getBudgetDaily().doubleValue());
				}else{
					vo.setBudgetDaily(ad.getBudgetDaily()/1000.0);
				}
				vo.setAdvertiserName(advertiserMap.get(ad.getAdvertiser()));
				Money money = Money.ofLi(prodPuller.getAdvertiserBalance(ad.getAdvertiser()));
				vo.setAdvertiserBalance(money.getYuan());
				vo.setCrrentClickPrice(tikcetCurrentClickAveragePriceService.currentClickAveragePrice(ticketId));
				// Status 2 with a reason looks up the "2-<reason>" dictionary entry, for example
				// "2-3". Otherwise the plain status code is the key.
				if(ad.getStatus() == (short)2&&ad.getPauseReason()!=null){
					vo.setPauseReason(dictionariesMap.get("2-"+ad.getPauseReason()));
				}else{
					vo.setPauseReason(dictionariesMap.get(ad.getStatus()+""));
				}
				boolean isActivityType = AdTicket.AdTicketType.TYPE_ACTIVITY.getType() == vo.getType();
				boolean  isDirectType =  AdTicket.AdTicketType.TYPE_DIRECT.getType() == vo.getType();
				Map<String,String> map = getCountPv(condition.getPvStartTime(),condition.getPvEndTime(),ticketId ,isActivityType);
				//曝光pv
				vo.setOpenPv(NumberUtils.toInt(map.get("openPv")));
				vo.setClickPv(NumberUtils.toInt(map.get("clickpv")));//广告点击量
				vo.setClickRate(DoubleUtil.formatDouble(vo.getClickPv()+"", vo.getOpenPv()+""));//点击率
				//填充消耗
				fillConsume(vo, isActivityType, map, condition, abnormalConsumeMap);
				//激活与APP直投两种模式的曝光pv和点击pv记为广告位的数据
				if(isActivityType || isDirectType){
					vo.setEntranceOpenPv(vo.getOpenPv());
					vo.setEntranceClickPv(vo.getClickPv());
					vo.setEntranceClickRate(vo.getClickRate());
					//激活类型的将其他类型曝光PV和点击PV都设置为0
					if(isActivityType){
						vo.setOpenPv(0);
						vo.setClickPv(0);
						vo.setClickRate(0D);
					}
					newAdxTypeTicketIds.add(ticketId);
				}
				vo.setValidClick("---");

				// Tickets with no OCPC config are reported as not supporting OCPC (0).
				vo.setIsSupportOcpc(StringUtil.isBlank(mapAdTicketOcpcConf.get(ad.getId() + "")) ? 0 : Integer.parseInt(mapAdTicketOcpcConf.get(ad.getId() + "")));

				if (vo.isOcpc()) {
					// A Redis stage of "2" maps to 2, any other present value to 1, and no entry
					// to null.
					vo.setOcpcStage(stageTickets.get(ad.getId().toString()) == null ? null :
						Integer.valueOf("2".equals(stageTickets.get(ad.getId().toString()))? 2 : 1));
				}

				//落地是否存在落地页规划
				vo.setExistLandPlan(landingPagePlanMap.getOrDefault(ticketId,false));
				//获取原生的探索状态
				if (vo.isOnlyOcpc()) {
					// This moves the displayed creation time 14 hours earlier for OCPC-only
					// tickets. It changes only the copied vo, not the stored ticket.
					vo.setCreateTime(DateUtil.increaseHour(vo.getCreateTime(), -14));
					TicketExplore ticketExplore = ticketExploreMapper.selectByPrimaryParams(vo.getId());
					if (Objects.isNull(ticketExplore)) {
						vo.setExploreStatus("关闭");
					} else if (ticketExplore.getStatus() == (short)1) {
						vo.setExploreStatus("关闭");
					} else {
						// Exploring needs today within the start and end dates, both inclusive,
						// and spend from Redis that is absent or below the explore daily budget.
						// Spend at or over the budget means explore is finished. A missing record
						// or status 1 means closed.
						LocalDate today = LocalDate.now();
						if ((ticketExplore.getStartDate().isBefore(today)||ticketExplore.getStartDate().equals(today))
								&& (ticketExplore.getEndDate().isAfter(today)||ticketExplore.getEndDate().equals(today))) {
							Long value = fetcher.hfetch(TicketKeyGenerator.ticketExploreBudget(ticketId.toString()), ticketId.toString(), Long.class);
							if (Objects.isNull(value) || value < ticketExplore.getBudgetDaily()) {
								vo.setExploreStatus("探索中");
							} else {
								vo.setExploreStatus("探索已完成");
							}
						} else {
							vo.setExploreStatus("关闭");
						}
					}
				} else {
					vo.setExploreStatus("关闭");
				}
				// 设置资质警告标识：有警告：0；正常：1
				vo.setQualifyWarningFlag(advertiserQualifyWarningMap.getOrDefault(ad.getAdvertiser(), false) ? 0 : 1);
				adTicketAllVoList.add(vo);
				ticketIds.add(ticketId);
			}
			//按当日预算手动排序
			if("budgetDaily".equals(orderParam)){
				final String orderType = condition.getOrderType();
				Collections.sort(adTicketAllVoList, new Comparator<AdTicketAllVo>() {
					@Override
					public int compare(AdTicketAllVo a1, AdTicketAllVo a2) {
						if (a1.getBudgetDaily() > a2.getBudgetDaily()) {
							if("asc".equals(orderType)){
								return 1;
							}
							return -1;
						} else if (a1.getBudgetDaily().doubleValue() == a2.getBudgetDaily().doubleValue()){ // 也可以改为使用compareTo方法
							return 0;
						} else {
							if("asc".equals(orderType)){
								return -1;
							}
							return 1;
						}
					}
				});
			}
			adTicketAllVoList = this.getAdTicketAllVoList(condition.getPvStartTime(),condition.getPvEndTime(), ticketIds, adTicketAllVoList);

			//获取ocpc第二阶段的平均转化成本（CPA）
			OcpcStageCpaSearchDto ocpcStageCpaSearchDto =new OcpcStageCpaSearchDto();
			ocpcStageCpaSearchDto.setTicketIdList(ticketIds);
			//向前推6天达到查询7天的目的
			ocpcStageCpaSearchDto.setStartTime(DateUtil.dateTo8String(DateUtil.increaseDate(DateUtil.convertStr2Date(condition.getPvEndTime()),-6)));
			ocpcStageCpaSearchDto.setEndTime(condition.getPvEndTime());
			Map<Long, Double> ocpcSecondStageAvgCpaMap = dataparkOcpcIntegration.getOcpcSecondStageAvgCpaMap(ocpcStageCpaSearchDto);

			List<Dictionaries> domainNames = dictionariesService.findAll("shopstype");
			Map<String, String> domainNameMap = null;
			if(CollectionUtils.isNotEmpty(domainNames)) {
				domainNameMap = new HashMap<>(domainNames.size());
				for(Dictionaries domainName : domainNames) {
					domainNameMap.put(domainName.getTypecode(), domainName.getTypename());
				}
			} else {
				domainNameMap = Collections.emptyMap();
			}
			Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(ticketIds);
			for(AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
				adTicketAllVo.setTagName(tagNameMap.get(adTicketAllVo.getId()));
				adTicketAllVo.setDomainName(domainNameMap.getOrDefault(adTicketAllVo.getDomainCode(), null));
				adTicketAllVo.setSecondStageWeekAvgCpa(ocpcSecondStageAvgCpaMap.getOrDefault(adTicketAllVo.getId(), 0D));
				Integer expectCpaLi = mapExpectCpa.get(adTicketAllVo.getId() + "");
				if (expectCpaLi == null) {
					adTicketAllVo.setCpaExpectPrice(0D);
				} else {
					// The expected CPA is stored in li and shown in yuan. A missing config gives
					// 0.
					adTicketAllVo.setCpaExpectPrice(Money.ofLi(expectCpaLi).getYuan());
				}
			}

			//计算出请求量和ADX报价率
			Set<String> dailys = DateUtils.getDailyBetweenDate(DateUtil.convertStr2Date(condition.getPvStartTime()), DateUtil.convertStr2Date(condition.getPvEndTime()));
			final DecimalFormat df = new DecimalFormat("######0");
			AdTicket.AdTicketType searchAdTicketType = AdTicket.AdTicketType.getByType(condition.getType());
			List<String> positionIds = new ArrayList<>(adTicketAllVoList.size());

			// The ADX branches run only when a search type is given and it is neither activity nor
			// direct. A missing type, activity or direct all take the app-extension branch below.
			if (searchAdTicketType != null &&AdTicket.AdTicketType.TYPE_ACTIVITY!=searchAdTicketType &&AdTicket.AdTicketType.TYPE_DIRECT!=searchAdTicketType) {
				if(AdTicket.AdTicketType.TYPE_ADX_DIRECT == searchAdTicketType) {
					if(CollectionUtils.isNotEmpty(ticketIds)) {
						// 查询计划的ADX配置
						List<AdTicketAdx> adTicketAdxs = adTicketAdxMapperExt.findByTicketId(ticketIds);
						if(CollectionUtils.isNotEmpty(adTicketAdxs)) {
							for (AdTicketAllVo ad : adTicketAllVoList) {
								for (AdTicketAdx adTicketAdx : adTicketAdxs) {
									if (ad.getId().equals(adTicketAdx.getAdTicketId())) {
										ad.setAdxAe(adTicketAdx.getAdxAe());
										ad.setAdxSettleType(adTicketAdx.getAdxSettleType());
										ad.setAdxPrice(adTicketAdx.getAdxPrice() / 1000.0);
										ad.setAdxBudgetDaily(adTicketAdx.getAdxBudgetDaily() / 1000.0);
										break;
									}
								}

								this.getCountPv(condition.getPvStartTime(),condition.getPvEndTime(),ad.getId(),false);

								//获取请求量和ADX报价量
								int adxRequestCount = getAdxRequestCount(ad.getId().toString(), dailys);
								int adxOfferPriceCount = getAdxOfferPriceCount(ad.getId().toString(), dailys);
								ad.setRequestNum(adxRequestCount);
								ad.setOfferPriceNum(adxOfferPriceCount);
								if (adxRequestCount != 0) {
									// Offer rate is offers*100/requests, rounded half up to 2
									// places: 37 offers of 200 requests gives "18.50%". Zero
									// requests shows "0.00%".
									BigDecimal divide = new BigDecimal(adxOfferPriceCount * 100).divide(new BigDecimal(adxRequestCount), 2, BigDecimal.ROUND_HALF_UP);
									ad.setOfferPriceRate(divide + "%");
								} else {
									ad.setOfferPriceRate("0.00%");
								}
								// 曝光pv / adx报价量
								if (adxOfferPriceCount != 0) {
									// Exposure per offer works the same way: 150 open pv over 600
									// offers gives "25.00%".
									BigDecimal divide = new BigDecimal(ad.getOpenPv() * 100).divide(new BigDecimal(adxOfferPriceCount), 2, BigDecimal.ROUND_HALF_UP);
									ad.setOpenPvOfferPriceRate(divide + "%");
								} else {
									ad.setOpenPvOfferPriceRate("0.00%");
								}
							}
						}
					}
					//ADX消耗与广告位
					for(AdTicketAllVo vo : adTicketAllVoList){
						int adxCountConsumeForLi = this.getAdxCountConsume(condition.getPvStartTime(),condition.getPvEndTime(),vo.getId());
						//数据已经转换为元
						vo.setAdxConsume(NumberUtils.toDouble(String.valueOf(adxCountConsumeForLi)) / 1000.0);
						//获取广告位id
						String banners = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),RuleTypeEnum.GUANGGAOWEI.getValue(),vo.getId());
						if (StringUtils.isNotBlank(banners)) {
							//广告位id
							String positionId = banners.substring(2);
							vo.setPositionId(positionId);
							positionIds.add(positionId);
						}
					}
				}else if(AdTicket.AdTicketType.TYPE_ADX_INTERACT == searchAdTicketType) {
					for(AdTicketAllVo vo : adTicketAllVoList){
						int adxCountConsumeForLi = this.getAdxCountConsume(condition.getPvStartTime(),condition.getPvEndTime(),vo.getId());
						// For ADX interact tickets the ADX consume replaces the consume filled
						// earlier.
						vo.setConsume(NumberUtils.toDouble(String.valueOf(adxCountConsumeForLi)) / 1000.0);
						String banners = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),RuleTypeEnum.GUANGGAOWEI.getValue(),vo.getId());
						if (StringUtils.isNotBlank(banners)) {
							//广告位id
							String positionId = banners.substring(2);
							vo.setPositionId(positionId);
							positionIds.add(positionId);
						}
					}
				}
			}else {
				if (CollectionUtils.isNotEmpty(ticketIds)) {
					AdTicketAppExtendExample example = new AdTicketAppExtendExample();
					example.createCriteria().andTicketIdIn(ticketIds);
					List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(example);
					if(CollectionUtils.isNotEmpty(adTicketAppExtends)) {
						Map<Long, AdTicketAppExtend> adTicketAppExtendMap = adTicketAppExtends.stream()
								.collect(Collectors.toMap(a -> a.getTicketId(), a -> a));
						Map<Long, AdAssetsTemplateAssetsAdxAuditStatusDTO> adxAuditStatusMap = Maps.newHashMap();
						if(CollectionUtils.isNotEmpty(newAdxTypeTicketIds)) {
							List<AdAssetsTemplateAssetsAdxAuditStatusDTO> adxAuditStatusList = adAssetsTemplateAssetsMapperExt.findAdxAuditStatus(newAdxTypeTicketIds);
							if (CollectionUtils.isNotEmpty(adxAuditStatusList)) {
								adxAuditStatusMap = adxAuditStatusList.stream().collect(HashMap::new, (k,v) -> {AdAssetsTemplateAssetsAdxAuditStatusDTO dto = k.put(v.getTicketId(), v);}, HashMap::putAll);
							}
						}
						for (AdTicketAllVo vo : adTicketAllVoList) {
							AdTicketAppExtend adTicketAppExtend = adTicketAppExtendMap.get(vo.getId());
							if(adTicketAppExtend != null && AdTicket.AdTicketType.isNewAdx(vo.getType())) {
								if(adTicketAppExtend.getAdxPrice() != null) {
									vo.setAdxPrice(adTicketAppExtend.getAdxPrice()/1000.0);
								}
								if(adTicketAppExtend.getAdxBudgetDaily() != null) {
									vo.setAdxBudgetDaily(adTicketAppExtend.getAdxBudgetDaily()/1000.0);
								}
								if(adTicketAppExtend.getAdxTargetCpa() != null) {
									vo.setAdxTargetCpa(adTicketAppExtend.getAdxTargetCpa()/1000.0);
								}
								int adxCountConsumeForLi = this.getAdxCountConsumeByPangu(condition.getPvStartTime(),condition.getPvEndTime(),vo.getId());
								Double consume = NumberUtils.toDouble(String.valueOf(adxCountConsumeForLi)) / 1000.0;
								vo.setAdxConsume(consume);
								vo.setAdxCost(vo.getAdxConsume());
								if(vo.getAdxCost() != null) {
									if(vo.getEntranceClickPv() != null) {
										BigDecimal entranceClickPvBigDecimal = new BigDecimal(vo.getEntranceClickPv());
										if(entranceClickPvBigDecimal.compareTo(new BigDecimal(BigInteger.ZERO)) != 0) {
											// CPC is the ADX cost over entrance clicks, rounded
											// half up to 4 places. It is left unset when there are
											// no clicks.
											double divide = new BigDecimal(vo.getAdxCost()).divide(entranceClickPvBigDecimal, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
											vo.setAdxCpcCost(divide);
										}
									}
									if(vo.getEntranceOpenPv() != null) {
										BigDecimal entranceOpenPvBigDecimal = new BigDecimal(vo.getEntranceOpenPv());
										if(entranceOpenPvBigDecimal.compareTo(new BigDecimal(BigInteger.ZERO)) != 0) {
											// CPM is rounded to 4 places before the factor 1000 is
											// applied: 12.5 over 5000 opens gives 0.0025, then
											// 2.5.
											double divide = new BigDecimal(vo.getAdxCost()).divide(entranceOpenPvBigDecimal, 4, BigDecimal.ROUND_HALF_UP).
													multiply(new BigDecimal(1000)).doubleValue();
											vo.setAdxCpmCost(divide);
										}
									}
								}
								vo.setAdxPriceType(adTicketAppExtend.getAdxPriceType());
								vo.setAdxId(adTicketAppExtend.getAdxId());
								vo.setRiskControl(adTicketAppExtend.getRiskControl());

								// A ticket with no audit row gets an empty DTO, so its audit
								// status and message stay null.
								AdAssetsTemplateAssetsAdxAuditStatusDTO adAssetsTemplateAssetsAdxAuditStatusDTO = adxAuditStatusMap.getOrDefault(vo.getId(), new AdAssetsTemplateAssetsAdxAuditStatusDTO());
								vo.setAdxAuditStatus(adAssetsTemplateAssetsAdxAuditStatusDTO.getAdxAuditStatus());
								vo.setAdxAuditMessage(adAssetsTemplateAssetsAdxAuditStatusDTO.getOppoAuditMessage());
								vo.setAdxAssetsFillRate(adTicketAssetsTemplateAssetsService.findAssetsFillRate(vo.getId()));
							}
						}
					}
				}
			}

			if(CollectionUtils.isNotEmpty(positionIds)) {
				QueryAppAdPositionDTO queryAppAdPositionDto = new QueryAppAdPositionDTO();
				queryAppAdPositionDto.setPositionIds(positionIds);
				List<AppEntranceAdRO> appEntranceAdROList = newAppEntranceFacadeIntegration.getPositionList(queryAppAdPositionDto);
				if(CollectionUtils.isNotEmpty(appEntranceAdROList)) {
					// Here too, a duplicate position id makes toMap throw.
					Map<String, AppEntranceAdRO> map = appEntranceAdROList.stream().collect(Collectors.toMap(AppEntranceAdRO::getPositionId, appEntranceAdRO -> appEntranceAdRO));
					for(AdTicketAllVo vo : adTicketAllVoList) {
						AppEntranceAdRO ro = map.get(vo.getPositionId());
						if(ro != null) {
							vo.setPositionName(ro.getAppEntranceName());
							// The code is zero-padded to six digits: code 42 becomes "000042-"
							// followed by the entrance id.
							vo.setPositionIdCodeName(String.format("%06d", ro.getCode()) + "-" + ro.getAppEntranceId());
						}
					}
				}
			}

			//排序
			if (StringUtils.isNotBlank(condition.getSortName())) {
				// A caller-given sort runs last, after every field is filled, and overrides the
				// budget order above.
				ListOrderUtils.sortList(adTicketAllVoList, condition.getSortName(), condition.getSortType());
			}
			pagination.setPageSize(condition.getPageSize());
			pagination.setPageNo(condition.getPageNum());
			pagination.setList(adTicketAllVoList);
			pagination.setTotalCount(totalcount);
			return pagination;
		}
		// With no advertisers matching, the result is an empty page.
		return pagination;
	}


}
