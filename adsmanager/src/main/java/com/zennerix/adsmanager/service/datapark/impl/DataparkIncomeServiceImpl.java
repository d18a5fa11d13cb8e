/*
 * Builds daily income summaries from local mapper queries and hands them to the datapark income
 * integration as JSON strings. dealAppCash gathers profit and ticket-income totals grouped by
 * media and by position, divides each by 1000, and collects the media keys in a set.
 * dealTicketIncome builds per-certificate values, then per-media and per-business amounts divided
 * by 1000. Each call builds fresh maps, so nothing is shared between calls, and everything is sent
 * in one integration call at the end.
 */
package com.zennerix.adsmanager.service.datapark.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitMediaMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitPositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomeMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomePositionMapperExt;
import com.zennerix.adsmanager.integration.datapark.service.DataparkIncomeIntergration;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitMedia;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeDetailVo;
import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;
import com.zennerix.adsmanager.service.datapark.DataparkIncomeService;
import com.zennerix.datapark.facade.profit.AdTicketIncomeVo;
import com.zennerix.util.StringUtil;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataparkIncomeServiceImpl implements DataparkIncomeService {

    @Autowired
    private AdProfitMediaMapperExt adProfitMediaMapper;
    @Autowired
    private AdProfitPositionMapperExt adProfitPositionMapper;
    @Autowired
    private AdTicketIncomePositionMapperExt adTicketIncomePositionMapper;

    @Autowired
    private DataparkIncomeIntergration dataparkIncomeIntergration;

    @Autowired
    private AdTicketIncomeMapperExt  incomeMapperExt;

    @Override
    public void dealAppCash(String datetime) throws IOException {
        // When StringUtil.isEmpty reports the datetime empty, the job returns before any query and
        // nothing is sent.
        if (StringUtil.isEmpty(datetime)){
            return;
        }
        //原有
        List<AdProfitMedia> profitApps = adProfitMediaMapper.getProfitMsgGroupMediaOld(datetime);
        //新零售
        List<AdTicketIncomePositionVo> incomeApps = adTicketIncomePositionMapper.findAdTicketIncomeGroupMediaOld(datetime);

        List<AdProfitPosition> profitBusinesses = adProfitPositionMapper.getProfitMsgGroupPositionOld(datetime);

        List<AdTicketIncomePositionVo> incomeBusinesses = adTicketIncomePositionMapper.fingMsgGroupPositionOld(datetime);

        // Four maps keyed by app or position id, each holding amounts divided by 1000 at scale 4.
        // The Income maps come from ticket-income rows and the others from profit rows.
        Map<String, BigDecimal> mapAppIncome = new HashMap<>();
        Map<String, BigDecimal> mapApp = new HashMap<>();
        Map<String, BigDecimal> mapBusinessIncome = new HashMap<>();
        Map<String, BigDecimal> mapBusiness = new HashMap<>();
        //1. 存入应用code
        Set<String> appkeyList = new HashSet<>();
        if (CollectionUtils.isNotEmpty(profitApps)) {
            profitApps.stream().forEach(profitApp -> dealIncomeCollection(profitApp.getAppId(),profitApp.getProfitActual(),appkeyList,mapApp,true));
        }
        if (CollectionUtils.isNotEmpty(incomeApps)) {
            // Ticket-income media rows are keyed by getPositionId, so those ids join the same key
            // set as the appIds from profit rows.
            incomeApps.stream().forEach(incomeVo -> dealIncomeCollection(incomeVo.getPositionId(),incomeVo.getConsume(),appkeyList,mapAppIncome,true));
        }
        if (CollectionUtils.isNotEmpty(profitBusinesses)) {
            profitBusinesses.stream().forEach(profitPosition ->  dealIncomeCollection(profitPosition.getPositionId(),profitPosition.getProfitActual(),appkeyList,mapBusiness,false));
        }
        if (CollectionUtils.isNotEmpty(incomeBusinesses)) {
            incomeBusinesses.stream().forEach(incomeVo -> dealIncomeCollection(incomeVo.getPositionId(),incomeVo.getConsume(),appkeyList,mapBusinessIncome,false));
        }
        // The five collections are serialized with fastjson in a fixed order: income app, profit
        // app, income business, profit business, then keys. Empty query results still send {} and
        // [].
        dataparkIncomeIntergration.dealAppCash(datetime,JSON.toJSONString(mapAppIncome),JSON.toJSONString(mapApp),JSON.toJSONString(mapBusinessIncome),JSON.toJSONString(mapBusiness),JSON.toJSONString(appkeyList));
    }

    @Override
    public void dealTicketIncome(String datetime,List<Long> certificateidList) throws IOException {
        // One parameter map serves all three queries. Only type is overwritten between them, so
        // datetime and certificateids stay the same, and each put must come before its query.
        Map<String,Object> map= new HashMap<>();
        map.put("datetime",datetime);
        map.put("certificateids",certificateidList);
        map.put("type","ticket");
        List<AdTicketIncomeDetailVo> ticketIncomeVos = incomeMapperExt.fingAdTicketIncome(map);
        Map<String,AdTicketIncomeVo> mapCertificate= Maps.newHashMap();
          // Fills mapCertificate keyed by ticket id string; the app and business maps below are
          // separate.
          convertConsume(ticketIncomeVos,mapCertificate);
        //原有媒体
        map.put("type","app");
        List<AdTicketIncomePositionVo> appCashs = adTicketIncomePositionMapper.findTicketIncomeOld(map);
        Map<String, BigDecimal> mapApp = new HashMap<>();
        dealTicketIncome(appCashs, mapApp);
        //业务
        map.put("type","business");
        List<AdTicketIncomePositionVo> businessCashs = adTicketIncomePositionMapper.findTicketIncomeOld(map);
        Map<String, BigDecimal> mapBusiness = new HashMap<>();
        dealTicketIncome(businessCashs, mapBusiness);
        // Sends the certificate map, the app map, the business map and the certificate id list as
        // JSON, in that order.
        dataparkIncomeIntergration.dealTicketCash(datetime,JSON.toJSONString(mapCertificate),JSON.toJSONString(mapApp),JSON.toJSONString(mapBusiness),JSON.toJSONString(certificateidList));
    }


    /**
     * Fills the caller's map with one AdTicketIncomeVo per row, keyed by ticketId.toString(); a
     * repeated ticket id keeps only the last row. Consume is the intValue of ticketIncome at scale
     * 5, so 2500 becomes 2500.00000. Income is actualIncomeShow as a double at scale 5, rounded
     * half-up. An empty or null list leaves the map untouched.
     */
    public void convertConsume(List<AdTicketIncomeDetailVo> ticketIncomeVos,Map<String,AdTicketIncomeVo> map){
        if (CollectionUtils.isEmpty(ticketIncomeVos)){
            return;
        }
        for (AdTicketIncomeDetailVo  income:ticketIncomeVos){
            AdTicketIncomeVo vo =new AdTicketIncomeVo();
            vo.setConsume(new BigDecimal(income.getTicketIncome().intValue()).setScale(5, BigDecimal.ROUND_HALF_UP));
            vo.setIncome(new BigDecimal(income.getActualIncomeShow().doubleValue()).setScale(5, BigDecimal.ROUND_HALF_UP));
            vo.setTicketId(income.getTicketId());
            map.put(income.getTicketId().toString(),vo);
        }
    }


    /**
     * Maps each position id to its consume divided by 1000 at scale 5, rounded half-up: 2500
     * becomes 2.50000, and a null consume becomes 0.00000. A later row with the same position id
     * replaces the earlier one. An empty or null list leaves the map as it was.
     */
    private void dealTicketIncome(List<AdTicketIncomePositionVo> cashs, Map<String, BigDecimal> map){
        if (CollectionUtils.isEmpty(cashs)){
            return;
        }
        cashs.forEach(
                cashDto -> map.put(
                        cashDto.getPositionId(),
                        new BigDecimal((cashDto.getConsume() == null ? 0.0D : (double) cashDto.getConsume().intValue() / 1000D)).setScale(5, BigDecimal.ROUND_HALF_UP)
                )
        );
    }

    /**
     * Stores value / 1000 at scale 4 under key, rounding mode 4 being BigDecimal.ROUND_HALF_UP:
     * 12345 gives 12.3450 and null gives 0.0000. With needset true the key is also added to the
     * shared key set. A duplicate key overwrites the earlier amount.
     */
    private void dealIncomeCollection(String key,Integer value,Set<String> appkeyList,Map<String, BigDecimal> map, boolean needset) {
        if(needset){
            appkeyList.add(key);
        }
        map.put(key,new BigDecimal((value == null ? 0 : value.intValue()) / 1000D).setScale(4, 4));
    }

}
