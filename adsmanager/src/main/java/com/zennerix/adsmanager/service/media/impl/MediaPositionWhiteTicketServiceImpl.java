/*
 * Replaces the white-list ticket rows of one or more ad positions and pushes the change to a
 * production service. batchSaveorUpdate parses the comma-separated position and ticket ids,
 * deletes the old rows, checks that every ticket exists, inserts one row per position, then
 * pushes. savePositionWhiteTicket runs the same existence check without writing. The static
 * helpers split, filter and merge the comma lists.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.media.MediaPositionWhiteTicketMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.media.AdPositionWhiteTicket;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaPositionWhiteTicketDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.service.media.MediaPositionWhiteTicketService;
import com.zennerix.util.StringUtil;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MediaPositionWhiteTicketServiceImpl implements MediaPositionWhiteTicketService {
    @Autowired
    private MediaPositionWhiteTicketMapper mediaPositionWhiteTicketMapper;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;

    @Autowired
    private ProdPusherIntegration prodPusher;

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public void batchSaveorUpdate(MediaPositionWhiteTicketDto mediaPositionWhiteTicketDto, String userName) throws Exception {
        List<String> positionIds = getTicketIdList(mediaPositionWhiteTicketDto.getPositionId().split(","));
        List<AdPositionWhiteTicket> list = new ArrayList<>();
        // The delete runs before any ticket check, so a later thrown Exception depends on
        // rollbackFor = Exception.class to undo it. With a blank ticket id the positions are only
        // cleared.
        mediaPositionWhiteTicketMapper.deleteByPositionId(positionIds);
        for (String position : positionIds) {
            AdPositionWhiteTicket apwt = new AdPositionWhiteTicket();
            apwt.setCreateTime(new Date());
            apwt.setCreateUser(userName);
            apwt.setPositionId(position);
            // The ticket list is parsed and checked again for each position. Any failure aborts
            // the whole batch.
            if (StringUtil.isNotBlank(mediaPositionWhiteTicketDto.getTicketId())) {
                // LinkedHashSet drops duplicates but keeps their order. So "5,5,7" becomes [5,7],
                // and a repeated id alone never causes the size mismatch below.
                List<Long> ticketIdList = new ArrayList<>(
                        new LinkedHashSet<>(getTicketIdNewList(mediaPositionWhiteTicketDto.getTicketId().split(","))));
                List<Long> existTicketIdList = adTicketMapperExt.findExistTicketId(ticketIdList);
                if (CollectionUtils.isEmpty(existTicketIdList)) {
                    throw new Exception("不存在白名单券");
                }
                // A size difference means some ids were not found. For example, requested [5,7,9]
                // with [5,9] found leaves [7] in the error message after removeAll.
                if (CollectionUtils.isNotEmpty(existTicketIdList) && ticketIdList.size() != existTicketIdList.size()) {
                    ticketIdList.removeAll(existTicketIdList);
                    throw new Exception("不存在白名单券如：" + JSON.toJSONString(ticketIdList));
                }
                // The stored value is the deduplicated list. Input "7,5,7" is saved as "7,5".
                apwt.setTicketId(StringUtils.join(ticketIdList, ","));
                list.add(apwt);
            }
        }

        if (CollectionUtils.isNotEmpty(list) && StringUtil.isNotBlank(mediaPositionWhiteTicketDto.getTicketId())) {
            mediaPositionWhiteTicketMapper.insert(list);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("positionid", JSONArray.toJSONString(positionIds));
        // Runs even when nothing was inserted. It sends the position ids as a JSON array and the
        // raw, unparsed ticket string.
        prodPusher.pushToProd(ProdServiceNameEnum.MEDIA_WHITE_TICKET.getServiceName(), map, JSONArray.toJSONBytes(mediaPositionWhiteTicketDto.getTicketId(), new SerializerFeature[0]));

    }

    /**
     * Returns the ticket ids that do not exist, or null when all of them exist.
     */
    @Override
    public List<Long> savePositionWhiteTicket(MediaPositionWhiteTicketDto mediaPositionWhiteTicketDto, String userName) throws Exception {
        List<Long> ticketIdList = new ArrayList<>(
                new LinkedHashSet<>(getTicketIdNewList(mediaPositionWhiteTicketDto.getTicketId().split(","))));
        List<Long> existTicketIdList = adTicketMapperExt.findExistTicketId(ticketIdList);
        if (CollectionUtils.isEmpty(existTicketIdList)) {
            // When none are found, every requested id is returned as missing.
            return ticketIdList;
        }
        if (CollectionUtils.isNotEmpty(existTicketIdList) && ticketIdList.size() != existTicketIdList.size()) {
            ticketIdList.removeAll(existTicketIdList);
            return ticketIdList;
        }
        return null;
    }

    /**
     * Blank entries from splits such as "a,,b" are dropped. The others are kept exactly as given.
     */
    public static List<String> getTicketIdList(String[] ids) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            if(StringUtil.isNotBlank(ids[i])){
                list.add(ids[i]);
            }
        }
        return list;
    }

    public static List<Long> getTicketIdNewList(String[] ids) throws Exception {
        List<Long> list = new ArrayList<>();
        try {
            for (int i = 0; i < ids.length; i++) {
                if(StringUtil.isNotBlank(ids[i])){
                    // A non-numeric entry makes Long.valueOf throw. The catch replaces that
                    // exception with a generic format error, losing which entry failed.
                    list.add(Long.valueOf(ids[i]));
                }
            }
        } catch (Exception e) {
            throw new Exception("格式不正确");
        }
        return list;
    }

    public static String getTicketIds(String[] oldTickets, String[] newTickets) {
        List<String> oldTicket = getTicketIdList(oldTickets);
        List<String> newAddTicket = getTicketIdList(newTickets);
        // The HashSet removes duplicates across both lists but does not keep order. Merging
        // ["1","2"] with ["2","3"] yields the three ids 1, 2 and 3 in hash order.
        Set<Object> set = new HashSet<>();
        set.addAll(oldTicket);
        set.addAll(newAddTicket);
        List<Object> merged = new ArrayList<Object>(set);
        return Joiner.on(",").join(merged);
    }

}
