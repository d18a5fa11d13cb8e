/*
 * Loads and saves per-position RTB settings and mirrors them into a Redis hash. Each position has
 * a position row plus ratio controls, speed controls and head-ticket groups. saveOrUpdate turns
 * one submitted DTO into insert, update and delete batches for every listed position, writes them,
 * and then calls refreshCache so the cached object is rebuilt from the stored rows. The read paths
 * join database rows with Redis counters and cached tokens. Every counter key comes from a
 * KeyGenerator that embeds today's local date, so only the current day's counters are read.
 */
package com.zennerix.adsmanager.service.rtb.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adticketgroup.AppkeyGroupConfigMapper;
import com.zennerix.adsmanager.dal.mapper.adticketgroup.TicketGroupWhiteMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaMapper;
import com.zennerix.adsmanager.dal.mapper.rtb.PositionRtbHeadTicketGroupMapper;
import com.zennerix.adsmanager.dal.mapper.rtb.PositionRtbMapper;
import com.zennerix.adsmanager.dal.mapper.rtb.RtbCvrControlMapper;
import com.zennerix.adsmanager.dal.mapper.rtb.RtbRatioControlMapper;
import com.zennerix.adsmanager.dal.mapper.rtb.RtbSpeedControlMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.datapark.service.DataparkPositionRtbIntegration;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adticketgroup.AppkeyGroupConfig;
import com.zennerix.adsmanager.model.dao.rtb.HeadTicket;
import com.zennerix.adsmanager.model.dao.rtb.PositionRtb;
import com.zennerix.adsmanager.model.dao.rtb.PositionRtbHeadTicketGroup;
import com.zennerix.adsmanager.model.dao.rtb.RtbCvrControl;
import com.zennerix.adsmanager.model.dao.rtb.RtbRatioControl;
import com.zennerix.adsmanager.model.dao.rtb.RtbSpeedControl;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.CvrStatisticDto;
import com.zennerix.adsmanager.model.dto.rtb.PositionRtbDto;
import com.zennerix.adsmanager.model.vo.AdTicketValueVo;
import com.zennerix.adsmanager.model.vo.CvrStatisticVo;
import com.zennerix.adsmanager.model.vo.RtbCvrControlVo;
import com.zennerix.adsmanager.model.vo.RtbRatioControlVo;
import com.zennerix.adsmanager.model.vo.RtbSpeedControlVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupWhiteVo;
import com.zennerix.adsmanager.model.vo.kuaishou.KuaishouTokenVo;
import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;
import com.zennerix.adsmanager.model.vo.rtb.PositionRtbVo;
import com.zennerix.adsmanager.model.vo.weibo.WBToken;
import com.zennerix.adsmanager.service.media.MediaTicketTagService;
import com.zennerix.adsmanager.service.rtb.PositionRTBService;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.datapark.web.model.RtbPositionGroupHourly;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.utils.KeyBuilder;
import com.zennerix.warcar.utils.TypeHelper;
import com.zennerix.warcar.utils.UrlHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UriComponentsBuilder;

import redis.clients.jedis.JedisPool;

@Service
public class PositionRTBServiceImpl implements PositionRTBService {


	private static final Logger log = LoggerFactory.getLogger(PositionRTBServiceImpl.class);

	@Resource
	PositionRtbMapper positionRtbMapper;

	@Resource
	RtbCvrControlMapper rtbCvrControlMapper;

	@Resource
	RtbSpeedControlMapper rtbSpeedControlMapper;

	@Resource
	RtbRatioControlMapper rtbRatioControlMapper;

	@Resource
	PositionRtbHeadTicketGroupMapper positionRtbHeadTicketGroupMapper;

	@Resource
	AdTicketMapper adTicketMapper;

	@Resource
	AppkeyGroupConfigMapper appkeyGroupConfigMapper;

	@Resource
	TicketGroupWhiteMapper ticketGroupWhiteMapper;

	@Resource
	MediaTicketTagService mediaTicketTagService;

	@Autowired
	private MediaMapper mediaMapper;

	/**
	 * Writes the cached position objects into the hash named by rtbKeyGenerator.
	 */
	@Autowired
	@Qualifier("jedisUpdater")
	private Updater updater;

	/**
	 * Reads configuration and token hashes keyed by app key or app id. Counters are read through
	 * rtbJedisFetcher instead.
	 */
	@Autowired
	private JedisFetcher fetcher;

	/**
	 * Reads the per-day control counters and media sets whose keys are built by the static
	 * generators at the end of the class.
	 */
	@Autowired
	@Qualifier("rtbJedisFetcher")
	private JedisFetcher rtbJedisFetcher;

	@Autowired
	private DataparkPositionRtbIntegration dataparkPositionRtbIntegration;

	@Autowired
	@Qualifier("rtbJedisPool")
	private JedisPool rtbJedisPool;

	/**
	 * Joins the parts in createKey. Colons are stripped from each part before joining.
	 */
	public static final String KEY_SPLIT_CHAR = "_";

	/**
	 * Passed as the last createKey part to address the shallow-side counters of a rate control.
	 * DEEP below is used the same way for the deep side.
	 */
	private static final String SHALLOW = "SHALLOW";

	private static final String DEEP = "DEEP";


	/**
	 * Builds the edit view for one position. It copies the stored row, serializes each control
	 * list with today's counters and the parsed head groups into JSON fields, and adds cached
	 * token details.
	 */
	@Override
	public PositionRtbVo getPositionRtbByPositionId(String positionId) {
		PositionRtbVo positionRtbVo = new PositionRtbVo();
		PositionRtb positionRtb = positionRtbMapper.selectByPositionId(positionId);
		// Returns an empty view object rather than null when the position has no row. The cache
		// and token lookups below are then skipped.
		if (positionRtb == null) {
			return positionRtbVo;
		}
		// 新浪
		String appKey = positionId.split("-")[0];
		// The app key is the part of positionId before the first '-', so "abc-12" gives "abc". An
		// id with no '-' is used whole. The token is looked up only when an app id is mapped to
		// that key.
		String appId = fetcher.hfetch(CommonConstant.getWeiboAppId(), appKey, String.class);
		if (!StringUtils.isEmpty(appId)) {
			WBToken wbToken = fetcher.hfetch(CommonConstant.wbToken(), appId, WBToken.class);
			// The expiry fields stay null when no token is cached for the app id.
			positionRtbVo.setExDate(Objects.nonNull(wbToken) ? wbToken.getExDate() : null);
			positionRtbVo.setRefreshTokenExDate(Objects.nonNull(wbToken) ? wbToken.getRefreshExDate() : null);

		}
		BeanUtils.copyProperties(positionRtb, positionRtbVo);
		// Ratio controls are always serialized, so an empty result gives an empty JSON array
		// instead of a null field.
		List<RtbRatioControl> rtbRatioControls = rtbRatioControlMapper.selectByPositionId(positionId);
		positionRtbVo.setRatioControlJson(JSONObject.toJSONString(getRtbRatioControlVo(rtbRatioControls)));


		List<RtbSpeedControl> rtbSpeedControls = rtbSpeedControlMapper.selectByPositionId(positionId);
		// Rows with a non-blank adTicketId go to ticketControlJson and the rest go to
		// activityControlJson. With no rows at all, both fields stay null instead of being set to
		// empty arrays.
		if (!CollectionUtils.isEmpty(rtbSpeedControls)) {
			List<RtbSpeedControl> rtbTicketControls = rtbSpeedControls.stream().filter(rtbSpeedControl -> StringUtil.isNotBlank(rtbSpeedControl.getAdTicketId())).collect(Collectors.toList());
			List<RtbSpeedControl> rtbActivityControls = rtbSpeedControls.stream().filter(rtbSpeedControl -> StringUtil.isBlank(rtbSpeedControl.getAdTicketId())).collect(Collectors.toList());
			positionRtbVo.setTicketControlJson(JSONObject.toJSONString(getRtbSpeedControlVo(rtbTicketControls)));
			positionRtbVo.setActivityControlJson(JSONObject.toJSONString(getRtbSpeedControlVo(rtbActivityControls)));
		}
		List<PositionRtbHeadTicketGroup> newHeadlist = positionRtbHeadTicketGroupMapper.selectByPrimaryParams(positionId);

		if (!CollectionUtils.isEmpty(newHeadlist)) {
			// Each stored headTicketJson string is parsed into headTicketList and then cleared, so
			// the output JSON carries each group's tickets only once, in list form.
			for (PositionRtbHeadTicketGroup positionRtbHeadTicketGroup : newHeadlist) {
				positionRtbHeadTicketGroup.setHeadTicketList(JSONObject.parseArray(positionRtbHeadTicketGroup.getHeadTicketJson(), HeadTicket.class));
				positionRtbHeadTicketGroup.setHeadTicketJson(null);
			}
			positionRtbVo.setNewHeadTicketJson(JSONObject.toJSONString(newHeadlist));
		}

		// Runs last because it reads the position id and customer id from the view object, which
		// the property copy above fills.
		fillKuaishouToken(positionRtbVo);
		return positionRtbVo;
	}

	/**
	 * The comma-separated positionIds are split against stored rows: existing ones are updated and
	 * missing ones inserted. Only the sections selected by updateIds are applied, and the result
	 * is flushed in batches and refreshed into the cache. getIsCopy is unboxed, so it must not be
	 * null.
	 */
	@Override
	public void saveOrUpdate(PositionRtbDto positionRtbDto, User user) {
		List<String> updateIdsList = new ArrayList<>();
		if (!StringUtils.isEmpty(positionRtbDto.getUpdateIds())) {
			updateIdsList = Arrays.asList(positionRtbDto.getUpdateIds().split(","));
		}
		List<String> positionIdList = Arrays.asList(positionRtbDto.getPositionIds().split(","));
		List<PositionRtb> updatePositionRtbList = positionRtbMapper.selectListByPositionIds(positionIdList);

		// Batch mode is on when more than one position id is submitted or the request is a copy. In
		// batch mode every submitted control and head group loses its id, so each position gets
		// fresh rows, and its old rows are all marked for deletion because none are kept.
		boolean isPositionBatch = positionIdList.size() > 1 || positionRtbDto.getIsCopy().byteValue() == 1;

		// Collects the ids that have stored rows, so the second loop can insert only the rest.
		List<String> updateList = new ArrayList<>();
		List<PositionRtb> insertPositionRtbList = new ArrayList<>();
		List<RtbRatioControl> insertRtbRatioControlList = new ArrayList<>();
		List<RtbRatioControl> updateRtbRatioControlList = new ArrayList<>();
		List<Long> deleteRtbRatioControlIdList = new ArrayList<>();
		List<RtbSpeedControl> insertRtbSpeedControlList = new ArrayList<>();
		List<RtbSpeedControl> updateRtbSpeedControlList = new ArrayList<>();
		List<Long> deleteRtbSpeedControlIdList = new ArrayList<>();
		List<PositionRtbHeadTicketGroup> updateNewHead = new ArrayList<>();
		List<PositionRtbHeadTicketGroup> addNewHead = new ArrayList<>();
		// Collects the ids of head groups kept for in-place update. They are passed with those
		// groups to the delete call before the update.
		List<String> ids = new ArrayList<>();
		// Section codes in updateIds: 1 targets and activities, 2 head tickets, 3 help tickets, 4
		// ratio controls, 5 speed controls. An empty updateIds enables all five. For example,
		// "1,5" enables only isTouFang and isSpeed, while targetType, isUse and the modify fields
		// are still written.
		Boolean isTouFang = CollectionUtils.isEmpty(updateIdsList) || updateIdsList.contains("1") ? true : false;
		Boolean isHead = CollectionUtils.isEmpty(updateIdsList) || updateIdsList.contains("2") ? true : false;
		Boolean isHelp = CollectionUtils.isEmpty(updateIdsList) || updateIdsList.contains("3") ? true : false;
		Boolean isCover = CollectionUtils.isEmpty(updateIdsList) || updateIdsList.contains("4") ? true : false;
		Boolean isSpeed = CollectionUtils.isEmpty(updateIdsList) || updateIdsList.contains("5") ? true : false;

		// Updates each stored row in place. The control and head lists filled here are shared with
		// the insert loop and flushed together after both loops.
		for (PositionRtb positionRtb : updatePositionRtbList) {
			positionRtb.setModifyUser(user.getUsername());
			positionRtb.setModifyTime(new Date());
			if (isTouFang) {
				positionRtb.setTargetOneRtb(positionRtbDto.getTargetOneRtb());
				positionRtb.setTargetTwoRtb(positionRtbDto.getTargetTwoRtb());
				positionRtb.setActivityOne(positionRtbDto.getActivityOne());
				positionRtb.setActivityTwo(positionRtbDto.getActivityTwo());
			}
			if (isHead) {
				positionRtb.setHeadTicketJson(positionRtbDto.getHeadTicketJson());
				fillNewHeadTicket(positionRtbDto, updateNewHead, addNewHead, positionRtb, ids, isPositionBatch);
			}
			if (isHelp) {
				positionRtb.setHelpTicketJson(positionRtbDto.getHelpTicketJson());
			}
			positionRtb.setTargetType(positionRtbDto.getTargetType());
			positionRtb.setIsUse(positionRtbDto.getIsUse());
			// Account fields are copied only when exactly one position is submitted, so a
			// multi-position save keeps each position's own customer id, token and source id.
			if (positionIdList.size() == 1) {
				positionRtb.setCustomerId(positionRtbDto.getCustomerId());
				positionRtb.setToken(positionRtbDto.getToken());
				positionRtb.setSourceId(positionRtbDto.getSourceId());
			}
			if (isCover) {
				fillRtbRatioControlList(positionRtbDto, positionRtb.getPositionId(), insertRtbRatioControlList, updateRtbRatioControlList, deleteRtbRatioControlIdList, isPositionBatch);
			}
			if (isSpeed) {
				fillRtbSpeedControlList(positionRtbDto, positionRtb.getPositionId(), insertRtbSpeedControlList, updateRtbSpeedControlList, deleteRtbSpeedControlIdList, isPositionBatch);
			}
			updateList.add(positionRtb.getPositionId());
		}

		// Builds a new row for each submitted id that has no stored row. Only inserted rows get
		// createUser, sourceType and the conversionControlType default.
		for (String positionId : positionIdList) {
			if (updateList.contains(positionId)) {
				continue;
			}
			PositionRtb positionRtb = new PositionRtb();
			positionRtb.setCreateTime(new Date());
			positionRtb.setCreateUser(user.getUsername());
			positionRtb.setTargetType(positionRtbDto.getTargetType());
			positionRtb.setPositionId(positionId);
			positionRtb.setIsUse(positionRtbDto.getIsUse());
			positionRtb.setSourceType(positionRtbDto.getSourceType());
			if (isTouFang) {
				positionRtb.setTargetOneRtb(positionRtbDto.getTargetOneRtb());
				positionRtb.setTargetTwoRtb(positionRtbDto.getTargetTwoRtb());
				positionRtb.setActivityOne(positionRtbDto.getActivityOne());
				positionRtb.setActivityTwo(positionRtbDto.getActivityTwo());
			}
			if (isHead) {
				positionRtb.setHeadTicketJson(positionRtbDto.getHeadTicketJson());
				fillNewHeadTicket(positionRtbDto, updateNewHead, addNewHead, positionRtb, ids, isPositionBatch);
			}
			if (isHelp) {
				positionRtb.setHelpTicketJson(positionRtbDto.getHelpTicketJson());
			}
			if (positionIdList.size() == 1) {
				positionRtb.setToken(positionRtbDto.getToken());
				positionRtb.setCustomerId(positionRtbDto.getCustomerId());
				positionRtb.setSourceId(positionRtbDto.getSourceId());
			}
			if (isCover) {
				// A null conversionControlType defaults to 1 on insert. Updated rows keep their
				// stored value.
				positionRtb.setConversionControlType(Optional.ofNullable(positionRtbDto.getConversionControlType()).orElse((byte) 1));
				fillRtbRatioControlList(positionRtbDto, positionId, insertRtbRatioControlList, updateRtbRatioControlList, deleteRtbRatioControlIdList, isPositionBatch);
			}
			if (isSpeed) {
				fillRtbSpeedControlList(positionRtbDto, positionRtb.getPositionId(), insertRtbSpeedControlList, updateRtbSpeedControlList, deleteRtbSpeedControlIdList, isPositionBatch);
			}
			insertPositionRtbList.add(positionRtb);
		}
		// The delete lists were computed from rows read during the fill calls, before any write
		// here. Rows inserted by these batches therefore never appear in them.
		if (!CollectionUtils.isEmpty(updatePositionRtbList)) {
			positionRtbMapper.batchUpdate(updatePositionRtbList);
		}
		if (!CollectionUtils.isEmpty(insertPositionRtbList)) {
			positionRtbMapper.batchInsert(insertPositionRtbList);
		}
		if (!CollectionUtils.isEmpty(insertRtbRatioControlList)) {
			rtbRatioControlMapper.batchInsert(insertRtbRatioControlList);
		}
		if (!CollectionUtils.isEmpty(updateRtbRatioControlList)) {
			rtbRatioControlMapper.batchUpdate(updateRtbRatioControlList);
		}
		if (!CollectionUtils.isEmpty(deleteRtbRatioControlIdList)) {
			rtbRatioControlMapper.batchDelete(deleteRtbRatioControlIdList);
		}
		if (!CollectionUtils.isEmpty(insertRtbSpeedControlList)) {
			rtbSpeedControlMapper.batchInsert(insertRtbSpeedControlList);
		}
		if (!CollectionUtils.isEmpty(updateRtbSpeedControlList)) {
			rtbSpeedControlMapper.batchUpdate(updateRtbSpeedControlList);
		}
		if (!CollectionUtils.isEmpty(deleteRtbSpeedControlIdList)) {
			rtbSpeedControlMapper.batchDelete(deleteRtbSpeedControlIdList);
		}
		// Head groups kept by id are passed, with their ids, to the delete call before the same
		// groups are updated.
		if (!CollectionUtils.isEmpty(updateNewHead)) {
			positionRtbHeadTicketGroupMapper.batchDelete(updateNewHead, ids);
			positionRtbHeadTicketGroupMapper.batchUpdate(updateNewHead);
		}
		// In batch mode every submitted group is in addNewHead, and a delete with null ids is
		// issued before they are inserted. A single-position save that only adds groups skips this
		// delete.
		if (isPositionBatch && !CollectionUtils.isEmpty(addNewHead)) {
			positionRtbHeadTicketGroupMapper.batchDelete(addNewHead, null);
		}
		if (!CollectionUtils.isEmpty(addNewHead)) {
			positionRtbHeadTicketGroupMapper.batchInsert(addNewHead);
		}
		// Runs after every write, so the cache is rebuilt from the rows just stored.
		refreshCache(positionIdList);
	}

	/**
	 * A blank newHeadTicketJson adds nothing to either list, so no head group of the position is
	 * deleted, updated or inserted. Parsing happens once per position, giving each position its
	 * own group objects to stamp with its id.
	 */
	private void fillNewHeadTicket(PositionRtbDto positionRtbDto, List<PositionRtbHeadTicketGroup> updateNewHead, List<PositionRtbHeadTicketGroup> addNewHead, PositionRtb positionRtb, List<String> ids, Boolean isPositionBatch) {
		if (!StringUtils.isEmpty(positionRtbDto.getNewHeadTicketJson())) {

			List<PositionRtbHeadTicketGroup> list = JSONObject.parseArray(positionRtbDto.getNewHeadTicketJson(), PositionRtbHeadTicketGroup.class);
			for (PositionRtbHeadTicketGroup positionRtbHeadTicketGroup : list) {
				positionRtbHeadTicketGroup.setPositionId(positionRtb.getPositionId());
				// Serializes the parsed ticket list back into the string column, which is the form
				// the mapper writes.
				positionRtbHeadTicketGroup.setHeadTicketJson(JSON.toJSONString(positionRtbHeadTicketGroup.getHeadTicketList()));

				// A group with an id is updated only outside batch mode. Groups without an id, and
				// all groups in batch mode, are added as new.
				if (!isPositionBatch && positionRtbHeadTicketGroup.getId() != null) {
					ids.add(positionRtbHeadTicketGroup.getId().toString());
					updateNewHead.add(positionRtbHeadTicketGroup);
				} else {
					addNewHead.add(positionRtbHeadTicketGroup);
				}
			}
		}
	}


	/**
	 * Splits on commas without trimming, so "1, 2" passes " 2" to the query.
	 */
	@Override
	public List<AdTicketValueVo> getTicketByIds(String ticketIds) {
		return adTicketMapper.findValusByIds(Arrays.asList(ticketIds.split(",")));
	}


	/**
	 * Returns the submitted ids that have no stored position row, in submitted order.
	 */
	@Override
	public List<String> getNewPositionIds(String positionIds) {
		// A growable list is needed because entries are removed below. A list from Arrays.asList
		// is fixed-size and would throw on remove.
		List<String> positionIdList = new ArrayList<>();
		String[] value = positionIds.split(",");
		for (int i = 0; i < value.length; i++) {
			positionIdList.add(value[i]);
		}
		List<PositionRtb> positionRtbList = positionRtbMapper.selectListByPositionIds(positionIdList);

		for (PositionRtb positionRtb : positionRtbList) {
			positionIdList.remove(positionRtb.getPositionId());
		}
		return positionIdList;
	}

	/**
	 * dataType 2 returns hourly rows. Any other value, including 1, returns per-media rows. A null
	 * dataType throws NullPointerException when the switch unboxes it.
	 */
	@Override
	public List<CvrStatisticVo> getCvrStatistic(CvrStatisticDto cvrStatisticDto) {
		Integer dataType = cvrStatisticDto.getDataType();
		switch (dataType) {
			case 1:
				return getAdGroupMediaStatistic(cvrStatisticDto);
			case 2:
				return getAdGroupHourStatistic(cvrStatisticDto);
			default:
				return getAdGroupMediaStatistic(cvrStatisticDto);
		}
	}

	/**
	 * Reads today's per-media counters for one ratio control and ad group from Redis. Returns an
	 * empty list when the control row or today's media set is missing, and otherwise puts a
	 * summary row first.
	 */
	private List<CvrStatisticVo> getAdGroupMediaStatistic(CvrStatisticDto cvrStatisticDto) {
		RtbRatioControl rtbRatioControl = rtbRatioControlMapper.selectByPrimaryKey(cvrStatisticDto.getControlId());
		Set<String> mediaSet = rtbJedisFetcher.sfetchAll(setsAdGroupMedias(cvrStatisticDto.getPositionId(), cvrStatisticDto.getAdGroupId()), String.class);
		if (CollectionUtils.isEmpty(mediaSet) || Objects.isNull(rtbRatioControl)) {
			return Collections.EMPTY_LIST;
		}
		// A mediaName that is not in today's set gives an empty list, not a summary row of zeros.
		if (org.apache.commons.lang3.StringUtils.isNotBlank(cvrStatisticDto.getMediaName())) {
			if (!mediaSet.contains(cvrStatisticDto.getMediaName())) {
				return Collections.EMPTY_LIST;
			} else {
				mediaSet = Sets.newHashSet(cvrStatisticDto.getMediaName());
			}
		}
		// Same key shape as the ratio-control counters. For example, position "p1", group "g1",
		// control 7 and times "10:00" to "12:00" give "p1_g1_7_1000_1200".
		String dimensionKey = createKey(cvrStatisticDto.getPositionId(), cvrStatisticDto.getAdGroupId(),
				TypeHelper.castToString(cvrStatisticDto.getControlId()), rtbRatioControl.getStartTime(), rtbRatioControl.getEndTime());
		log.info("debug cvr data | mediaSet: {}, dimensionKey: {}", mediaSet, dimensionKey);
		List<CvrStatisticVo> cvrStatisticVos = new ArrayList<>();
		for (String media : mediaSet) {
			CvrStatisticVo cvrStatisticVo = new CvrStatisticVo();
			Map<String, Integer> hfetchall = rtbJedisFetcher.hfetchall(hashAdGroupMediaData(dimensionKey, media), Integer.class);

			cvrStatisticVo.setMediaName(media);
			// A media with no hash today counts as all zeros.
			hfetchall = Optional.ofNullable(hfetchall).orElse(Maps.newHashMap());
			cvrStatisticVo.setClick(hfetchall.getOrDefault("click", 0));
			cvrStatisticVo.setFeedback_success(hfetchall.getOrDefault("feedback_success", 0));
			cvrStatisticVo.setPlus(hfetchall.getOrDefault("plus", 0));
			cvrStatisticVo.setMinus(hfetchall.getOrDefault("minus", 0));
			cvrStatisticVo.setMinusTotal(hfetchall.getOrDefault("minus_total", 0));
			cvrStatisticVo.setReceivers(hfetchall.getOrDefault("receivers", 0));
			cvrStatisticVo.setCvr(DoubleUtil.doubleToPercent(cvrStatisticVo.computeCvr()));
			cvrStatisticVos.add(cvrStatisticVo);
		}
		// Sorting runs before the summary row is added, so that row is never moved by the sort.
		if (org.apache.commons.lang3.StringUtils.isNotBlank(cvrStatisticDto.getSortParam())) {
			ListOrderUtils.sortList(cvrStatisticVos, cvrStatisticDto.getSortParam(), cvrStatisticDto.getSortParam());
		}
		// The new row's counters start null, so each sum treats the first null as 0. For example,
		// clicks of 3 and 5 sum to 8.
		CvrStatisticVo sumCvrStatisticVo = new CvrStatisticVo();
		sumCvrStatisticVo.setMediaName("汇总");
		for (CvrStatisticVo cvrStatisticVo : cvrStatisticVos) {
			sumCvrStatisticVo.setClick(Optional.ofNullable(sumCvrStatisticVo.getClick()).orElse(0) + cvrStatisticVo.getClick());
			sumCvrStatisticVo.setFeedback_success(Optional.ofNullable(sumCvrStatisticVo.getFeedback_success()).orElse(0) + cvrStatisticVo.getFeedback_success());
			sumCvrStatisticVo.setMinus(Optional.ofNullable(sumCvrStatisticVo.getMinus()).orElse(0) + cvrStatisticVo.getMinus());
			sumCvrStatisticVo.setMinusTotal(Optional.ofNullable(sumCvrStatisticVo.getMinusTotal()).orElse(0) + cvrStatisticVo.getMinusTotal());
			sumCvrStatisticVo.setPlus(Optional.ofNullable(sumCvrStatisticVo.getPlus()).orElse(0) + cvrStatisticVo.getPlus());
			sumCvrStatisticVo.setReceivers(Optional.ofNullable(sumCvrStatisticVo.getReceivers()).orElse(0) + cvrStatisticVo.getReceivers());
		}
		// The summary CVR is computed from the summed counters, not averaged from the per-media
		// percentages.
		sumCvrStatisticVo.setCvr(DoubleUtil.doubleToPercent(sumCvrStatisticVo.computeCvr()));

		cvrStatisticVos.add(0, sumCvrStatisticVo);
		return cvrStatisticVos;
	}

	/**
	 * Maps the hourly rows from the datapark integration for the request's position, ad group and
	 * time range, one entry per hour. There is no summary row, and a null result gives an empty
	 * list.
	 */
	private List<CvrStatisticVo> getAdGroupHourStatistic(CvrStatisticDto cvrStatisticDto) {
		List<CvrStatisticVo> cvrStatisticVos = new ArrayList<>();
		List<RtbPositionGroupHourly> rtbAdGroupDatas = dataparkPositionRtbIntegration.getRtbAdGroupData(cvrStatisticDto.getPositionId(), cvrStatisticDto.getAdGroupId(), cvrStatisticDto.getStartTime(), cvrStatisticDto.getEndTime());
		if (rtbAdGroupDatas == null) {
			return Collections.EMPTY_LIST;
		}
		for (RtbPositionGroupHourly rtbAdGroupData : rtbAdGroupDatas) {
			CvrStatisticVo cvrStatisticVo = new CvrStatisticVo();
			cvrStatisticVo.setDateTime(rtbAdGroupData.getThehour());
			cvrStatisticVo.setClick(rtbAdGroupData.getClickPv());
			cvrStatisticVo.setPlus(rtbAdGroupData.getSupplyValidPv());
			cvrStatisticVo.setMinus(rtbAdGroupData.getDetainValidPv());
			cvrStatisticVo.setFeedback_success(rtbAdGroupData.getSuccessValidPv());
			cvrStatisticVo.setReceivers(rtbAdGroupData.getActualValidPv());
			cvrStatisticVo.setActualCost(rtbAdGroupData.getShallowConvCost());
			cvrStatisticVo.setCvr(DoubleUtil.doubleToPercent(cvrStatisticVo.computeCvr()));
			cvrStatisticVos.add(cvrStatisticVo);
		}

		if (org.apache.commons.lang3.StringUtils.isNotBlank(cvrStatisticDto.getSortParam())) {
			ListOrderUtils.sortList(cvrStatisticVos, cvrStatisticDto.getSortParam(), cvrStatisticDto.getSortParam());
		}
		return cvrStatisticVos;
	}


	/**
	 * Rebuilds the cached object of each listed position from its row and all its control and
	 * head-group rows. Each object is written under its position id in the hash from
	 * rtbKeyGenerator. Ids without a position row get no write, and any cached entry for them is
	 * left unchanged.
	 */
	@Override
	public void refreshCache(List<String> positionIds) {
		List<PositionRtb> positionRtbs = positionRtbMapper.selectListByPositionIds(positionIds);
		List<RtbSpeedControl> rtbSpeedControls = rtbSpeedControlMapper.selectListByPositionIds(positionIds);
		List<RtbRatioControl> rtbRatioControls = rtbRatioControlMapper.selectListByPositionIds(positionIds);
		List<PositionRtbHeadTicketGroup> newHeadList = positionRtbHeadTicketGroupMapper.selectListByPositionIds(positionIds);


		// 百分比数值转换为小数, 保留4位 (cvr / 100)
		List<RtbCvrControl> rtbCvrControls = rtbCvrControlMapper.selectListByPositionIds(positionIds);
		// Objects.toString gives the decimal text of the Double, so BigDecimal avoids binary
		// rounding. For example, cvr 12.345 becomes 0.12345, truncated DOWN to 0.1234. A null
		// field is left as is.
		for (RtbRatioControl ratioControl : rtbRatioControls) {
			if (Objects.nonNull(ratioControl.getCvr())) {
				BigDecimal cvrBigDecimal = new BigDecimal(Objects.toString(ratioControl.getCvr())).divide(new BigDecimal(100), 4, RoundingMode.DOWN);
				ratioControl.setCvr(cvrBigDecimal.doubleValue());
			}
			if (Objects.nonNull(ratioControl.getShallowRatio())) {
				BigDecimal shallowRatio = new BigDecimal(Objects.toString(ratioControl.getShallowRatio())).divide(new BigDecimal(100), 4, RoundingMode.DOWN);
				ratioControl.setShallowRatio(shallowRatio.doubleValue());
			}
			if (Objects.nonNull(ratioControl.getDeepRatio())) {
				BigDecimal deepRatio = new BigDecimal(Objects.toString(ratioControl.getDeepRatio())).divide(new BigDecimal(100), 4, RoundingMode.DOWN);
				ratioControl.setDeepRatio(deepRatio.doubleValue());
			}
		}
		// Unlike deepCvr, cvr has no null check. A null turns into the text "null", which
		// BigDecimal rejects with NumberFormatException.
		for (RtbCvrControl cvrControl : rtbCvrControls) {
			//防止精度丢失
			BigDecimal cvrBigDecimal = new BigDecimal(Objects.toString(cvrControl.getCvr())).divide(new BigDecimal(100), 4, RoundingMode.DOWN);
			cvrControl.setCvr(cvrBigDecimal.doubleValue());
			if (Objects.nonNull(cvrControl.getDeepCvr())) {
				BigDecimal deepCvrBigDecimal = new BigDecimal(Objects.toString(cvrControl.getDeepCvr())).divide(new BigDecimal(100), 4, RoundingMode.DOWN);
				cvrControl.setDeepCvr(deepCvrBigDecimal.doubleValue());
			}
		}
		Map<String, List<RtbRatioControl>> rtbRatioControlMap = rtbRatioControls.stream().collect(Collectors.groupingBy(rtbRatioControl -> rtbRatioControl.getPositionId()));
		// A CVR control row goes into the CVR list, the rate list or both, depending on which of
		// its two enable methods returns true.
		Map<String, List<RtbCvrControl>> rtbCvrControlMap = rtbCvrControls.stream().filter(RtbCvrControl::enableCvrControl).collect(Collectors.groupingBy(rtbCvrControl -> rtbCvrControl.getPositionId()));
		Map<String, List<RtbCvrControl>> rtbRateControlMap = rtbCvrControls.stream().filter(RtbCvrControl::enableRateControl).collect(Collectors.groupingBy(rtbCvrControl -> rtbCvrControl.getPositionId()));

		// Same split as the read path: a non-blank adTicketId marks a ticket control, and a blank
		// one marks an activity control.
		Map<String, List<RtbSpeedControl>> rtbTicketControlMap = rtbSpeedControls.stream().filter(rtbSpeedControl -> StringUtil.isNotBlank(rtbSpeedControl.getAdTicketId())).collect(Collectors.groupingBy(rtbSpeedControl -> rtbSpeedControl.getPositionId()));
		Map<String, List<RtbSpeedControl>> rtbActivityControlMap = rtbSpeedControls.stream().filter(rtbSpeedControl -> StringUtil.isBlank(rtbSpeedControl.getAdTicketId())).collect(Collectors.groupingBy(rtbSpeedControl -> rtbSpeedControl.getPositionId()));
		Map<String, List<PositionRtbHeadTicketGroup>> newHeadMap = newHeadList.stream().collect(Collectors.groupingBy(positionRtbHeadTicketGroup -> positionRtbHeadTicketGroup.getPositionId()));
		for (PositionRtb positionRtb : positionRtbs) {
			String positionId = positionRtb.getPositionId();
			// Missing groups default to empty lists, so the cached object never holds a null
			// control list.
			List<RtbCvrControl> cvrControls = rtbCvrControlMap.getOrDefault(positionId, Lists.newArrayList());
			List<RtbCvrControl> rateControls = rtbRateControlMap.getOrDefault(positionId, Lists.newArrayList());
			List<RtbRatioControl> ratioControls = rtbRatioControlMap.getOrDefault(positionId, Lists.newArrayList());
			List<RtbSpeedControl> ticketControls = rtbTicketControlMap.getOrDefault(positionId, Lists.newArrayList());
			List<RtbSpeedControl> activityControls = rtbActivityControlMap.getOrDefault(positionId, Lists.newArrayList());
			positionRtb.setCvrControls(cvrControls);
			positionRtb.setRateControls(rateControls);
			positionRtb.setRatioControls(ratioControls);
			positionRtb.setTicketControls(ticketControls);
			positionRtb.setActivityControls(activityControls);
			List<PositionRtbHeadTicketGroup> list = newHeadMap.getOrDefault(positionId, Lists.newArrayList());
			positionRtb.setNewHeadList(list);
			// As on the read path, the cached groups carry the parsed ticket list and a null JSON
			// string.
			for (PositionRtbHeadTicketGroup positionRtbHeadTicketGroup : list) {
				positionRtbHeadTicketGroup.setHeadTicketList(JSONObject.parseArray(positionRtbHeadTicketGroup.getHeadTicketJson(), HeadTicket.class));
				positionRtbHeadTicketGroup.setHeadTicketJson(null);
			}
			updater.hupdate(rtbKeyGenerator(), positionId, positionRtb);
		}
	}

	/**
	 * Returns a comma-joined list of distinct ticket ids, in first-seen order, with no spaces, or
	 * null when none are found. It merges the ticket ids of the whitelist groups configured for
	 * appKey with the ids of tickets found for the given ids. Blank arguments throw
	 * BusinessException.
	 */
	@Override
	public String getWhiteIds(String appKey, String id) {
		if (org.apache.commons.lang3.StringUtils.isBlank(appKey) || org.apache.commons.lang3.StringUtils.isBlank(id)) {
			throw new BusinessException("appKdy 和 id 不能为空");
		}
		String returnIds = null;
		StringBuilder ids = new StringBuilder();
		// 白名单列表
		AppkeyGroupConfig byAppKey = appkeyGroupConfigMapper.findByAppKey(appKey);
		// groupIds is split on commas as stored and passed as the group filter. With no config row
		// for the key, only the tickets found by id contribute.
		if (!Objects.isNull(byAppKey)) {
			String groupIds = byAppKey.getGroupIds();
			List<String> groupIdsList = Arrays.asList(groupIds.split(","));
			Map<String, Object> map = new HashMap<>(1);
			map.put("groupIdsList", groupIdsList);
			List<TicketGroupWhiteVo> list = ticketGroupWhiteMapper.findTicketGroup(map);
			if (!CollectionUtils.isEmpty(list)) {
				list.forEach(t -> {
					if (org.apache.commons.lang3.StringUtils.isNotBlank(t.getTicketIds())) {
						ids.append(t.getTicketIds());
						ids.append(",");
					}
				});
			}
		}
		Map<String, Object> map = new HashMap<>();
		// 按传入的id查询票据
		if (org.apache.commons.lang.StringUtils.isNotBlank(id)) {
			List<BigInteger> list = new ArrayList<>();
			String[] s = id.split(",");
			for (int i = 0; i < s.length; i++) {
				// Each part must parse as a long. Any other text throws NumberFormatException.
				list.add(BigInteger.valueOf(Long.parseLong(s[i])));
			}
			map.put("list", list);
		}
		List<MediaTicketVo> adMediaTestList = mediaMapper.findTicketByParam(map);
		if (!CollectionUtils.isEmpty(adMediaTestList)) {
			adMediaTestList.forEach(t -> {
				ids.append(t.getId());
				ids.append(",");
			});
		}
		// Worked case: group ids "5,6" plus found tickets 6 and 7 build "5,6,6,7,". Trimming the
		// trailing comma and applying distinct give [5, 6, 7], which the steps below turn into
		// "5,6,7".
		if (ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
			List<String> collect = Arrays.stream(ids.toString().split(",")).distinct().collect(Collectors.toList());
			returnIds = collect.toString();
		}
		if (org.apache.commons.lang3.StringUtils.isNotBlank(returnIds)) {
			// Strips the brackets and the ", " spacing that List.toString adds. Every space is
			// removed, including any space inside an id string.
			returnIds = returnIds.substring(1, returnIds.length() - 1);
			returnIds = returnIds.replaceAll(" ", "");
		}
		return returnIds;
	}

	/**
	 * Reconciles one position's ratio controls with the submitted JSON. Rows without an id are
	 * inserted and rows with an id are updated. Each stored row whose id is not submitted is
	 * deleted. For example, with stored ids 1, 2 and 3 and a submission of 1, 3 and a new row, 1
	 * and 3 are updated, the new row is inserted and 2 is deleted. Blank JSON deletes every stored
	 * row.
	 */
	private void fillRtbRatioControlList(PositionRtbDto positionRtbDto, String positionId, List<RtbRatioControl> insertRtbRatioControlList, List<RtbRatioControl> updateRtbRatioControlList, List<Long> deleteRtbRatioControlIdList, boolean isPositionBatch) {
		String ratioControlJson = positionRtbDto.getRatioControlJson();
		List<Long> remainRtbRatioControlIds = new ArrayList<>();
		List<RtbRatioControl> rtbRatioControls = new ArrayList<>();
		if (StringUtil.isNotBlank(ratioControlJson)) {
			rtbRatioControls = JSONObject.parseArray(ratioControlJson, RtbRatioControl.class);
		}
		// 批量或复制时全部按新增处理
		if (isPositionBatch) {
			// With all ids cleared, nothing counts as kept, so every stored row of the position is
			// put on the delete list.
			for (RtbRatioControl rtbRatioControl : rtbRatioControls) {
				rtbRatioControl.setId(null);
			}
		}
		// The JSON is parsed again for each position, so setting positionId here never changes
		// another position's objects.
		for (RtbRatioControl rtbRatioControl : rtbRatioControls) {
			rtbRatioControl.setPositionId(positionId);
			if (Objects.isNull(rtbRatioControl.getId())) {
				insertRtbRatioControlList.add(rtbRatioControl);
			} else {
				remainRtbRatioControlIds.add(rtbRatioControl.getId());
				updateRtbRatioControlList.add(rtbRatioControl);
			}
		}
		// Read before any batch write, so only rows that existed before this save can be deleted.
		List<RtbRatioControl> oldRtbRatioControls = rtbRatioControlMapper.selectByPositionId(positionId);
		for (RtbRatioControl oldRtbRatioControl : oldRtbRatioControls) {
			Long id = oldRtbRatioControl.getId();
			if (!remainRtbRatioControlIds.contains(id)) {
				deleteRtbRatioControlIdList.add(id);
			}
		}
	}

	/**
	 * Same reconciliation as for ratio controls, but over two JSON sources, ticket controls and
	 * activity controls. Both feed one kept-id list, so a stored row survives if its id appears in
	 * either source. Blank sources delete every stored speed control of the position.
	 */
	private void fillRtbSpeedControlList(PositionRtbDto positionRtbDto, String positionId, List<RtbSpeedControl> insertRtbSpeedControlList, List<RtbSpeedControl> updateRtbSpeedControlList, List<Long> deleteRtbSpeedControlIdList, boolean isPositionBatch) {
		String ticketControlJson = positionRtbDto.getTicketControlJson();
		List<Long> remainRtbSpeedControlIds = new ArrayList<>();

		List<RtbSpeedControl> ticketControls = new ArrayList<>();
		if (StringUtil.isNotBlank(ticketControlJson)) {
			ticketControls = JSONObject.parseArray(ticketControlJson, RtbSpeedControl.class);
		}
		List<RtbSpeedControl> activityControls = new ArrayList<>();
		String activityControlJson = positionRtbDto.getActivityControlJson();
		if (StringUtil.isNotBlank(activityControlJson)) {
			activityControls = JSONObject.parseArray(activityControlJson, RtbSpeedControl.class);
		}
		if (isPositionBatch) {
			for (RtbSpeedControl ticketControl : ticketControls) {
				ticketControl.setId(null);
			}
			for (RtbSpeedControl activityControl : activityControls) {
				activityControl.setId(null);
			}
		}
		for (RtbSpeedControl ticketControl : ticketControls) {
			ticketControl.setPositionId(positionId);
			if (Objects.isNull(ticketControl.getId())) {
				insertRtbSpeedControlList.add(ticketControl);
			} else {
				remainRtbSpeedControlIds.add(ticketControl.getId());
				updateRtbSpeedControlList.add(ticketControl);
			}
		}
		for (RtbSpeedControl activityControl : activityControls) {
			activityControl.setPositionId(positionId);
			if (Objects.isNull(activityControl.getId())) {
				insertRtbSpeedControlList.add(activityControl);
			} else {
				remainRtbSpeedControlIds.add(activityControl.getId());
				updateRtbSpeedControlList.add(activityControl);
			}
		}
		// Stored rows of both kinds are read together, so a row missing from both submissions is
		// deleted whichever kind it is.
		List<RtbSpeedControl> oldRtbSpeedControls = rtbSpeedControlMapper.selectByPositionId(positionId);
		for (RtbSpeedControl oldRtbSpeedControl : oldRtbSpeedControls) {
			Long id = oldRtbSpeedControl.getId();
			if (!remainRtbSpeedControlIds.contains(id)) {
				deleteRtbSpeedControlIdList.add(id);
			}
		}
	}

	/**
	 * Copies each row and maps its Boolean enable to 1 or 0. A null enable throws
	 * NullPointerException on unboxing.
	 */
	private List<RtbSpeedControlVo> getRtbSpeedControlVo(List<RtbSpeedControl> rtbTicketControls) {
		List<RtbSpeedControlVo> rtbSpeedControlVos = new ArrayList<>();

		for (RtbSpeedControl rtbTicketControl : rtbTicketControls) {
			RtbSpeedControlVo rtbSpeedControlVo = new RtbSpeedControlVo();
			BeanUtils.copyProperties(rtbTicketControl, rtbSpeedControlVo);
			rtbSpeedControlVo.setEnable(rtbTicketControl.getEnable() ? 1 : 0);
			rtbSpeedControlVos.add(rtbSpeedControlVo);
		}
		return rtbSpeedControlVos;

	}

	/**
	 * Copies each CVR control and adds today's counters. The CVR side reads minus and plus from
	 * the control's DATA hash. The rate side reads the reject and accept counters. When both are
	 * enabled, the rate block runs second and overwrites filterCount.
	 */
	private List<RtbCvrControlVo> getRtbCvrControlVo(List<RtbCvrControl> rtbCvrControls) {

		List<RtbCvrControlVo> rtbCvrControlVos = new ArrayList<>();
		for (RtbCvrControl rtbCvrControl : rtbCvrControls) {
			RtbCvrControlVo rtbCvrControlVo = new RtbCvrControlVo();
			BeanUtils.copyProperties(rtbCvrControl, rtbCvrControlVo);
			if (rtbCvrControl.enableCvrControl()) {
				String dimensionKey = createKey(rtbCvrControl.getPositionId(), rtbCvrControl.getAdGroupId(),
						TypeHelper.castToString(rtbCvrControl.getId()), rtbCvrControl.getStartTime(), rtbCvrControl.getEndTime());
				Map<String, Integer> data = Optional.ofNullable(rtbJedisFetcher.hfetchall(hashAdGroupData(dimensionKey), Integer.class))
						.orElse(new HashMap<String, Integer>());
				// Missing hash fields count as 0, so a control with no traffic today shows zero
				// counts.
				Long filterCounter = data.getOrDefault("minus", 0).longValue();
				Long plusCount = data.getOrDefault("plus", 0).longValue();
				rtbCvrControlVo.setFilterCount(filterCounter);
				rtbCvrControlVo.setPlusCount(plusCount);
			}

			// 效果控制
			if (rtbCvrControl.enableRateControl()) {
				// With no ad group the counters are keyed by control id alone. Otherwise each
				// total adds the shallow and deep keys, with missing values as 0. For example, a
				// shallow reject of 4 and a missing deep reject give 4.
				Long totalFilterCount;
				Long totalSuccessCount;
				// 计划ID为空,即全局效果控制
				if (StringUtils.isEmpty(rtbCvrControl.getAdGroupId())) {
					totalFilterCount = rtbJedisFetcher.fetch(stringRejectForGlobal(Objects.toString(rtbCvrControl.getId())), Long.class);
					totalSuccessCount = rtbJedisFetcher.fetch(stringAcceptForGlobal(Objects.toString(rtbCvrControl.getId())), Long.class);
				} else {
					String shallowKey = createKey(rtbCvrControl.getPositionId(), rtbCvrControl.getAdGroupId(),
							TypeHelper.castToString(rtbCvrControl.getId()), rtbCvrControl.getStartTime(), rtbCvrControl.getEndTime(),
							SHALLOW);
					String deepKey = createKey(rtbCvrControl.getPositionId(), rtbCvrControl.getAdGroupId(),
							TypeHelper.castToString(rtbCvrControl.getId()), rtbCvrControl.getStartTime(), rtbCvrControl.getEndTime(),
							DEEP);

					Long shallowFilterCount = rtbJedisFetcher.fetch(stringReject(shallowKey), Long.class);
					Long shallowSuccessCount = rtbJedisFetcher.fetch(stringAccept(shallowKey), Long.class);

					Long deepFilterCount = rtbJedisFetcher.fetch(stringReject(deepKey), Long.class);
					Long deepSuccessCount = rtbJedisFetcher.fetch(stringAccept(deepKey), Long.class);

					totalFilterCount = Optional.ofNullable(shallowFilterCount).orElse(0L)
							+ Optional.ofNullable(deepFilterCount).orElse(0L);
					totalSuccessCount = Optional.ofNullable(shallowSuccessCount).orElse(0L)
							+ Optional.ofNullable(deepSuccessCount).orElse(0L);
				}

				// A global counter that is missing today is reported as 0.
				rtbCvrControlVo.setSuccessCount(Optional.ofNullable(totalSuccessCount).orElse(0L));
				rtbCvrControlVo.setFilterCount(Optional.ofNullable(totalFilterCount).orElse(0L));
			}
			rtbCvrControlVo.setEnable(rtbCvrControl.getEnable() ? 1 : 0);
			rtbCvrControlVos.add(rtbCvrControlVo);
		}
		return rtbCvrControlVos;
	}

	/**
	 * Copies each ratio control and adds today's counters from its DATA hash. A control with no ad
	 * group is keyed by its id, and one with an ad group by the createKey of its position, group,
	 * id and time window. Missing counters read as 0.
	 */
	private List<RtbRatioControlVo> getRtbRatioControlVo(List<RtbRatioControl> rtbRatioControls) {

		List<RtbRatioControlVo> rtbRatioControlVos = new ArrayList<>();


		for (RtbRatioControl rtbRatioControl : rtbRatioControls) {
			RtbRatioControlVo rtbRatioControlVo = new RtbRatioControlVo();
			BeanUtils.copyProperties(rtbRatioControl, rtbRatioControlVo);
			String dimensionKey = StringUtil.isBlank(rtbRatioControl.getAdGroupId()) ? null : createKey(rtbRatioControl.getPositionId(), rtbRatioControl.getAdGroupId(),
					TypeHelper.castToString(rtbRatioControl.getId()), rtbRatioControl.getStartTime(), rtbRatioControl.getEndTime());

			String hashKey = StringUtil.isBlank(rtbRatioControl.getAdGroupId()) ? Objects.toString(rtbRatioControl.getId()) : dimensionKey;
			Map<String, Integer> data = Optional.ofNullable(rtbJedisFetcher.hfetchall(hashAdGroupData(hashKey), Integer.class))
					.orElse(new HashMap<String, Integer>());

			Integer minus = data.getOrDefault("minus", 0);
			Integer plus = data.getOrDefault("plus", 0);
			Integer feedbackSuccess = data.getOrDefault("feedback_success", 0);
			Integer miunsTotal = data.getOrDefault("minus_total", 0);
			rtbRatioControlVo.setFeedbackSuccess(feedbackSuccess);
			rtbRatioControlVo.setMinus(minus);
			rtbRatioControlVo.setMinusTotal(miunsTotal);
			rtbRatioControlVo.setPlus(plus);
			rtbRatioControlVo.setEnable(rtbRatioControl.getEnable() ? 1 : 0);

			//快手数据更新时间
			String adGroupDataStr = rtbJedisFetcher.fetch(RedisKeys.strRtbAdGroupData(1, rtbRatioControl.getAdGroupId()), String.class);
			// Only the first entry of the cached JSON array is used. Its time is taken as epoch
			// milliseconds and formatted by DateUtil.dateTo14String. The fetch also runs when the
			// ad group is blank.
			if (StringUtil.isNotBlank(adGroupDataStr)) {
				List<AdGroupData> adGroupDataList = JSONObject.parseArray(adGroupDataStr, AdGroupData.class);
				if (!CollectionUtils.isEmpty(adGroupDataList)) {
					AdGroupData firstAdGroupData = adGroupDataList.iterator().next();
					Long time = firstAdGroupData.getTime();
					String timeStr = DateUtil.dateTo14String(new Date(time));
					rtbRatioControlVo.setKuaishouDataLastUpdateTime(timeStr);
				}
			}
			rtbRatioControlVos.add(rtbRatioControlVo);
		}
		return rtbRatioControlVos;
	}

	/**
	 * Fills the re-authorization link and token fields of the view from configuration and tokens
	 * cached by app key and app id. Each missing piece returns early and leaves the remaining
	 * fields null.
	 */
	private void fillKuaishouToken(PositionRtbVo positionRtbVo) {
		String positionId = positionRtbVo.getPositionId();
		String appKey = positionId.split("-")[0];
		String appIdAndSecret = fetcher.hfetch(RedisKeys.hashKuaishouAppIdConfig(), appKey, String.class);
		if (StringUtil.isBlank(appIdAndSecret)) {
			return;
		}
		String appId = null;
		String callback = null;
		// The config value needs at least three comma-separated parts: part 0 is the app id and
		// part 2 the callback. String.split drops trailing empty parts, so a value whose third
		// part is empty throws ArrayIndexOutOfBoundsException.
		String[] split = appIdAndSecret.split(",");
		appId = split[0];
		callback = split[2];
		if (StringUtil.isBlank(appId)) {
			return;
		}
		// 快手授权地址
		if (StringUtil.isNotBlank(callback)) {
			// Spring's StringUtils.split cuts at the first '?' only and returns null when there is
			// none. The query part goes through UrlHelper.urlEncode, and a callback without '?'
			// leaves redirect_uri empty.
			String[] callbackSplit = StringUtils.split(callback, "?");
			String finalCallback = "";
			if (callbackSplit != null && callbackSplit.length == 2) {
				finalCallback = callbackSplit[0] + "?" + UrlHelper.urlEncode(callbackSplit[1]);
			}
			// Replaces the template's app_id value and sets redirect_uri. The template's other
			// query parameters are kept.
			String kuaishouAuthUrl = UriComponentsBuilder
					.fromUriString(
							"https://developers.e.kuaishou.com/tools/authorize?app_id=APP_ID_PLACEHOLDER&scope=%5B%22ad_query%22%2C%22ad_manage%22%2C%22report_service%22%2C%22account_service%22%2C%22public_dmp_service%22%2C%22public_agent_service%22%2C%22public_account_service%22%5D&oauth_type=advertiser")
					.replaceQueryParam("app_id", appId).replaceQueryParam("redirect_uri", finalCallback)
					.build()
					.toString();

			positionRtbVo.setKuaishouReauthUrl(kuaishouAuthUrl);
		}
		// Token fields are filled only when the cached token lists this position's customer id
		// among its advertiser ids. A non-numeric customer id throws NumberFormatException inside
		// the try, which is logged and leaves the fields null.
		String customerId = positionRtbVo.getCustomerId();
		try {
			KuaishouTokenVo kuaishouTokenVo = fetcher.hfetch(RedisKeys.hashKuaishouToken(), appId, KuaishouTokenVo.class);
			if (!Objects.nonNull(kuaishouTokenVo)) {
				return;
			}

			List<Long> advertiserIds = kuaishouTokenVo.getAdvertiserIds();
			if (StringUtil.isBlank(customerId) || CollectionUtils.isEmpty(advertiserIds)
					|| !advertiserIds.contains(Long.valueOf(customerId))) {
				return;
			}
			positionRtbVo.setKuaishouAccessToken(kuaishouTokenVo.getToken());
			positionRtbVo.setKuaishouTokenExpireTime(kuaishouTokenVo.getTokenExpireTime());
			positionRtbVo.setKuaishouRefreshToken(kuaishouTokenVo.getRefreshToken());
			positionRtbVo.setKuaishouRefreshTokenExpireTime(kuaishouTokenVo.getRefreshExpireTime());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return;
		}
	}


	/**
	 * Holds only the time field of the cached ad-group JSON, which is all the ratio view needs.
	 */
	@Data
	private static class AdGroupData {
		private Long time;
	}


	/**
	 * One Redis hash holds every cached position object, with each position id as a field.
	 */
	public static KeyGenerator rtbKeyGenerator() {
		return () -> KeyBuilder.build("AD", "RTB", "ACTIVITY", "TICKET");
	}


	/**
	 * The date is read each time the key is generated, not when the generator is created, so the
	 * key moves to a new day at local midnight. The same holds for the other generators below.
	 */
	private static KeyGenerator stringAccept(String dimension) {
		return () -> KeyBuilder.build("rtb_control", "deduction", "accept", getDate(), dimension);
	}

	private static KeyGenerator stringReject(String dimension) {
		return () -> KeyBuilder.build("rtb_control", "deduction", "reject", getDate(), dimension);
	}

	/**
	 * Global counters are keyed by control id alone, under their own names so they stay apart from
	 * the per-group shallow and deep keys.
	 */
	private static KeyGenerator stringAcceptForGlobal(String dimension) {
		return () -> KeyBuilder.build("rtb_control", "deduction", "accept_global", getDate(), dimension);
	}

	private static KeyGenerator stringRejectForGlobal(String dimension) {
		return () -> KeyBuilder.build("rtb_control", "deduction", "reject_global", getDate(), dimension);
	}

	/**
	 * Today's set of media names for a position and ad group. getAdGroupMediaStatistic iterates it
	 * to find the per-media hashes.
	 */
	private static KeyGenerator setsAdGroupMedias(String positionId, String adGroupId) {
		return () -> KeyBuilder.build("rtb", "conv", "MAP", getDate(), positionId, adGroupId);
	}


	/**
	 * Today's counter hash for one control dimension. It is read by both the ratio and the CVR
	 * control views.
	 */
	private static KeyGenerator hashAdGroupData(String dimension) {
		return () -> KeyBuilder.build("rtb", "conv", "DATA", getDate(), dimension);
	}

	/**
	 * Today's counter hash for one media under a control dimension.
	 */
	private static KeyGenerator hashAdGroupMediaData(String dimension, String media) {
		return () -> KeyBuilder.build("rtb", "conv", "APP_DATA", getDate(), dimension, media);
	}

	/**
	 * Strips colons from each part and joins the parts with '_', dropping the trailing separator.
	 * For example, ("p1", "10:00") gives "p1_1000". Every part must be non-null or replaceAll
	 * throws NullPointerException, and no parts give "".
	 */
	public static String createKey(String... strings) {
		StringBuilder s = new StringBuilder();
		for (String string : strings) {
			s.append(string.replaceAll(":", "")).append(KEY_SPLIT_CHAR);
		}
		return org.apache.commons.lang.StringUtils.removeEnd(s.toString(), KEY_SPLIT_CHAR);
	}

	/**
	 * Uses the JVM default time zone, so the day boundary follows the server's local date.
	 */
	private static String getDate() {
		return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
	}
}
