/*
 * Manages mutex groups of tickets, where each TicketGroupMutex row holds a JSON array of ticketId
 * and sort entries. findAll pages the rows that mention any ticket matching the keyword under the
 * fixed "12"/"13" filter of getAdTicketAppEntrance, and fills in ticket names for display. Every
 * save or delete calls saveRedis, which rebuilds the mutex pairs from the full list of rows and
 * pushes them to production as one JSON payload. The pushed data therefore reflects the whole
 * table after the change, not just the single changed row.
 */
package com.zennerix.adsmanager.service.adticketgroup.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adticketgroup.TicketGroupMutexMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroupMutex;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.adsmanager.model.vo.adticketgroup.MutexTicketJSONVo;
import com.zennerix.adsmanager.service.adticketgroup.TicketGroupMutexService;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class TicketGroupMutexServiceImpl implements TicketGroupMutexService {

    private static final Logger log = LoggerFactory.getLogger(TicketGroupMutexServiceImpl.class);

    @Resource
    AdTicketMapper adTicketMapper;

    @Resource
    TicketGroupMutexMapper ticketGroupMutexMapper;

    @Autowired
    @Qualifier("jedisUpdaterForPangu")
    private Updater updater;


    @Autowired
    private ProdPusherIntegration prodPusher;

    @Override
    public PageInfo<TicketGroupMutex> findAll(String keyword, Integer pageNum, Integer pageSize) {
        // Gets the ids of tickets matching the keyword. An empty result ends the call with an
        // empty PageInfo.
        List<AdTicketAppEntranceVo> list = adTicketMapper.getAdTicketAppEntrance(keyword, Arrays.asList("12","13"), null, null, null);
        if (CollectionUtils.isEmpty(list)) {
            return new PageInfo();
        }
        List<String> ticketIds = new ArrayList<String>();
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : list) {
            ticketIds.add(adTicketAppEntranceVo.getId());
        }
        if (CollectionUtils.isEmpty(ticketIds)) {
            return new PageInfo();
        }
        List<TicketGroupMutex> allTicketGroupMutexList = ticketGroupMutexMapper.selectByIds(null);

        if (CollectionUtils.isEmpty(allTicketGroupMutexList)) {
            return new PageInfo();
        }
        List<String> mutexIds = new ArrayList<>();
        for (TicketGroupMutex ticketGroupMutex : allTicketGroupMutexList) {
            // A row's id is added once for each matching entry. For example, if the keyword
            // matches tickets 5 and 7 and row 3 holds tickets 5, 7 and 9, mutexIds becomes
            // ["3","3"].
            List<MutexTicketJSONVo> mutexTicketJSONVos = JSON.parseArray(ticketGroupMutex.getJson(), MutexTicketJSONVo.class);
            for (MutexTicketJSONVo mutexTicketJSONVo : mutexTicketJSONVos) {
                if (ticketIds.contains(mutexTicketJSONVo.getTicketId())) {
                    mutexIds.add(ticketGroupMutex.getId().toString());
                }
            }
        }


        // A second lookup with no keyword maps every ticket id under the same filter to its name.
        // Entries in a matched row whose own ticket did not match the keyword still get a name.
        List<AdTicketAppEntranceVo> allTicket = adTicketMapper.getAdTicketAppEntrance(null, Arrays.asList("12","13"), null, null, null);
        Map<String, String> map = new HashMap<>();
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : allTicket) {
            map.put(adTicketAppEntranceVo.getId(), adTicketAppEntranceVo.getName());
        }
        // PageHelper pages only the next query on this thread, so it must sit directly before this
        // selectByIds call. The earlier lookups stay unpaged.
        PageHelper.startPage(pageNum, pageSize);
        List<TicketGroupMutex>  ticketGroupMutexList = ticketGroupMutexMapper.selectByIds(mutexIds);
        for(TicketGroupMutex ticketGroupMutex : ticketGroupMutexList){
            List<MutexTicketJSONVo> mutexTicketJSONVos = JSON.parseArray(ticketGroupMutex.getJson(), MutexTicketJSONVo.class);
            for (MutexTicketJSONVo mutexTicketJSONVo : mutexTicketJSONVos) {
                // An id missing from the map gets a null ticketName. The JSON is rewritten only on
                // the returned objects, and this method writes nothing back.
                mutexTicketJSONVo.setTicketName(map.get(mutexTicketJSONVo.getTicketId()));
            }
            ticketGroupMutex.setJson(JSON.toJSONString(mutexTicketJSONVos));
        }
        return new PageInfo(ticketGroupMutexList);
    }

    @Override
    public void saveOrUpdate(Integer id, String json, String userName) throws Exception {
        // With an id, only json, update time and update user are set, and the selective update
        // leaves the other columns alone. Without an id, a new row is inserted.
        TicketGroupMutex ticketGroupMutex = new TicketGroupMutex();
        if (Objects.nonNull(id)) {
            ticketGroupMutex.setId(id);
            ticketGroupMutex.setJson(json);
            ticketGroupMutex.setUpdateTime(new Date());
            ticketGroupMutex.setUpdateUser(userName);
            ticketGroupMutexMapper.updateByPrimaryKeySelective(ticketGroupMutex);
        } else {
            ticketGroupMutex.setJson(json);
            ticketGroupMutex.setCreaterTime(new Date());
            ticketGroupMutex.setCreaterUser(userName);
            ticketGroupMutexMapper.insertSelective(ticketGroupMutex);
        }
        // This runs after the database write, so the rebuilt payload already includes this change.
        saveRedis();
    }

    @Override
    public void delete(Integer id) throws Exception {
        ticketGroupMutexMapper.deleteByPrimaryKey(id);
        // Republishes after deletion, so the removed row's pairs disappear from the pushed list.
        saveRedis();
    }

    private void saveRedis() throws Exception {

        List<TicketGroupMutex> allList = ticketGroupMutexMapper.selectByIds(null);

        List<Metux> metuxList = new ArrayList<>();

        for (TicketGroupMutex ticketGroupMutex : allList) {
            // map groups ticket ids by sort value. sortList records each distinct sort value once,
            // so the values can be ordered.
            Map<Integer, List<String>> map = new HashMap<>();
            List<Integer> sortList = new ArrayList<>();
            List<MutexTicketJSONVo> mutexTicketJSONVos = JSON.parseArray(ticketGroupMutex.getJson(), MutexTicketJSONVo.class);

            for (MutexTicketJSONVo mutexTicketJSONVo : mutexTicketJSONVos) {
                List<String> ticketList = map.get(mutexTicketJSONVo.getSort());
                if (CollectionUtils.isNotEmpty(ticketList)) {
                    ticketList.add(mutexTicketJSONVo.getTicketId());
                } else {
                    ticketList = new ArrayList<>();
                    ticketList.add(mutexTicketJSONVo.getTicketId());
                }
                map.put(mutexTicketJSONVo.getSort(), ticketList);
                if (!sortList.contains(mutexTicketJSONVo.getSort())) {
                    sortList.add(mutexTicketJSONVo.getSort());
                }
            }
            // For example, entries a(1), b(1), c(2) and d(3) give sortList [1,2,3] and two pairs:
            // [a,b] against [c,d], and [c] against [d]. The highest level gets no pair of its own,
            // and a row with a single sort level produces no pairs.
            Collections.sort(sortList);
            // tickets of each sort level are paired with the tickets of all higher sort levels
            for (int i =0;i <sortList.size()-1;i++ ) {
                Metux metux = new Metux();
                Integer sort = sortList.get(i);

                List<String> A = map.get(sort);

                List<String> B = new ArrayList<>();
                // The loop scans every map key and keeps those above the current sort. This gives
                // the same tickets as walking the later entries of sortList.
                for(Integer key:map.keySet()){
                    if(key <= sort){
                        continue;
                    }
                    B.addAll(map.get(key));
                }
                metux.setMutexA(A);
                metux.setMutexB(B);
                metuxList.add(metux);
            }

        }

        // Logs the full payload at error level before the push.
        log.error("开始推送广告组互斥券" + JSON.toJSONString(metuxList));
        // Pairs from all rows go out as one flat list with null properties, and the payload does
        // not keep row boundaries.
        prodPusher.pushToProd(ProdServiceNameEnum.GROUP_MUTEX_TICKET.getServiceName(),null, JSONArray.toJSONBytes(metuxList, SerializerFeature.EMPTY));
    }

    public static KeyGenerator mutexList() {
        return () -> KeyBuilder.build("ADA", "PANGU", "MUTEX", "CONFIG");
    }

    @Data
    static class Metux {
        private List<String> mutexA;

        private List<String> mutexB;
    }

    public static void main(String[] args) {
        List<Integer> sortList = Arrays.asList(9, 1, 2, 5, 8, 4, 3);
        Collections.sort(sortList);
        for (int i = 0; i < sortList.size(); i++) {
            System.out.println(sortList.get(i));
        }


        List<MutexTicketJSONVo> mutexTicketJSONVos = new ArrayList<>();
        MutexTicketJSONVo mutexTicketJSONVo = new MutexTicketJSONVo();
        mutexTicketJSONVo.setSort(1);
        mutexTicketJSONVo.setTicketId("30512");
        mutexTicketJSONVos.add(mutexTicketJSONVo);

        System.out.println(JSON.toJSONString(mutexTicketJSONVos));
    }
}
