/*
 * Manages whitelist ticket groups: paged lookups through the mapper, saves and soft deletes, each
 * write followed by a push to prod. A save copies the VO into the entity, sets the ticket count
 * from the comma-separated ticket ids, inserts or updates, and pushes those ids. A delete marks
 * each listed id as deleted and pushes that id with a null body. No method here runs in a
 * transaction, so a push follows each database write on its own.
 */
package com.zennerix.adsmanager.service.adticketgroup.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adticketgroup.TicketGroupWhiteMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroupWhite;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.adticketgroup.TicketGroupWhiteVo;
import com.zennerix.adsmanager.service.adticketgroup.TicketGroupWhiteService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TicketGroupWhiteServiceImpl implements TicketGroupWhiteService {

	@Resource
	TicketGroupWhiteMapper ticketGroupWhiteMapper;
	
	@Autowired
    private ProdPusherIntegration prodPusher;


    @Override
    public PageInfo<TicketGroupWhiteVo> findWhiteGroup(String keywords, Integer isShare, Integer pageNum, Integer pageSize) {
        // 初始化集合
        Map<String, Object> map = new HashMap<>(4);
        // 2.设置查询条件
        map.put("keywords", keywords);
		map.put("isShare", isShare);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // 3.分页查询数据集合
        PageHelper.startPage(pageNum, pageSize);
        // startPage is called directly before this query so that only this query is paged.
        List<TicketGroupWhiteVo> list = ticketGroupWhiteMapper.findTicketGroup(map);
        PageInfo<TicketGroupWhiteVo> pageInfo = new PageInfo<TicketGroupWhiteVo>(list);
        if (CollectionUtils.isEmpty(list)) {
            return pageInfo;
        }
        return pageInfo;
    }

	@Override
	public PageInfo<TicketGroupWhiteVo> findByIds(String groupIds, Integer pageNum, Integer pageSize, String keywords) {
		// groupIds must be non-null; note the key here is "keywords", not the "keyword" that
		// TicketGroupServiceImpl uses.
		List<String> groupIdsList = Arrays.asList(groupIds.split(","));
        Map<String, Object> map = new HashMap<>(2);
        map.put("groupIdsList", groupIdsList);
		map.put("keywords", keywords);
        PageHelper.startPage(pageNum, pageSize);
        List<TicketGroupWhiteVo> list = ticketGroupWhiteMapper.findTicketGroup(map);
        PageInfo<TicketGroupWhiteVo> pageInfo = new PageInfo<>(list);
        if (CollectionUtils.isEmpty(list)) {
            return pageInfo;
        }
        return pageInfo;
	}

	@Override
	public void saveOrUpdate(TicketGroupWhiteVo ticketGroupWhiteVo, String username) throws Exception {

        TicketGroupWhite ticketGroupWhite = new TicketGroupWhite();

        // getTicketIds must be non-null; "4,5,6" gives a count of 3, while an empty string still
        // splits into one element and counts as 1.
        List<String> ticketIdsList = Arrays.asList(ticketGroupWhiteVo.getTicketIds().split(","));
	    // copyProperties copies properties that match by name; ticketCount is set afterwards so
	    // the computed value is the one saved.
	    BeanUtils.copyProperties(ticketGroupWhiteVo, ticketGroupWhite);
        ticketGroupWhite.setTicketCount(ticketIdsList.size());

        if (ticketGroupWhiteVo.getId() != null) {

            ticketGroupWhite.setModifyUser(username);
            ticketGroupWhite.setModifyTime(new Date());
			// A selective update writes only non-null fields, so properties left null on the VO
			// keep their stored values.
			ticketGroupWhiteMapper.updateByPrimaryKeySelective(ticketGroupWhite);
        } else {
            ticketGroupWhite.setCreateUser(username);
            ticketGroupWhite.setCreateTime(new Date());
            ticketGroupWhiteMapper.insertSelective(ticketGroupWhite);
        }
        Map<String, Object> map = new HashMap<>();
        // After an insert, the pushed id is whatever the entity holds once insertSelective
        // returns.
        map.put("groupid", ticketGroupWhite.getId());
        // The body is the raw ticketIds string serialized as a JSON string.
        prodPusher.pushToProd(ProdServiceNameEnum.TICKET_GROUP_WHITE.getServiceName(), map,
                JSONArray.toJSONBytes(ticketGroupWhite.getTicketIds(), SerializerFeature.EMPTY));
	}

	/**
	 * Each id is handled in turn; a non-numeric id throws NumberFormatException in Long.valueOf,
	 * after the earlier ids have already been updated and pushed.
	 */
	@Override
	public void delete(String ids, String username) throws Exception {
		List<String> idList = Arrays.asList(ids.split(","));

        for (String id : idList) {
            TicketGroupWhite ticketGroupWhite = new TicketGroupWhite();
            ticketGroupWhite.setId(Long.valueOf(id));
            // The delete mark is stored as the short value 1.
            ticketGroupWhite.setIsDelete((short) 1);
            ticketGroupWhiteMapper.updateByPrimaryKeySelective(ticketGroupWhite);
            Map<String, Object> map = new HashMap<>();
            map.put("groupid", ticketGroupWhite.getId());
            // Sends the deleted id under "groupid" with a null body.
            prodPusher.pushToProd(ProdServiceNameEnum.TICKET_GROUP_WHITE.getServiceName(), map, null);
        }

	}

}
