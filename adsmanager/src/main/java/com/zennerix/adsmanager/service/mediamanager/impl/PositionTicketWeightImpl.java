/*
 * Spring service behind the position-ticket weight screens: it reads and writes per-position
 * ticket weights and intervention factors in the database and mirrors each change into Redis
 * hashes that are keyed by position and have one field per ticket id. Two weight stores coexist:
 * the older one (adTicketPostitionWeightExt with the POSTIONWEIGHTKEY hash) holds intervention
 * factors, and the newer AdTicketPositionWeightNew table is cached through the jedisUpdater under
 * TicketKeyGenerator.positionTicketWeightNew. Each write method changes the database row first and
 * then updates Redis with the same position and ticket id. Database values are percentages, while
 * Redis holds fractions divided by 100. The available-ticket search starts from a simulated ticket
 * list for the position, narrows it by advertiser, status, OCPC and tag filters, pages it with
 * PageHelper, and then fills in display fields for each row on the page.
 */
package com.zennerix.adsmanager.service.mediamanager.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOcpcMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.dal.mapper.mediamanager.AdTicketPositionWeightNewMapper;
import com.zennerix.adsmanager.dal.mapper.mediamanager.ext.AdTicketPositionWeightMapperExt;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdTicketSimulationIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdWeightTicketIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeight;
import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeightNew;
import com.zennerix.adsmanager.model.dto.AdTicketPositionWeightNewDTO;
import com.zennerix.adsmanager.model.dto.AvilableTicketSearchDto;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.dto.mediamanager.PositionWeightDto;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.AdTicketPositionWeightVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.mediamanager.PositionTicketWeightService;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.Updater;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PositionTicketWeightImpl implements PositionTicketWeightService{
	
	private static final Logger log = LoggerFactory.getLogger(PositionTicketWeightImpl.class);
	
	@Autowired
	private AdShopIntegration adShopIntegration;
	@Autowired
	private AdTicketPositionWeightMapperExt adTicketPostitionWeightExt;
	@Autowired
	private ProdWeightTicketIntegration ProdWeightTicketIntegration;
	@Autowired
	private RedisClient redisClient;
	@Autowired
	private RedisNewClient redisNewClient;
	@Autowired
	private AdTicketMapper adTicketMapper;
	@Autowired
	private Mapper mapper;  
	@Autowired
	private AdTicketPositionWeightNewMapper adTicketPositionWeightNewMapper;
	@Autowired
	@Qualifier("jedisUpdater")
	private Updater updater;
	@Autowired
	private ProdTicketSimulationIntegration prodTicketSimulationIntegration;
	@Autowired
	private ProdPullerIntegration prodPuller;
	@Autowired
	private AdTicketOcpcService adTicketOcpcService;
	@Autowired
	private DictionariesMapper dictionariesMapper;
	@Autowired
	private AdTicketOcpcMapper adTicketOcpcMapper;
	@Autowired
	private AdTicketTagConfService adTicketTagConfService;

	/**
	 * Prefix of the per-position hash of intervention factors, stored as fractions (85 becomes
	 * 0.85). updateWeightRedis writes it and getWeightRedis reads it, both in database
	 * POSTIONARPUDB.
	 */
	public static final String POSTIONWEIGHTKEY = "AD:WEIGHT:POSITION_TICKET:";
	public static final String TICKETARPUKEY = "AD:ARPU:TICKET:";
	/**
	 * Redis database index passed to every redisNewClient read and write of weights here.
	 */
	public static final int POSTIONARPUDB = 0;
	public static final String ADTICKETALL = "AD:TICKET:ALL";
	private static final int POSITIONBLACK = 0;
	private static final String POSITIONBLACKKEY = "AD:FILTER:POSITION:DEFINED:BLACKLIST2";
	private static final String POSITIONWHITEKEY = "AD:FILTER:POSITION:DEFINED:WHITELIST2";
	private static final String WHITEKEY = "AD:FILTER:POSITION:DEFINED:WHITECONF2";
	public static final String CERTIFICATEREALKEY = "certificate:real:key";
	public static final int LABELDB = 6;
	public static final String LABELBLACKKEY = "app:black";
	/**
	 * Separator for the ticket id list in PositionWeightDto.ticketIdChar.
	 */
	private static final String SPILT_CHAR = ",";
	/**
	 * Status-code prefix for paused tickets: "2-5" means status 2 with pause reason 5, and the
	 * same form is the dictionary key for that reason.
	 */
	private static final String STR_TWO = "2-";
	
	@Override
	public Pagination findAll(CommonSearchDto search) {
		String positionId = search.getPositionId();
		//查询当前广告位ID的黑名单
		Set<String> positionBlackIds = getPositionBlackIds(positionId);
		// The position's blacklisted ticket ids travel to the mapper query as the search's
		// ticketIds.
		search.setTicketIds(positionBlackIds);
		List<AdTicketPositionWeightVo> lists = adTicketPostitionWeightExt.findAll(search);
		// Taken before slicing so the Pagination reports the full row count, not the page size.
		int total = lists.size();
		for(AdTicketPositionWeightVo vo : lists){
			String ticketId = vo.getTicketId().toString();
			// Fetches ARPU for each row, one integration call per ticket, for all rows and not
			// just the current page.
			vo.setArpu(ProdWeightTicketIntegration.getTicketArpu(new BigInteger(ticketId), positionId));
			// A ticket missing from the weight hash defaults to "0", so new BigDecimal never gets
			// null and such tickets sort last.
			String weight = StringUtils.defaultString(redisNewClient.hGet(TicketKeyGenerator.Weight.getWeight(positionId).generateKey(),ticketId,POSTIONARPUDB),"0");
			vo.setWeight(new BigDecimal(weight));
			// Shown as a percentage: a stored 0.85 displays as 85.0, and a missing entry as 100.0.
			vo.setInterventionFactor(getWeightRedis(positionId, vo.getTicketId()));
			vo.setPositionId(positionId);
		}
		// Sorting has to happen before slicing so that page boundaries follow descending weight.
		ListOrderUtils.sortList(lists, "weight", "DESC");
		//完成排序后需要获取当前页的list
		lists = ListUtil.getTotalPage(lists, lists.size(), search.getPageNum(), search.getPageSize());
		Pagination results = new Pagination(search.getPageNum(),search.getPageSize(),total,lists);
		return results;
	};
	
	@Override
	public PageInfo findAllNew(AdTicketPositionWeightNewDTO search) {
		// PageHelper applies only to the next query on this thread, so startPage has to sit
		// directly before findAll.
		PageHelper.startPage(search.getPageNum(),search.getPageSize());
		 List<AdTicketPositionWeightNew> lists = adTicketPositionWeightNewMapper.findAll(search);
		
		 return new PageInfo(lists);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class,timeout = 10)
	public void updateOrInsert(AdTicketPositionWeightNew model) throws Exception{
		
        String list = model.getList();
		if (model.getId() != null) {
			// Cleared so the selective update keeps the row's original creator.
			model.setCreateUser(null);
			AdTicketPositionWeightNew adTicketPositionWeightNew = adTicketPositionWeightNewMapper.selectByPrimaryKey(model.getId());
			if (adTicketPositionWeightNew == null) {
				throw new NullPointerException("该Id对应的数据不存在");
			}
			model.setUpdateTime(new Date());
			adTicketPositionWeightNewMapper.updateByPrimaryKeySelective(model);
			// The ticket id comes from the stored row, since the Redis field name needs it and the
			// request may omit it.
			model.setTicketId(adTicketPositionWeightNew.getTicketId());
			updateRedisCache(model);
		} else if (StringUtils.isNotBlank(list)) {
			// The list is a JSON array of TicketDTO, each carrying a ticketId and a ticketName.
			List<AdTicketPositionWeightNew.TicketDTO> ticketDTOS = JSONObject.parseArray(list, AdTicketPositionWeightNew.TicketDTO.class);

			/**
			 * 针对批量录入一组

			 */
			for (AdTicketPositionWeightNew.TicketDTO ad : ticketDTOS) {
				AdTicketPositionWeightNew adTicketPositionWeightNew = new AdTicketPositionWeightNew();
				// Copies the shared fields (position, weight and so on) from the request, then
				// sets each ticket's own id and name on top.
				BeanUtils.copyProperties(model, adTicketPositionWeightNew);
				adTicketPositionWeightNew.setTicketId(ad.getTicketId());
				adTicketPositionWeightNew.setTicketName(ad.getTicketName());
				// A duplicate position and ticket pair aborts the whole batch, and
				// rollbackFor=Exception rolls back rows inserted earlier in the loop. Redis
				// entries written before the failure are outside the transaction.
				if (exist(adTicketPositionWeightNew)) {
					throw new Exception("广告位:" + adTicketPositionWeightNew.getPositionCode() + ",广告券:" + adTicketPositionWeightNew.getTicketId() + "对应的数据已经存在");
				}
				adTicketPositionWeightNew.setCreateTime(new Date());
				adTicketPositionWeightNew.setUpdateTime(new Date());
				adTicketPositionWeightNewMapper.insertSelective(adTicketPositionWeightNew);
				updateRedisCache(adTicketPositionWeightNew);
			}
		}
	}
	
	/**
	 * True when findAll with this position code and ticket id returns at least one row.
	 */
	private boolean exist(AdTicketPositionWeightNew adTicketPositionWeightNew) {
		AdTicketPositionWeightNewDTO dto = new AdTicketPositionWeightNewDTO();
		dto.setPositionCode(adTicketPositionWeightNew.getPositionCode());
		dto.setTicketId(adTicketPositionWeightNew.getTicketId());
		List<AdTicketPositionWeightNew> all = adTicketPositionWeightNewMapper.findAll(dto);
		return CollectionUtils.isNotEmpty(all) ? true: false;
	}

	@Override
	@Transactional(rollbackFor = Exception.class,timeout = 10)
	public void delete(AdTicketPositionWeightNew model) {
		AdTicketPositionWeightNew adTicketPositionWeightNew = adTicketPositionWeightNewMapper.selectByPrimaryKey(model.getId());
		if(adTicketPositionWeightNew == null) {
			throw new NullPointerException("该Id对应的数据不存在");
		}

		model.setStatus(-1);
		model.setUpdateTime(new Date());
		adTicketPositionWeightNewMapper.updateByPrimaryKeySelective(model);
		removeRedisCache(adTicketPositionWeightNew);

	}

	private void removeRedisCache(AdTicketPositionWeightNew model) {
		// Drops only this ticket's field from the position's hash, leaving the other tickets'
		// weights in place.
		updater.hremove(TicketKeyGenerator.positionTicketWeightNew(model.getPositionId()),model.getTicketId().toString());
	}

	private void updateRedisCache(AdTicketPositionWeightNew model) {
		// Converts the percentage to a fraction with 4 decimals, using rounding mode 4 (HALF_UP):
		// 12.345 becomes 0.12345, which rounds to 0.1235.
		String value = model.getWeight().divide(new BigDecimal("100"), 4, 4).toString();
		updater.hupdate(TicketKeyGenerator.positionTicketWeightNew(model.getPositionId()),
				model.getTicketId().toString(), value);
	}


	/**
	 * 查询当前广告位ID的黑名单
	 * @param positionId
	 * @return
	 */
	private Set<String> getPositionBlackIds(String positionId) {
		// The set removes duplicate ids that the mapper returns.
		Set<String> sets = Sets.newHashSet();
		sets.addAll(adTicketMapper.findPositionBlackIds(positionId));
		return sets;
	}

	@Override
	public void updatePositionWeight(PositionWeightDto record) {
		Double factor = record.getInterventionFactor();
		String positionId = record.getPositionId();
		List<String> ticketRequest = getTicketIdList(record.getTicketIdChar());
		//数据库参与方案中的广告券
		List<Long> ticketIds = adTicketPostitionWeightExt.getTicketIdsByPosition(positionId);
		for (String ticketId : ticketRequest) {
			// A non-numeric token becomes ticket 0 in the database, while Redis still receives the
			// raw string as its field.
			Long ticket = NumberUtils.toLong(ticketId);
			AdTicketPositionWeight result = new AdTicketPositionWeight(positionId,ticket,factor);
			result.setWeight(record.getWeight());
            if (CollectionUtils.isNotEmpty(ticketIds)
					&& ticketIds.contains(ticket)) {
            	adTicketPostitionWeightExt.updateByRecord(result);
            }else {
            	adTicketPostitionWeightExt.insertSelective(result);
            }
			updateWeightRedis(positionId, ticketId, factor.toString());
		}

	}

	/**
	 * 更新广告位下广告券权重redis（干预因子）
	 * @param ticketId
	 * @param factor
	 */
	@Override
	public void updateWeightRedis(String positionId,String ticketId, String factor) {
		// Percentage to fraction: "85" becomes 0.85. A null or non-numeric factor falls back to
		// 100, giving 1.0.
		Double value = NumberUtils.toDouble(factor, 100.0) / 100.0;
		redisNewClient.hset(POSTIONWEIGHTKEY + positionId, ticketId, value.toString(), POSTIONARPUDB, null);
		
	}

	@Override
	public int findAvalibaleTicketCount(String positionId) {
		return adTicketMapper.findAvalibaleTicketCount(positionId);
	}

	/**
	 * An empty or null set gives an empty list. A non-numeric id throws NumberFormatException.
	 */
	private List<Long> getLongIds(Set<String> positionBlackIds) {
		List<Long> blackIds = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(positionBlackIds)) {
			Iterator<String> iterator = positionBlackIds.iterator();
			while(iterator.hasNext()) {
				String id = iterator.next();
				blackIds.add(Long.valueOf(id));
			}
		}
		
		return blackIds;
	}
	
	@Override
	@Deprecated
	public Pagination findAvalibaleTicketList(CommonSearchDto dto) throws Exception{
		Pagination pagination = new Pagination();
		// The total comes from a separate count query by position, independent of the dto's other
		// filters.
		int totalCount = adTicketMapper.findAvalibaleTicketCount(dto.getPositionId());
		pagination.setTotalCount(totalCount);
		List<AdTicket> avalibaleTicketList = adTicketMapper.findAvalibaleTicketList(dto);
		List<AdTicketVo> returnList = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(avalibaleTicketList)) {
			StringBuilder idsSb = new StringBuilder();
			for(AdTicket ticket : avalibaleTicketList) {
				AdTicketVo vo = new AdTicketVo();
				mapper.map(ticket,vo);
				if(ticket.getPrice() != null) {
					// Stored price is in thousandths: 12345 becomes 12.345, and a null price
					// becomes 0.0.
					vo.setPrice(ticket.getPrice().intValue() / 1000.0);
				}else {
					vo.setPrice(0.0);
				}
				// Builds a comma-joined advertiser id list with no leading comma. Repeated
				// advertisers stay in the list.
				if(idsSb.length() == 0) {
					idsSb.append(vo.getAdvertiser());
				}else {
					idsSb.append("," + vo.getAdvertiser());
				}
				returnList.add(vo);
			}
			List<AdvertiserDto> list = adShopIntegration.findAdShopMsgs(idsSb.toString());
			Map<Integer,String> mapAdvertiser = new HashMap<>();
			if(CollectionUtils.isNotEmpty(list)) {
				list.stream().forEach(advertiserDto -> mapAdvertiser.put(advertiserDto.getId(),advertiserDto.getCompany()));
			}
			if(CollectionUtils.isNotEmpty(list)) {
				for(AdTicketVo vo : returnList) {
					// An advertiser the shop service did not return leaves a null name.
					vo.setAdvertiserName(mapAdvertiser.get(vo.getAdvertiser().intValue()));
				}
			}
		}
		pagination.setList(returnList);
		return pagination;
	}

	@Override
	public PageInfo<AdTicketAllVo> getAvailableTicket(AvilableTicketSearchDto dto) throws Exception{

		// 通过广告位ID，查询广告券列表
		List<String> availableTicketId = prodTicketSimulationIntegration.simulate(dto.getPositionId());
		// The sentinel "-1" keeps the id filter from being empty while matching no ticket.
		if (CollectionUtils.isEmpty(availableTicketId)) {
			//查询不到可用券，传一个不可能的id
			availableTicketId.add("-1");
		}
		dto.setTicketIdList(availableTicketId);
		//根据广告券Id获取列表是否支持OCPC
		List<Long> ticketIdListConvert = dto.getTicketIdList().stream().map(t -> Long.valueOf(t)).collect(Collectors.toList());
		List<AdTicketOcpcConf> ocpcConfList = adTicketOcpcMapper.selectByTicketIdList(ticketIdListConvert);
		// Keyed by ticket id string, holding isSupportOcpc as a string for the per-row lookup.
		Map<String, String> mapAdTicketOcpcConf = new HashMap<>();//<ticket_ids,ocpc_conf>
		for(AdTicketOcpcConf adTicketOcpcConf:ocpcConfList) {
			mapAdTicketOcpcConf.put(adTicketOcpcConf.getTicketId()+"", adTicketOcpcConf.getIsSupportOcpc()+"");
		}
		List<AdvertiserDto> advertiserList = getAdvertiserList(dto);
		//id - advertiser
		Map<Integer,String> advertiserNameMap = Collections.EMPTY_MAP;
		//id - sale
		Map<Integer,String> advertiserSaleMap =  Collections.EMPTY_MAP;
		List<Integer> advertiserIds = new ArrayList<>(20);
		if(CollectionUtils.isNotEmpty(advertiserList)) {
			// Null company and sale become "" because Collectors.toMap rejects null values. A
			// repeated advertiser id throws IllegalStateException.
			advertiserNameMap = advertiserList.stream().collect(Collectors.toMap(AdvertiserDto::getId, a -> a.getCompany()==null ? "":a.getCompany()));
			advertiserSaleMap = advertiserList.stream().collect(Collectors.toMap(AdvertiserDto::getId, a -> a.getSale()==null ? "":a.getSale()));
			advertiserIds = advertiserList.stream().map(a -> a.getId()).collect(Collectors.toList());
		}
		boolean queryAdvertiserFlag = false;
		if (StringUtils.isNotBlank(dto.getAdvertiseIdOrName()) || StringUtils.isNotBlank(dto.getAe()) || StringUtils.isNotBlank(dto.getSale())) {
			queryAdvertiserFlag = true;
		}
		if (queryAdvertiserFlag) {
			//上面查询不到开发，传一个不可能的值进去，保证查询不到数据
			advertiserIds.add(-1);
			dto.setAdvertiserIdList(advertiserIds);
		}
		String code = dto.getStatusCode();
		if (StringUtil.isNotBlank(code)) {
			// "2-5" sets pauseReason 5 through substring(2), and any other code such as "1" is
			// parsed as the status.
			if (code.contains(STR_TWO)) {
				dto.setPauseReason(Integer.parseInt(code.substring(2)));
			} else {
				dto.setStatus(Short.valueOf(code));
			}
		}
		// Must run before startPage, because its mapper and service calls would otherwise take the
		// paging.
		this.dealSearchdto(dto);
		Page<AdTicketAllVo> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize());
		List<AdTicketAllVo> availableTicketList = adTicketMapper.getAvailableTicket(dto);
		Map<String, String> dictionariesMap = this.getDictionaries("adstatus");
		List<Long> pageTicketIds = Lists.newArrayList();
		// Under PageHelper the returned list is the Page itself, so enriching these objects also
		// changes what page.toPageInfo returns.
		for (AdTicketAllVo vo : availableTicketList) {
			// Settlement types 1, 4 and 5 keep budget in thousandths (50000 becomes 50.0), and
			// other types pass through unchanged.
			if (1 == vo.getSettleType() || 4 == vo.getSettleType() || 5 == vo.getSettleType() ) {
				vo.setBudgetDaily(vo.getBudgetDaily() / 1000.0);
			} else {
				vo.setBudgetDaily(vo.getBudgetDaily());
			}
			Long todayConsume = this.getTodayConsume(vo.getId());
			vo.setAdvertiserName(advertiserNameMap.get(vo.getAdvertiser().intValue()));
			// Consumption is shown only for types 1, 4 and 5: 2500 becomes 2.5, and all other
			// types show 0.
			vo.setConsume(1 == vo.getSettleType() || 4 == vo.getSettleType() || 5 == vo.getSettleType()? NumberUtils.toDouble(String.valueOf(todayConsume)) / 1000.0 : 0);
			vo.setSale(advertiserSaleMap.get(vo.getAdvertiser().intValue()));
			// A paused ticket with a reason looks up "2-" plus the reason, such as "2-3". Every
			// other ticket looks up its status code, such as "1".
			if (vo.getStatus() == 2 && vo.getPauseReason() != null) {
				vo.setPauseReason(dictionariesMap.get(STR_TWO + vo.getPauseReason()));
			} else {
				vo.setPauseReason(dictionariesMap.get(vo.getStatus() + ""));
			}
			// Tickets with no OCPC configuration report 0.
			vo.setIsSupportOcpc(StringUtil.isBlank(mapAdTicketOcpcConf.get(vo.getId()+""))?0:Integer.parseInt(mapAdTicketOcpcConf.get(vo.getId()+"")));
			pageTicketIds.add(vo.getId());

		}
		//查询分类标签名称
		Map<Long,String> tagNameMap = adTicketTagConfService.findClassifyTagName(pageTicketIds);
		for (AdTicketAllVo adTicketAllVo : availableTicketList) {
			adTicketAllVo.setTagName(tagNameMap.get(adTicketAllVo.getId()));
		}
		return page.toPageInfo();
	}
	

	/**
	 * Returns the stored fraction as a percentage, and a missing entry counts as 1.0, giving
	 * 100.0.
	 */
	private Double getWeightRedis(String positionId, Long ticketId) {
		String result = redisNewClient.hGet(POSTIONWEIGHTKEY + positionId,ticketId.toString(),POSTIONARPUDB);
		return NumberUtils.toDouble(result, 1.0)*100;
	}
	
	private static List<String> getTicketIdList(String ticketStr){
		// StringUtils.split drops empty tokens ("1,,2" gives ["1","2"]). The result is fixed-size,
		// so callers cannot add to it.
		if(StringUtils.isBlank(ticketStr)) return Lists.newArrayList();
		return Arrays.asList(StringUtils.split(ticketStr, SPILT_CHAR));
	}

	
	public Long getTodayConsume(Long ticketId) {
		// 广告券今天消耗
		Long consume = prodPuller.fetchBudgetOfDailyCount(ticketId.toString(),
				DateUtil.dateTo8String1(new Date()));
		// A null from the puller, meaning no consumption recorded, is reported as 0.
		return consume == null ? 0L : consume;
	}
	
	private void dealSearchdto(AvilableTicketSearchDto condition) {
		// When none of settleType, ocpcTicket or tagCode is set, the id list is left exactly as
		// the caller built it.
		if (condition.getSettleType() == null && condition.getOcpcTicket() == null && condition.getTagCode() == null) {
			return;
		}
		List<Long> allOcpcTicket = adTicketOcpcService.findAllOcpcTicket();
		List<String> allOcpcTicketConvert = allOcpcTicket.stream().map(a -> a.toString()).collect(Collectors.toList());
		if(null != condition.getOcpcTicket() && condition.getOcpcTicket() ){ //查OCPC券
			if (CollectionUtils.isEmpty(allOcpcTicket)) {
				// With no OCPC tickets at all, "-1" makes the OCPC filter match nothing. That same
				// list also feeds the exclusion below.
				allOcpcTicketConvert.add("-1");
			}
			if(CollectionUtils.isEmpty(condition.getTicketIdList())){
				condition.setTicketIdList(allOcpcTicketConvert);
			}else{//取交集
				if(CollectionUtils.isNotEmpty(allOcpcTicketConvert)){
					List<String> ticketIds = condition.getTicketIdList();
					// retainAll narrows the dto's own list in place, keeping only OCPC tickets.
					ticketIds.retainAll(allOcpcTicketConvert);
					condition.setTicketIdList(ticketIds);
				}
			}
		}
		//oCPX券的tab中广告券就不应该出现结算方式为CPC的广告券
		if(null != condition.getSettleType() && condition.getSettleType().equals((short)1)){
			// Settlement type 1 excludes every OCPC ticket, whatever ocpcTicket says.
			condition.setExcludeTicketIdList(allOcpcTicketConvert);
		}
		//标签分类
		if( null != condition.getTagCode()){
			List<Long> tagCodeTicketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
			List<String> tagCodeTicketIdsConvert = tagCodeTicketIds.stream().map(t -> t.toString()).collect(Collectors.toList());
			// Tag ids only narrow a non-empty list. An empty list stays empty and is turned into
			// the sentinel below.
			if(CollectionUtils.isNotEmpty(tagCodeTicketIdsConvert)){
				List<String> list = condition.getTicketIdList();
				if(CollectionUtils.isNotEmpty(list)){
					list.retainAll(tagCodeTicketIdsConvert);
				}
				condition.setTicketIdList(list);
			}
		}
		List<String> finalTickets = condition.getTicketIdList();
		if (CollectionUtils.isEmpty(finalTickets)) {
			// An intersection that removed everything falls back to "-1", so the query returns
			// nothing instead of running with an empty filter.
			finalTickets.add("-1");
			condition.setTicketIdList(finalTickets);
		}
	}

	public Map<String, String> getDictionaries(String typegroupid) {
		List<Dictionaries> list = dictionariesMapper.findAll(typegroupid);
		// Maps typecode to typename. When a typecode repeats, the later row wins.
		Map<String, String> map = new HashMap<>(list.size());
		for (Dictionaries dictionaries : list) {
			map.put(dictionaries.getTypecode(), dictionaries.getTypename());
		}
		return map;
	}

	private List<AdvertiserDto> getAdvertiserList(AvilableTicketSearchDto dto) throws Exception {
		// 广告主列表
		AdvertiserDto search = new AdvertiserDto();
        String advertiseIdOrName = dto.getAdvertiseIdOrName();
		if (StringUtils.isNotBlank(dto.getAdvertiseIdOrName())) {
			// Digits-only input is treated as an advertiser id, and anything else as a company
			// name. A digit string larger than Integer.MAX_VALUE throws NumberFormatException.
			if(StringUtils.isNumeric(advertiseIdOrName)){
				search.setId(Integer.valueOf(advertiseIdOrName));
			}else {
				search.setCompany(advertiseIdOrName);
			}
			
		}
		// Sale and ae are copied even when blank.
		search.setSale(dto.getSale());
		search.setAe(dto.getAe());
		return adShopIntegration.getAdShopList(search);
	}

}
