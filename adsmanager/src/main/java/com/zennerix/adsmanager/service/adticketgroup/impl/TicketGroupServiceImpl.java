/*
 * Manages ticket groups: lookups read them through the mapper and add display fields, and every
 * write ends by pushing the group's current state to prod. Read paths add a status label, set four
 * frequency flags from whether each frequency value is non-null, and add a ticket count. Saves,
 * deletes and status changes run in a 30-second transaction under the instance lock and finish in
 * pushTicketGroup. That method re-reads the group with findTicketGroupById and sends its
 * frequencies, status and ticket ids as JSON bytes. Saving clears any frequency whose flag is off,
 * so later reads rebuild the flags from which values are null.
 */
package com.zennerix.adsmanager.service.adticketgroup.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adticketgroup.TicketGroupMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.TicketGroupStatusEnum;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketVo;
import com.zennerix.adsmanager.service.adticketgroup.TicketGroupService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsprod.facade.ticket.TicketGroupPushVo;
import com.zennerix.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TicketGroupServiceImpl implements TicketGroupService {

	@Autowired
	private TicketGroupMapper ticketGroupMapper;

	@Autowired
	private DictionariesService dictionariesService;

	@Autowired
	private ProdPusherIntegration prodPusher;


	/**
	 * Pages groups by keyword and status, then adds ticket counts with one extra query for the
	 * whole page.
	 */
	@Override
	public PageInfo<TicketGroupVo> findTicketGroup(String keyword, Integer status, Integer pageNum, Integer pageSize, String sortName, String sortType) {

		// 初始化集合
		Map<String, Object> map = new HashMap<>(5);

		// 2.设置查询条件
		map.put("keyword", keyword);
		map.put("status", status);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		map.put("sortName", sortName);
		map.put("sortType", sortType);

		// 3.分页查询数据集合
		PageHelper.startPage(pageNum, pageSize);
		// PageHelper.startPage pages only the next query on this thread, so it must sit right
		// before this call; findTicketCount below runs unpaged.
		List<TicketGroupVo> ticketGroups = ticketGroupMapper.findTicketGroup(map);
		PageInfo<TicketGroupVo> pageInfo = new PageInfo<>(ticketGroups);
		if (ticketGroups.isEmpty()) {
			return pageInfo;
		}
		List<Long> groupIds = new ArrayList<>();
		ticketGroups.forEach(ticketGroupVo -> {
			// 设置状态
			ticketGroupVo.setStatusShow(TicketGroupStatusEnum.getName(ticketGroupVo.getStatus()));
			// A flag is true exactly when its frequency is stored, matching how
			// saveOrUpdateTicketGroup nulls a frequency whose flag is off.
			ticketGroupVo.setOpenFrequencyStatus(ticketGroupVo.getOpenFrequency() != null);
			ticketGroupVo.setClickFrequencyStatus(ticketGroupVo.getClickFrequency() != null);
			ticketGroupVo.setIpOpenFrequencyStatus(ticketGroupVo.getIpOpenFrequency() != null);
			ticketGroupVo.setIpClickFrequencyStatus(ticketGroupVo.getIpClickFrequency() != null);
			groupIds.add(ticketGroupVo.getId());
		});
		// One query for all ids on the page; each returned row carries a group id and its
		// ticketCount.
		List<TicketGroupVo> ticketCounts = ticketGroupMapper.findTicketCount(groupIds);
		if (!ticketCounts.isEmpty()) {
			Map<Long, Integer> mapTicketCount = new HashMap<>(ticketCounts.size());
			ticketCounts.forEach(ticketCount -> {
				// If an id repeats in the count rows, the later count wins.
				Integer integer = mapTicketCount.put(ticketCount.getId(), ticketCount.getTicketCount());
			});
			// A group with no count row gets 0, e.g. page ids [5,7] with counts {5:3} give 5→3 and
			// 7→0; if the query returns no rows, counts are left unset.
			ticketGroups.forEach(ticketGroupVo -> ticketGroupVo.setTicketCount(mapTicketCount.getOrDefault(ticketGroupVo.getId(), 0)));
		}

		return pageInfo;
	}

	/**
	 * Same decoration as findTicketGroup, but limited to the comma-separated ids in groupIds and
	 * to the keyword.
	 */
	@Override
	public PageInfo<TicketGroupVo> findByIds(String groupIds, Integer pageNum, Integer pageSize, String keywords) {
		// groupIds must be non-null; "3,8" becomes ["3","8"], and the ids go to the mapper as
		// strings.
		List<String> groupIdsList = Arrays.asList(groupIds.split(","));
		Map<String, Object> map = new HashMap<>(2);
		map.put("groupIdsList", groupIdsList);
		map.put("keyword", keywords);
		PageHelper.startPage(pageNum, pageSize);
		List<TicketGroupVo> ticketGroups = ticketGroupMapper.findTicketGroup(map);
		PageInfo<TicketGroupVo> pageInfo = new PageInfo<>(ticketGroups);
		if (ticketGroups.isEmpty()) {
			return pageInfo;
		}
		List<Long> resultgroupIdsList = new ArrayList<>();
		ticketGroups.forEach(ticketGroupVo -> {
			// 设置状态
			ticketGroupVo.setStatusShow(TicketGroupStatusEnum.getName(ticketGroupVo.getStatus()));
			ticketGroupVo.setOpenFrequencyStatus(ticketGroupVo.getOpenFrequency() != null);
			ticketGroupVo.setClickFrequencyStatus(ticketGroupVo.getClickFrequency() != null);
			ticketGroupVo.setIpOpenFrequencyStatus(ticketGroupVo.getIpOpenFrequency() != null);
			ticketGroupVo.setIpClickFrequencyStatus(ticketGroupVo.getIpClickFrequency() != null);
			resultgroupIdsList.add(ticketGroupVo.getId());
		});
		List<TicketGroupVo> ticketCounts = ticketGroupMapper.findTicketCount(resultgroupIdsList);
		if (!ticketCounts.isEmpty()) {
			Map<Long, Integer> mapTicketCount = new HashMap<>(ticketCounts.size());
			ticketCounts.forEach(ticketCount -> {
				Integer integer = mapTicketCount.put(ticketCount.getId(), ticketCount.getTicketCount());
			});
			ticketGroups.forEach(ticketGroupVo -> ticketGroupVo.setTicketCount(mapTicketCount.getOrDefault(ticketGroupVo.getId(), 0)));
		}

		return pageInfo;
	}

	/**
	 * Unpaged lookup; when no row matches it returns a blank TicketGroupVo rather than null, so
	 * callers see null status and id.
	 */
	@Override
	public TicketGroupVo findTicketGroupById(Long id) {

		TicketGroupVo ticketGroupVo = new TicketGroupVo();
		// 1.初始化集合
		Map<String, Object> map = new HashMap<>(1);

		// 2.设置查询条件
		map.put("id", id);
		List<TicketGroupVo> ticketGroups = ticketGroupMapper.findTicketGroup(map);

		if (ticketGroups.isEmpty()) {
			return ticketGroupVo;
		} else {
			ticketGroupVo = ticketGroups.get(0);
		}

		ticketGroupVo.setStatusShow(TicketGroupStatusEnum.getName(ticketGroupVo.getStatus()));
		ticketGroupVo.setOpenFrequencyStatus(ticketGroupVo.getOpenFrequency() != null);
		ticketGroupVo.setClickFrequencyStatus(ticketGroupVo.getClickFrequency() != null);
		ticketGroupVo.setIpOpenFrequencyStatus(ticketGroupVo.getIpOpenFrequency() != null);
		ticketGroupVo.setIpClickFrequencyStatus(ticketGroupVo.getIpClickFrequency() != null);
		// 4.查询分组下券集合
		Map<String, Object> mapTicket = new HashMap<>();
		mapTicket.put("groupId", ticketGroupVo.getId());
		// Only "inlink" tickets are listed here, so this ticketCount can differ from the count
		// that findTicketCount gives the list methods.
		mapTicket.put("type", "inlink");
		List<TicketVo> tickets = ticketGroupMapper.findTicket(mapTicket);
		List<Long> ticketIds = new ArrayList<>();
		if (!tickets.isEmpty()) {
			tickets.forEach(ticket -> {
				ticketIds.add(ticket.getId());
			});
		}
		ticketGroupVo.setTicketCount(tickets.size());
		// The ids are stored as a JSON array string, e.g. [4,9], or [] when empty; pushTicketGroup
		// parses it back into Longs.
		ticketGroupVo.setTicketIdArray(JSON.toJSONString(ticketIds));

		return ticketGroupVo;
	}

	/**
	 * Pages tickets filtered by group, keyword, id list and type, then fills in their domain
	 * names.
	 */
	@Override
	public PageInfo<TicketVo> findTicket(Long groupId, String keyword, List<Long> ticketIds, String type, Integer pageNum, Integer pageSize) {

		Map<String, Object> mapTicket = new HashMap<>();
		mapTicket.put("groupId", groupId);
		mapTicket.put("keyword", keyword);
		mapTicket.put("ticketIds", ticketIds);
		PageHelper.startPage(pageNum, pageSize);
		// Adding to the map runs no query, so the paging started above still applies to
		// findTicket.
		mapTicket.put("type", type);
		List<TicketVo> tickets = ticketGroupMapper.findTicket(mapTicket);
		dealDomain(tickets);
		return new PageInfo<>(tickets);
	}

	/**
	 * Cleans the frequency settings, inserts or updates the group, links the given tickets and
	 * pushes the result to prod.
	 */
	@Override
	@Transactional(rollbackFor = {Exception.class}, timeout = 30)
	public synchronized void saveOrUpdateTicketGroup(TicketGroupVo ticketGroupvo, List<Long> ticketIds, String userName) throws Exception {
		// 如果频次状态为无限制，则频次数量赋值为null
		if (!ticketGroupvo.isOpenFrequencyStatus()) {
			// Each frequency value and its Num are cleared together, so a disabled limit leaves no
			// stale count behind.
			ticketGroupvo.setOpenFrequency(null);
			ticketGroupvo.setOpenFrequencyNum(null);
		}

		if (!ticketGroupvo.isClickFrequencyStatus()) {
			ticketGroupvo.setClickFrequency(null);
			ticketGroupvo.setClickFrequencyNum(null);
		}

		if (!ticketGroupvo.isIpOpenFrequencyStatus()) {
			ticketGroupvo.setIpOpenFrequency(null);
			ticketGroupvo.setIpOpenFrequencyNum(null);
		}

		if (!ticketGroupvo.isIpClickFrequencyStatus()) {
			ticketGroupvo.setIpClickFrequency(null);
			ticketGroupvo.setIpClickFrequencyNum(null);
		}
		ticketGroupvo.setModifyUser(userName);
		// An id means update, and no id means insert with a creator set; the dealTicketGroup and
		// push calls then read the id from the VO.
		if (ticketGroupvo.getId() != null) {
			ticketGroupMapper.updateTicketGroup(ticketGroupvo);
		} else {
			ticketGroupvo.setCreateUser(userName);
			ticketGroupMapper.insertTicketGroup(ticketGroupvo);
		}
		// Null or empty ticketIds leave the group's ticket links untouched.
		if (CollectionUtils.isNotEmpty(ticketIds)) {
			ticketGroupMapper.dealTicketGroup(ticketGroupvo.getId(), ticketIds);
		}
		//推送到prod
		pushTicketGroup(ticketGroupvo.getId());
	}

	/**
	 * Returns false without changes when the group is ON; otherwise it soft-deletes it, passes an
	 * empty ticket list to dealTicketGroup, pushes the group and returns true.
	 */
	@Override
	@Transactional(rollbackFor = {Exception.class}, timeout = 30)
	public synchronized boolean deleteTicketGroup(Long id, String userName) throws Exception {

		TicketGroupVo ticketGroup = findTicketGroupById(id);
		// A missing id yields a blank group whose status is null, which is not ON, so the delete
		// goes ahead.
		if (TicketGroupStatusEnum.ON.getCode().equals(ticketGroup.getStatus())) {
			return false;
		}
		// A fresh VO lets the selective update write only modifyUser and the delete timestamp for
		// this id.
		ticketGroup = new TicketGroupVo();
		ticketGroup.setModifyUser(userName);
		ticketGroup.setId(id);
		ticketGroup.setIsDelete(new Timestamp(System.currentTimeMillis()));
		ticketGroupMapper.updateTicketGroupSelective(ticketGroup);
		ticketGroupMapper.dealTicketGroup(id, new ArrayList<>());
		//推送到prod
		pushTicketGroup(id);
		return true;
	}

	/**
	 * Writes the given status as is through a selective update, then pushes the group.
	 */
	@Override
	@Transactional(rollbackFor = {Exception.class}, timeout = 30)
	public synchronized void changeTicketStatus(Long id, Integer status, String userName) throws Exception {

		TicketGroupVo ticketGroup = new TicketGroupVo();
		ticketGroup.setModifyUser(userName);
		ticketGroup.setId(id);
		ticketGroup.setStatus(status);

		ticketGroupMapper.updateTicketGroupSelective(ticketGroup);
		//推送到prod
		pushTicketGroup(id);
	}

	/**
	 * 处理域名信息
	 *
	 * @param tickets            券集合
	 */
	private void dealDomain(List<TicketVo> tickets) {
		// Sets each ticket's domainName from the "shopstype" dictionary, keyed by typecode; an
		// unknown code gives null.
		if (!tickets.isEmpty()) {
			List<Dictionaries> domainNames = dictionariesService.findAll("shopstype");
			// With an empty dictionary the tickets keep whatever domainName they had.
			if (CollectionUtils.isNotEmpty(domainNames)) {
				Map<String, String> mapDomainName = new HashMap<>(domainNames.size());
				domainNames.forEach(domainName -> {
					mapDomainName.put(domainName.getTypecode(), domainName.getTypename());
				});
				tickets.forEach(ticket -> ticket.setDomainName(mapDomainName.getOrDefault(ticket.getDomainCode(), null)));
			}
		}
	}

	/**
	 * Pushes a group's settings to prod; a null groupId sends nothing.
	 */
	@Override
	public void pushTicketGroup(Long groupId) throws Exception{
		if (groupId == null) {
			return;
		}
		// Re-reading inside the caller's transaction picks up the write just made.
		TicketGroupVo ticketGroup = findTicketGroupById(groupId);
		TicketGroupPushVo ticketGroupPushVo = new TicketGroupPushVo();

		if (ticketGroup != null) {
			ticketGroupPushVo.setClickFrequency(ticketGroup.getClickFrequency());
			ticketGroupPushVo.setClickFrequencyNum(ticketGroup.getClickFrequencyNum());
			ticketGroupPushVo.setOpenFrequency(ticketGroup.getOpenFrequency());
			ticketGroupPushVo.setOpenFrequencyNum(ticketGroup.getOpenFrequencyNum());
			ticketGroupPushVo.setIpClickFrequency(ticketGroup.getIpClickFrequency());
			ticketGroupPushVo.setIpClickFrequencyNum(ticketGroup.getIpClickFrequencyNum());
			ticketGroupPushVo.setIpOpenFrequency(ticketGroup.getIpOpenFrequency());
			ticketGroupPushVo.setIpOpenFrequencyNum(ticketGroup.getIpOpenFrequencyNum());
			ticketGroupPushVo.setStatus(ticketGroup.getStatus());
			String ticketIdArray = ticketGroup.getTicketIdArray();
			// ticketIds stays unset when the JSON string is empty, as it is for a blank group.
			if (StringUtil.isNotEmpty(ticketIdArray)) {
				ticketGroupPushVo.setTicketIds(JSON.parseArray(ticketIdArray,Long.class));
			}
		}
		Map<String, Object> map = new HashMap<>();
		map.put("groupid", groupId);
		// The request carries the id under "groupid", and the body is the serialized push object.
		prodPusher.pushToProd(ProdServiceNameEnum.TICKET_GROUP.getServiceName(), map,
				JSONArray.toJSONBytes(ticketGroupPushVo, SerializerFeature.EMPTY));
	}
}
