/*
 * Answers ad-position searches by turning search criteria into QueryAppEntranceParamDTO queries on
 * NewAppEntranceFacadeIntegration, then converting the returned AppEntranceAdRO rows into
 * AdpositionVo, ProvideAppDto or per-app-key maps. Ticket-based searches first read a
 * comma-separated position-id string from AdRulesMapper, drop its first two characters and use the
 * remaining ids to filter or order the results. The paged methods let the facade page through
 * getPage; the one exception is findAll with a ticket, which merges two unpaged lists and pages
 * them in memory. AdPositionMapper handles only the local app-business existence check and insert.
 * Two static helpers keep Redis rotation hashes keyed by a stored time value, and writing a field
 * into one mode's hash deletes it from the other.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdPositionMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.utils.DataParkUtils;
import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityAppBusiness;
import com.zennerix.adsmanager.model.dto.AdPositionSearchDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdpositionVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.service.adkeeper.AdPositionService;
import com.zennerix.adsmanager.utils.AppEntityConvertHelper;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCountByAppKeyVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceMinOnlineTimeByAppKeyVO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Adposition表相关操作服务
 *
 */
@Service
public class AdPositionServiceImpl implements AdPositionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(AdPositionServiceImpl.class);
	/**
	 * Number of leading characters dropped from the stored ticket rule string before it is split
	 * into position ids.
	 */
	private static final int TWO = 2;
	/**
	 * Redis key whose value is the time suffix appended to the rotation hash keys; when it is
	 * absent the rotation helpers write nothing.
	 */
	private static final String AAKT = "act:app:key:time";
	/**
	 * Redis database index used by every read, write and delete in the rotation helpers.
	 */
	private static final Integer DB = 5;
	/**
	 * Prefixes of the random-rotation and weight-rotation hash keys; mergeKey appends a colon and
	 * the time value to each.
	 */
	private static final String AR = "act:radom";
	private static final String AW = "act:weight";
	@Autowired
	private AdPositionMapper adPositionMapper;
	@Autowired
	private AdRulesMapper adRulesMapper;

	@Autowired
	private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

	/**
	 * 按条件查询所有Adpositon数据
	 */
	@Override
	public Pagination findAll(AdPositionSearchDto condition) {
		List<AppEntranceAdRO> queryResult = Lists.newArrayList();
		String appKeyOrNameKeywords = null;
		Long mediaClassId = null;
		Long mediaChildClassId = null;
		Long ticketId = null;
		String entranceName = null;
		int totalCount = 0;
		if (null != condition) {
			// appName appKey模糊查询
			if (StringUtils.isNotBlank(condition.getMediaName())) {
				appKeyOrNameKeywords = condition.getMediaName().trim();
			}
			// Class ids are used only when they consist entirely of digits, so a non-numeric value
			// is dropped as a filter and never reaches Long.valueOf.
			if (StringUtil.isNotBlank(condition.getMediaClassId()) && StringUtils.isNumeric(condition.getMediaClassId())) {
				mediaClassId = Long.valueOf(condition.getMediaClassId());
			}
			if (StringUtil.isNotBlank(condition.getMediaChildClassId())
					&& StringUtils.isNumeric(condition.getMediaChildClassId())) {
				mediaChildClassId = Long.valueOf(condition.getMediaChildClassId());
			}
			// 入口名称/code模糊匹配
			if (StringUtil.isNotBlank(condition.getEntranceName())) {
				entranceName = condition.getEntranceName().trim();
			}
			ticketId = condition.getAdTicketId();
		}
		// With a ticket, the positions the ticket targets come first and every other matching
		// position follows, then the merged list is paged in memory.
		if (null != ticketId) {
			// 按广告券匹配广告位列表，分两次查询
			String result = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
					RuleTypeEnum.GUANGGAOWEI.getValue(), condition.getAdTicketId());
			if (StringUtil.isNotBlank(result)) {
				// Drops the first two characters of the stored rule, so a value whose remainder
				// after them is "101,102" yields the position ids ["101","102"].
				result = result.substring(TWO);
				String[] resultArray = result.split(",");
				List<String> appkeyList = Arrays.asList(resultArray);
				// 1.查询媒体指定广告位
				QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
				paramDTO.setPositionIds(appkeyList);
				paramDTO.setAppKeyOrProviderNameKeywords(appKeyOrNameKeywords);
				paramDTO.setMediaSysType(condition.getMediaType());
				paramDTO.setMediaClassId(mediaClassId);
				paramDTO.setMediaChildClassId(mediaChildClassId);
				paramDTO.setEntranceNameOrCode(entranceName);
				paramDTO.setCouponsPutinFlag(condition.getCouponsPutinFlag());
				paramDTO.setPutinType(condition.getPutinType());
				paramDTO.setAdType(condition.getAdType());
				paramDTO.setPositionType(condition.getPositionType());
				paramDTO.setPositionScene(condition.getPositionScene());
				paramDTO.setTicketType(condition.getTicketType());
				paramDTO.setDockingMethod(condition.getDockingMethod());
				paramDTO.setCountry(condition.getCountry());
				// First query applies the same filters, restricted to the ticket's position ids,
				// and is unpaged.
				List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
				// 2.查询非指定广告位
				paramDTO = new QueryAppEntranceParamDTO();
				paramDTO.setAppKeyOrProviderNameKeywords(appKeyOrNameKeywords);
				paramDTO.setMediaSysType(condition.getMediaType());
				paramDTO.setMediaClassId(mediaClassId);
				paramDTO.setMediaChildClassId(mediaChildClassId);
				paramDTO.setEntranceNameOrCode(entranceName);
				paramDTO.setCouponsPutinFlag(condition.getCouponsPutinFlag());
				paramDTO.setPutinType(condition.getPutinType());
				paramDTO.setAdType(condition.getAdType());
				paramDTO.setPositionType(condition.getPositionType());
				// Excludes the entries the first query already returned, so no position appears
				// twice in the merged list; no sort field is set, so order within this second
				// group is whatever the facade returns.
				paramDTO.setNotInIds(appEntranceAdRos.stream().map(AppEntranceAdRO::getId).collect(Collectors.toList()));
				paramDTO.setPositionScene(condition.getPositionScene());
				paramDTO.setTicketType(condition.getTicketType());
				paramDTO.setDockingMethod(condition.getDockingMethod());
				paramDTO.setCountry(condition.getCountry());
				appEntranceAdRos.addAll(newAppEntranceFacadeIntegration.getAllList(paramDTO));
				// Slices the merged list by page number and size, while totalCount is the full
				// merged size; for example 3 targeted plus 40 other positions gives 43.
				queryResult = ListUtil.getTotalPage(appEntranceAdRos, appEntranceAdRos.size(), condition.getPageNum(),
						condition.getPageSize());
				totalCount = appEntranceAdRos.size();
			}
		}

		Pagination pagination = new Pagination();
		pagination.setPageSize(condition.getPageSize());
		pagination.setPageNo(condition.getPageNum());
		pagination.setTotalCount(totalCount);
		// 原有广告位所有条件查找
		if (CollectionUtils.isEmpty(queryResult)) {
			QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
			paramDTO.setAppKeyOrProviderNameKeywords(appKeyOrNameKeywords);
			paramDTO.setMediaSysType(condition.getMediaType());
			paramDTO.setMediaClassId(mediaClassId);
			paramDTO.setMediaChildClassId(mediaChildClassId);
			paramDTO.setEntranceNameOrCode(entranceName);
			paramDTO.setCouponsPutinFlag(condition.getCouponsPutinFlag());
			paramDTO.setPutinType(condition.getPutinType());
			paramDTO.setAdType(condition.getAdType());
			paramDTO.setPositionType(condition.getPositionType());
			paramDTO.setSortField(condition.getOrderParam());
			paramDTO.setOrderType(condition.getOrderType());
			paramDTO.setPageNum(condition.getPageNum());
			paramDTO.setPageSize(condition.getPageSize());
			paramDTO.setPositionScene(condition.getPositionScene());
			paramDTO.setTicketType(condition.getTicketType());
			paramDTO.setDockingMethod(condition.getDockingMethod());
			paramDTO.setCountry(condition.getCountry());
			PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(paramDTO);
			// An empty page returns the bare no-data pagination, so page size and page number are
			// not echoed back.
			if (CollectionUtils.isEmpty(appEntranceAdRoPageInfo.getList())) {
				return noDataPagination();
			}
			queryResult = appEntranceAdRoPageInfo.getList();
			pagination.setTotalCount((int) appEntranceAdRoPageInfo.getTotal());
		}
		List<AdpositionVo> adpositionVOList = AppEntityConvertHelper.convertAppEntranceToAdpositionVO(queryResult);
		pagination.setList(adpositionVOList);
		return pagination;
	}

	/**
	 * 空结果分页
	 */
	private Pagination noDataPagination() {
		// Only the list is set; page size, page number and total count keep whatever defaults
		// Pagination has.
		Pagination pagination = new Pagination();
		pagination.setList(Lists.<AdpositionVo> newArrayList());
		return pagination;
	}

	/**
	 * Pages only the positions named by the ticket's rule, optionally narrowed by the untrimmed
	 * media name. A missing condition or ticket id is rejected with ValidateException, while a
	 * blank rule or an empty page returns the no-data pagination.
	 */
	@Override
	public Pagination findByAdTicketId(AdPositionSearchDto condition) {
		if (null == condition || null == condition.getAdTicketId()) {
			throw new ValidateException("adTicketId is null");
		}
		String result = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
				RuleTypeEnum.GUANGGAOWEI.getValue(), condition.getAdTicketId());
		if (StringUtils.isBlank(result)) {
			return noDataPagination();
		}
		result = result.substring(TWO);
		String[] resultArray = result.split(",");
		List<String> appkeyList = Arrays.asList(resultArray);

		// String.split drops trailing empty strings, so this list is empty only when the remainder
		// is made up solely of commas; an empty remainder still gives a single empty-string id.
		if (CollectionUtils.isEmpty(appkeyList)) {
			return noDataPagination();
		}
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setPositionIds(appkeyList);
		paramDTO.setAppKeyOrProviderNameKeywords(condition.getMediaName());
		paramDTO.setPageNum(condition.getPageNum());
		paramDTO.setPageSize(condition.getPageSize());
		PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(paramDTO);
		List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return noDataPagination();
		}
		Pagination pagination = new Pagination();
		pagination.setList(AppEntityConvertHelper.convertAppEntranceToAdpositionVO(appEntranceAdRos));
		pagination.setPageSize(condition.getPageSize());
		pagination.setPageNo(condition.getPageNum());
		pagination.setTotalCount((int) appEntranceAdRoPageInfo.getTotal());
		return pagination;
	}

	/**
	 * 按逗号分隔的广告位id查询关联广告位
	 */
	@Override
	public Pagination findByIdsStr(AdPositionSearchDto condition) {
		// These ids are taken from the caller's string as they are, with no prefix stripping as in
		// the ticket rule; the filters follow findAll's fallback but leave out sort order, put-in
		// type and docking method.
		String idsStr = condition.getIdsStr();
		if (StringUtils.isBlank(idsStr)){
			return noDataPagination();
		}
		// 按媒体名称/媒体code模糊查询
		String appKeyOrNameKeywords = null;
		String entranceName = null;
		if (StringUtils.isNotBlank(condition.getMediaName())) {
			appKeyOrNameKeywords = condition.getMediaName().trim();
		}
		// 按广告位名称/code查询
		if (StringUtils.isNotBlank(condition.getEntranceName())) {
			entranceName = condition.getEntranceName().trim();
		}
		// A string of only commas splits to an empty array, which the check below turns into the
		// no-data pagination.
		String[] resultArray = idsStr.split(",");
		List<String> appkeyList = Arrays.asList(resultArray);
		if (CollectionUtils.isEmpty(appkeyList)) {
			return noDataPagination();
		}
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setPositionIds(appkeyList);
		paramDTO.setAppKeyOrProviderNameKeywords(appKeyOrNameKeywords);
		paramDTO.setMediaSysType(condition.getMediaType());
		// Same digits-only guard as in findAll, so a non-numeric class id is dropped instead of
		// failing the parse.
		if (StringUtil.isNotBlank(condition.getMediaClassId()) && StringUtils.isNumeric(condition.getMediaClassId())) {
			paramDTO.setMediaClassId(Long.valueOf(condition.getMediaClassId()));
		}
		if (StringUtil.isNotBlank(condition.getMediaChildClassId())
				&& StringUtils.isNumeric(condition.getMediaChildClassId())) {
			paramDTO.setMediaChildClassId(Long.valueOf(condition.getMediaChildClassId()));
		}
		paramDTO.setCouponsPutinFlag(condition.getCouponsPutinFlag());
		paramDTO.setAdType(condition.getAdType());
		paramDTO.setPositionType(condition.getPositionType());
		paramDTO.setEntranceNameOrCode(entranceName);
		paramDTO.setPositionScene(condition.getPositionScene());
		paramDTO.setTicketType(condition.getTicketType());
		paramDTO.setCountry(condition.getCountry());
		paramDTO.setPageNum(condition.getPageNum());
		paramDTO.setPageSize(condition.getPageSize());
		PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(paramDTO);
		List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
		if (CollectionUtils.isEmpty(appEntranceAdRos)){
			return noDataPagination();
		}
		Pagination pagination = new Pagination();
		pagination.setList(AppEntityConvertHelper.convertAppEntranceToAdpositionVO(appEntranceAdRos));
		pagination.setPageSize(condition.getPageSize());
		pagination.setPageNo(condition.getPageNum());
		pagination.setTotalCount((int) appEntranceAdRoPageInfo.getTotal());
		return pagination;
	}

	@Override
	public List<ProvideAppDto> findAllByAppName(String appName) {
		// The name is passed to the facade's fuzzy alias lookup as given, without trimming or a
		// blank check.
		List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.findByFuzzyProviderAlias(appName);
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return Collections.emptyList();
		}

		return AppEntityConvertHelper.convertAppEntranceToProvideAppDto(appEntranceAdRos);
	}

	@Override
	public List<ProvideAppDto> findAllByPositionId(String positionIdStr) {
		if (StringUtils.isBlank(positionIdStr)) {
			return Collections.emptyList();
		}
		// Splits the caller's comma-separated ids as they are; the facade lookup runs only when at
		// least one id remains.
		String[] positionIds = positionIdStr.split(",");
		List<String> positionIdList = Arrays.asList(positionIds);

		if (CollectionUtils.isEmpty(positionIdList)) {
			return Collections.emptyList();
		}
		List<AppEntranceAdRO> appEntranceAdROS = newAppEntranceFacadeIntegration.findListByPositionIds(positionIdList);
		if (CollectionUtils.isEmpty(appEntranceAdROS)) {
			return Collections.emptyList();
		}

		return AppEntityConvertHelper.convertAppEntranceToProvideAppDto(appEntranceAdROS);
	}

	@Override
	public Boolean findAppBusinessIsExist(String appKey, String business) {
		// True when the mapper counts at least one row for the appKey and business pair.
		Integer count = adPositionMapper.findAppBusinessIsExist(appKey, business);
		return count > 0;
	}

	@Override
	public int add(InfoActivityAppBusiness infoActivityAppBusiness) {
		// Returns the mapper's result unchanged.
		Integer num = adPositionMapper.add(infoActivityAppBusiness);
		return num;
	}

	/**
	 * 按广告位id查询
	 *
	 * @param positionIds
	 */
	@Override
	public Map<String, AppEntranceAdRO> findByPositionIds(List<String> positionIds) {
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setPositionIds(positionIds);
		// Page 1 with size Integer.MAX_VALUE fetches every match in a single page.
		paramDTO.setPageNum(1);
		paramDTO.setPageSize(Integer.MAX_VALUE);
		PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(paramDTO);
		List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
		Map<String, AppEntranceAdRO> map = new HashMap<>();
		if (CollectionUtils.isNotEmpty(appEntranceAdRos)) {
			for (AppEntranceAdRO adpositionVo : appEntranceAdRos) {
				// Keyed by positionId, so if two rows share a position id the later row replaces
				// the earlier one.
				map.put(adpositionVo.getPositionId(), adpositionVo);
			}
		}
		return map;
	}

	@Override
	public List<AdpositionVo> findBusinesses(String appKey, String keyword, String onlineStart, String onlineEnd) {
		// App key and keyword go to the facade's fuzzy fields, and the online bounds are passed as
		// given; the query is unpaged.
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setFuzzyAppKey(appKey);
		paramDTO.setFuzzyAppEntranceName(keyword);
		paramDTO.setOnlineTimeStart(onlineStart);
		paramDTO.setOnlineTimeEnd(onlineEnd);
		List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return Collections.emptyList();
		}
		return AppEntityConvertHelper.convertAppEntranceToAdpositionVO(appEntranceAdRos);
	}

	@Override
	public List<AdpositionVo> findAllBusinesses() {
		// An empty parameter object sets no filters, so the whole entrance list is fetched and
		// converted.
		List<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getAllList(new QueryAppEntranceParamDTO());
		if (CollectionUtils.isEmpty(appEntranceAdRoPageInfo)) {
			return Collections.emptyList();
		}
		return AppEntityConvertHelper.convertAppEntranceToAdpositionVO(appEntranceAdRoPageInfo);
	}

	@Override
	public Map<String, Integer> getBusinessNumberByAppKeys(List<String> appKeys) {
		List<AppEntranceCountByAppKeyVO> appEntranceCountByAppKeyVOS = newAppEntranceFacadeIntegration.getAppEntranceCountGroupByAppKeys(appKeys);
		if (CollectionUtils.isEmpty(appEntranceCountByAppKeyVOS)) {
			return Collections.emptyMap();
		}
		// Sized to the number of rows returned; if an app key appears twice, its last count is
		// kept.
		Map<String, Integer> map = Maps.newHashMapWithExpectedSize(appEntranceCountByAppKeyVOS.size());
		for (AppEntranceCountByAppKeyVO vo : appEntranceCountByAppKeyVOS) {
			map.put(vo.getAppKey(), vo.getAppEntranceCount());
		}
		return  map;
	}

	@Override
	public Map<String, String> findAppKeysByOnline(List<String> list, String onlineStart, String onlineEndTemp) {
		Map<String, String> appCountMap = new HashMap<>();

		// A blank end bound stays as the empty string; a non-blank one is replaced by
		// DataParkUtils.getNextDate of it before the query.
		String onlineEnd = "";
		if (StringUtils.isNotBlank(onlineEndTemp)) {
			onlineEnd = DataParkUtils.getNextDate(onlineEndTemp);
		}
		List<AppEntranceMinOnlineTimeByAppKeyVO> appEntranceMinOnlineTimeByAppKeyVOS = newAppEntranceFacadeIntegration.getAppEntranceMinOnlineTimeGroupByAppKey(list,onlineStart,onlineEnd);
		if (CollectionUtils.isEmpty(appEntranceMinOnlineTimeByAppKeyVOS)){
			return Collections.emptyMap();
		}

		for (AppEntranceMinOnlineTimeByAppKeyVO vo : appEntranceMinOnlineTimeByAppKeyVOS) {
			// Maps each app key to the online time the facade reports for it; a repeated key keeps
			// its last value.
			appCountMap.put(vo.getAppKey(), vo.getOnlineTime());
		}
		return appCountMap;
	}

	@Override
	public List<AppCountVo> findBusinessByAppkeyTime(String appKey, String onlineStart, String onlineEndTemp) {
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setAppKey(appKey);
		paramDTO.setOnlineTimeStart(onlineStart);
		if (StringUtils.isNotBlank(onlineEndTemp)) {
			// Unlike findAppKeysByOnline, a blank end bound is never set on the DTO, rather than
			// being sent as an empty string.
			paramDTO.setOnlineTimeEnd(DataParkUtils.getNextDate(onlineEndTemp));
		}
		List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return Collections.emptyList();
		}
		// SimpleDateFormat is not thread-safe, so a new one is created on each call instead of
		// being shared.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<AppCountVo> appCountVos = Lists.newArrayListWithCapacity(appEntranceAdRos.size());
		for(AppEntranceAdRO ro : appEntranceAdRos){
			AppCountVo appCountVo = new AppCountVo();
			// Each row contributes its entrance id as the business, and its online time formatted
			// as year-month-day hour:minute:second.
			appCountVo.setBusiness(ro.getAppEntranceId().toString());
			appCountVo.setOnlineTime(simpleDateFormat.format(ro.getOnlineTime()));
			appCountVos.add(appCountVo);
		}
		return appCountVos;
	}

	@Override
	public List<AdpositionVo> findByBusinesses(String appKey, StringBuffer sbBusinesses) {
		List<String> businesses = Lists.newArrayList();
		if (sbBusinesses != null && StringUtils.isNotEmpty(sbBusinesses.toString())) {
			for (String business : sbBusinesses.toString().split(",")) {
				try {
					// replaceAll removes every "ad-" in the token, so "ad-12,ad-34" becomes
					// ["12","34"], and tokens without that text pass through unchanged.
					businesses.add(business.replaceAll("ad-", ""));
				} catch (Exception e) {
				}
			}
		}
		// Null, empty or comma-only input returns an empty list without querying the facade.
		if (CollectionUtils.isEmpty(businesses)) {
			return Collections.emptyList();
		}
		QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
		paramDTO.setAppEntranceIds(businesses);
		paramDTO.setAppKey(appKey);
		List<AppEntranceAdRO> appEntranceAdRos = newAppEntranceFacadeIntegration.getAllList(paramDTO);
		if (CollectionUtils.isEmpty(appEntranceAdRos)) {
			return Collections.emptyList();
		}
		return AppEntityConvertHelper.convertAppEntranceToAdpositionVO(appEntranceAdRos);
	}

	/**
	 * 插入app按时间段控制的广告位时间随机轮播数据
	 *
	 * @param appkey
	 * @param business
	 * @param activityids
	 */
	public static void dealAppActivityRadom(String appkey, String business, List<Integer> activityids, RedisClient redisClient) {
		// Reads the current time value from database 5. For example, a time value "T" with appkey
		// "k", business "b" and ids [1,2] stores field "k:b" = "[1,2]" in hash "act:radom:T".
		String time = redisClient.getRedisWhitDB(AAKT, DB);
		if (time == null) {
			//如果为空说明没数据
			return;
		}
		redisClient.hset(mergeKey(AR, time), appkey + ":" + business, JSON.toJSONString(activityids), DB, null);
		// Deleting the same field from the weight hash leaves the pair in only the random mode for
		// this time value.
		redisClient.hdel(mergeKey(AW, time), appkey + ":" + business, DB);
	}

	/**
	 * 插入app按权重控制的广告位时间轮播数据
	 *
	 * @param appkey
	 * @param business
	 * @param activityids
	 */
	public static void dealAppActivityWeight(String appkey, String business, List<Integer> activityids, RedisClient redisClient) {
		// Same steps as dealAppActivityRadom, with the two hashes swapped.
		String time = redisClient.getRedisWhitDB(AAKT, DB);
		if (time == null) {
			//如果为空说明没数据
			return;
		}
		redisClient.hset(mergeKey(AW, time), appkey + ":" + business, JSON.toJSONString(activityids), DB, null);
		// Deleting the field from the random hash leaves the pair in only the weight mode for this
		// time value.
		redisClient.hdel(mergeKey(AR, time), appkey + ":" + business, DB);
	}

	/**
	 * Joins a hash prefix and a time value with a colon, so AW and "T" give "act:weight:T".
	 */
	public static String mergeKey(String firstKey, String time) {
		return firstKey + ":" + time;
	}

}
