package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketUrlTestMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdAdxTicketPackageVo;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.google.common.collect.Maps;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketServiceImpl implements AdTicketService {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);
    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private AdTicketTagConfService adTicketTagConfService;

    @Autowired
    private AdTicketOcpcService adTicketOcpcService;

    @Autowired
    private ProdPullerIntegration prodPuller;

    @Autowired
    private DictionariesService dictionariesService;

    @Autowired
    private DataparkTicketPullerIntegration dataparkTicketPullerIntegration;

    @Autowired
    private AdTicketUrlTestMapper adTicketUrlTestMapper;

    @Autowired
    private RedisNewClient redisNewClient;


    @Override
    public PaginationTemp<AdAdxTicketPackageVo> findAdxTicketPackage(AdTicketSearchDto condition, User user) throws Exception {
        PaginationTemp<AdAdxTicketPackageVo> pagination = new PaginationTemp<>();
        if (condition == null) {
            condition = new AdTicketSearchDto();
        }
        Map<Long, String> advertiserMap = new HashMap<>();
        // An AE user may only list their own tickets. Asking for another AE returns an empty page,
        // otherwise the condition is pinned to their username.
        if (StringUtils.isNotBlank(UserRoleCodeUtil.isAe(user))) {
            if (StringUtil.isNoneBlank(condition.getAe()) && !user.getUsername().equals(condition.getAe())) {
                return pagination;
            }
            condition.setAe(user.getUsername());
        }
        // The same restriction applies to sale users and the sale field.
        if (StringUtils.isNotBlank(UserRoleCodeUtil.isSale(user))) {
            if (StringUtil.isNoneBlank(condition.getSale()) && !user.getUsername().equals(condition.getSale())) {
                return pagination;
            }
            condition.setSale(user.getUsername());
        }
        condition.getAe();
        condition.setAe(null);
        List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(condition);
        if (advertiserDtoList != null && advertiserDtoList.size() > 0) {
            List<Long> longList = new ArrayList<>(advertiserDtoList.size());
            //拿到 所有的广告主ID列表
            for (AdvertiserDto ad : advertiserDtoList) {
                longList.add(ad.getId().longValue());
                advertiserMap.put(ad.getId().longValue(), ad.getCompany());
            }
            condition.setList(longList);
            //拆解case
            String code = condition.getStatusCode();
            if (StringUtil.isNotBlank(code)) {
                // Codes of the form "2-<n>" filter paused tickets by pause reason, and
                // substring(2) drops the "2-" prefix, so "2-3" sets pauseReason 3. Any other code
                // is read as a plain status and must be numeric, or Short.valueOf throws.
                if (code.contains("2-")) {
                    condition.setPauseReason(Integer.parseInt(code.substring(2)));
                } else {
                    condition.setStatus(Short.valueOf(code));
                }
            }

            Map<String, String> dictionariesMap = getDictionaries("adstatus");
            //标签查询条件
            if (null != condition.getTagCode()) {
                List<Long> ticketIds = adTicketTagConfService.findTicketIds(condition.getTagCode());
                // A tag filter that matches no ticket ends with an empty page rather than
                // searching without a ticket-id limit.
                if (!CollectionUtils.isNotEmpty(ticketIds)) {
                    return pagination;
                }

                condition.setTicketIds(ticketIds);
            }

            //查询<T> list
            Integer totalcount = adTicketMapper.totalcount(condition);
            List<AdTicket> list = adTicketMapper.findAll(condition);

            List<AdAdxTicketPackageVo> adTicketAllVoList = new ArrayList<>(list.size());
            List<Long> ticketIds = new ArrayList<>();
            // An empty result returns the pagination without total count, page number or page size
            // set.
            if (CollectionUtils.isEmpty(list)) {
                return pagination;
            }

            List<AdTicketOcpcConf> ocpcConfList = adTicketOcpcService.selectByTicketIdList(list);
            Map<String, String> mapAdTicketOcpcConf = new HashMap<>();
            for (AdTicketOcpcConf adTicketOcpcConf : ocpcConfList) {
                mapAdTicketOcpcConf.put(adTicketOcpcConf.getTicketId() + "", adTicketOcpcConf.getIsSupportOcpc() + "");
            }

            List<AdTicketUrlTest> urlTests = adTicketUrlTestMapper.findAll();
            Map<Long, String> urlTestMap = Maps.newHashMap();
            if (CollectionUtils.isNotEmpty(urlTests)) {
                // Builds a map from ticket id to URL test result. If a ticket has several rows,
                // the later row wins.
                urlTestMap = urlTests.stream().collect(HashMap::new, (k, v) -> k.put(v.getTicketId(), v.getUrlTestResult()), HashMap::putAll);
            }

            for (AdTicket ad : list) {
                AdAdxTicketPackageVo vo = new AdAdxTicketPackageVo();
                BeanUtils.copyProperties(ad, vo);
                if (MapUtils.isNotEmpty(urlTestMap)) {
                    vo.setUrlTestResult(urlTestMap.get(vo.getId()));
                }
                //赋值

                vo.setPrice(ad.getPrice().doubleValue() / 1000);
                // For settle types 1, 4 and 5 the daily budget is divided by 1000 like the price,
                // so 50000 shows as 50.0. Other settle types show the stored value.
                if (1 == ad.getSettleType() || 4 == ad.getSettleType() || 5 == ad.getSettleType()) {
                    vo.setBudgetDaily(ad.getBudgetDaily().doubleValue() / 1000);
                } else {
                    vo.setBudgetDaily(ad.getBudgetDaily().doubleValue());
                }

                vo.setAdvertiserName(advertiserMap.get(ad.getAdvertiser()));
                //拉取广告主余额
                Money money = Money.ofLi(prodPuller.getAdvertiserBalance(ad.getAdvertiser()));
                // The balance is fetched in li and shown in yuan, so 12345 li shows as 12.345
                // yuan. This costs one remote call per ticket on the page.
                vo.setAdvertiserBalance(money.getYuan());
                // A paused ticket with a reason is labelled through the "2-<reason>" dictionary
                // key, the same format parsed from the status code above. Every other ticket is
                // labelled by its bare status.
                if(ad.getStatus() == 2 && ad.getPauseReason()!= null){
                    vo.setPauseReason(dictionariesMap.get("2-" + ad.getPauseReason()) );
                }else{
                    vo.setPauseReason(dictionariesMap.get(ad.getStatus() + "") );
                }
                //有效点击
                vo.setValidClick("---");
                // Tickets with no OCPC config, or a blank flag, are shown as not supporting OCPC
                // (0).
                vo.setIsSupportOcpc(StringUtil.isBlank(mapAdTicketOcpcConf.get(ad.getId() + "")) ? 0 : Integer.parseInt(mapAdTicketOcpcConf.get(ad.getId() + "")));

                adTicketAllVoList.add(vo);
                ticketIds.add(ad.getId());
            }


            // This must run after the loop, because it fills rate fields on the finished VOs.
            adTicketAllVoList = getAdAdxTicketPackageVoList(condition.getPvStartTime(), condition.getPvEndTime(), ticketIds, adTicketAllVoList);


            //获取域名Map
            List<Dictionaries> domainNames = dictionariesService.findAll("shopstype");
            Map<String, String> domainNameMap = null;
            if (CollectionUtils.isNotEmpty(domainNames)) {
                domainNameMap = new HashMap<>(domainNames.size());
                for (Dictionaries domainName : domainNames) {
                    domainNameMap.put(domainName.getTypecode(), domainName.getTypename());
                }
            } else {
                // An empty map keeps the lookup below free of null checks when the dictionary has
                // no shop types.
                domainNameMap = Collections.emptyMap();
            }

            //填充tagName
            Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(ticketIds);
            for (AdAdxTicketPackageVo adTicketAllVo : adTicketAllVoList) {
                adTicketAllVo.setTagName(tagNameMap.get(adTicketAllVo.getId()));
                adTicketAllVo.setDomainName(domainNameMap.getOrDefault(adTicketAllVo.getDomainCode(), null));
            }


            pagination.setPageSize(condition.getPageSize());
            pagination.setPageNo(condition.getPageNum());
            pagination.setList(adTicketAllVoList);
            pagination.setTotalCount(totalcount);

            return pagination;
        } else {
            return pagination;
        }
    }

    //填充有效点击率、PV和点击ARPU（仅限非当天的单日查询）
    public List<AdAdxTicketPackageVo> getAdAdxTicketPackageVoList(String startTime, String endTime, List<Long> ticketIds, List<AdAdxTicketPackageVo> adAdxTicketPackageVoList) {
        try {
            if (StringUtil.isNotBlank(startTime)) {
                String nowDate = DateUtil.dateTo8String(new Date());

                // Fetches only for a single-day range (startTime ending with endTime) that is not
                // today. startTime must use the same 8-character form as nowDate, or the today
                // check never matches.
                if (StringUtil.endsWith( startTime, endTime) && !nowDate.equalsIgnoreCase(startTime)) {
                    List<TicketCountCommon> ticketCountCommonList = dataparkTicketPullerIntegration.getTicketCount(startTime, null, JSON.toJSONString(ticketIds));

                    if (CollectionUtils.isNotEmpty(ticketCountCommonList)) {
                        Map<String, TicketCountCommon> ticketCountCommonMap = new HashMap<>();

                        for (TicketCountCommon ticketCountCommon : ticketCountCommonList) {
                            // Keys are string forms of the ticket id so they match getId() + ""
                            // below, whatever numeric type certificateid has.
                            ticketCountCommonMap.put(ticketCountCommon.getCertificateid() + "", ticketCountCommon);
                        }

                        for (AdAdxTicketPackageVo adAdxTicketPackageVo : adAdxTicketPackageVoList) {
                            TicketCountCommon ticketCountCommon = ticketCountCommonMap.get(adAdxTicketPackageVo.getId() + "");

                            if (ticketCountCommon != null) {
                                adAdxTicketPackageVo.setValidClickRate(ticketCountCommon.getValidClickRate());
                                adAdxTicketPackageVo.setOpenPvAurp(ticketCountCommon.getOpenPvAurp());
                                adAdxTicketPackageVo.setClickAurp(ticketCountCommon.getClickAurp());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure is only logged and the list comes back as it was, so the listing still
            // succeeds without these rates.
            LOGGER.error(e.getMessage(), e);
        }

        return adAdxTicketPackageVoList;
    }


    //填充有效点击数：单日查询取redis计数，ADX券再以数据平台结果覆盖
    public List<AdTicketAllVo> getAdTicketAllVoList(String startTime, String endTime, List<Long> ticketIds, List<AdTicketAllVo> adTicketAllVoList) {
        if (CollectionUtils.isEmpty(adTicketAllVoList)) {
            return adTicketAllVoList;
        }

        try {
            if (StringUtil.isNotBlank(startTime)) {
                DateUtil.dateTo8String(new Date());

                if (StringUtil.endsWith(startTime, endTime)) {

                    for (AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
                        // The date depends only on startTime, so every ticket is read for the same
                        // day.
                        String newStartTime = DateUtil.dateTo8String1(DateUtil.StringToDate(startTime));
                        boolean isActivityType = AdTicket.AdTicketType.TYPE_ACTIVITY.getType() == adTicketAllVo.getType().shortValue();

                        if (isActivityType) {
                            String activityKey = TicketKeyGenerator.Statistics.getPanGuValidClickOfDaily(newStartTime, BigInteger.valueOf(adTicketAllVo.getId())).generateKey();
                            Integer ctivityValidClick = redisNewClient.pfCount(activityKey, 0);
                            adTicketAllVo.setValidClick(String.valueOf(ctivityValidClick));
                        } else {
                            String key = TicketKeyGenerator.Statistics.getValidClickOfDaily(newStartTime, BigInteger.valueOf(adTicketAllVo.getId())).generateKey();
                            Integer validClick = redisNewClient.pfCount(key, 0);
                            adTicketAllVo.setValidClick(String.valueOf(validClick));
                        }
                    }
                }

                HashSet<Long> adxTicketIds = new HashSet<>();
                for (AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
                    if (AdTicket.AdTicketType.isAdx(adTicketAllVo.getType())) {
                        adxTicketIds.add(adTicketAllVo.getId());
                    }
                }

                if (CollectionUtils.isNotEmpty(adxTicketIds)) {
                    // Only startTime is passed, so ADX counts always cover the start day whatever
                    // endTime is.
                    List<TicketCountCommon> ticketCountCommonList = dataparkTicketPullerIntegration.getTicketAdxCount(startTime, null, JSON.toJSONString(adxTicketIds));
                    if (CollectionUtils.isNotEmpty(ticketCountCommonList)) {
                        Map<String, Object> ticketCountCommonMap = new HashMap<>();

                        for (TicketCountCommon ticketCountCommon : ticketCountCommonList) {
                            ticketCountCommonMap.put(ticketCountCommon.getCertificateid() + "", ticketCountCommon.getValidClick());
                        }

                        for (AdTicketAllVo adTicketAllVo : adTicketAllVoList) {
                            // Tickets absent from the data-park result keep the value set earlier,
                            // such as the Redis count.
                            adTicketAllVo.setValidClick(ticketCountCommonMap.get(adTicketAllVo.getId() + "") != null ? ticketCountCommonMap.get(adTicketAllVo.getId() + "") + "" : adTicketAllVo.getValidClick());
                        }
                    }
                }
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return adTicketAllVoList;
    }
    //按ticketId汇总日期范围内的曝光、点击和消耗
    public Map<String, String> getCountPv(String startDate, String endDate, Long ticketId, Boolean isActivityType) {
        Map<String, String> map = new HashMap<>(2);
        int openPv = 0;
        int clickpv = 0;
        Long consume = 0L;
        int activityConsume = 0;
        // All four keys default to "0". Blank dates, a null ticket id or a rejected range still
        // return a complete map.
        map.put("openPv", String.valueOf(openPv));
        map.put("clickpv", String.valueOf(clickpv));
        map.put("consume", String.valueOf(consume));
        map.put("activityConsume", String.valueOf(activityConsume));

        Date pvStartDate = new Date();
        Date pvEndDate = new Date();
        if (StringUtil.isBlank(startDate) && StringUtil.isBlank(endDate)) {
            return map;
        } else {
            pvStartDate = DateUtil.StringToDate(startDate);
            pvEndDate = DateUtil.StringToDate(endDate);

        }
        if (null != ticketId && !DateUtil.isAfter(pvEndDate, pvStartDate)) {

            // Walks forward one day from the start, so a difference of 2 sums three daily counts.
            // Each day costs three remote calls, or four for activity tickets.
            long num = DateUtil.countDiffDateDays2(pvStartDate, pvEndDate) + 1;//日期相差天数（包含起始时间当天）

            for (long i = 0; i < num; i++) {
                openPv += prodPuller.fetchOpenPvCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                clickpv += prodPuller.fetchClikePvCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                consume += prodPuller.fetchBudgetOfDailyCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate));

                // Activity cost is fetched only for activity tickets. Other tickets report "0".
                if (isActivityType) {
                    activityConsume += prodPuller.fetchActivityCostOfDailyCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                }

                pvStartDate = DateUtil.increaseDate(pvStartDate, 1);
            }
            map.put("openPv", String.valueOf(openPv));
            map.put("clickpv", String.valueOf(clickpv));
            map.put("consume", String.valueOf(consume));
            map.put("activityConsume", String.valueOf(activityConsume));
            return map;
        } else {
            return map;
        }

    }


    //获取ADX券日期范围内的消耗
    @Override
    public int getAdxCountConsume(String startDate, String endDate, Long ticketId) {
        Date pvStartDate = new Date();
        Date pvEndDate = new Date();
        if (StringUtil.isBlank(startDate) && StringUtil.isBlank(endDate)) {
            return 0;
        } else {
            pvStartDate = DateUtil.StringToDate(startDate);
            pvEndDate = DateUtil.StringToDate(endDate);

        }
        // Sums ADX daily consumption over the inclusive range. Blank dates, a null id or a
        // rejected range give 0.
        if (null != ticketId && !DateUtil.isAfter(pvEndDate, pvStartDate)) {

            long num = DateUtil.countDiffDateDays2(pvStartDate, pvEndDate) + 1;//日期相差天数（包含起始时间当天）
            int consume = 0;
            for (long i = 0; i < num; i++) {
                consume += prodPuller.fetchAdxBudgetOfDailyCount(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                pvStartDate = DateUtil.increaseDate(pvStartDate, 1);
            }
            return consume;
        } else {
            return 0;
        }

    }

    //获取盘古ADX券日期范围内的消耗
    private int getAdxCountConsumeByPangu(String startDate, String endDate, Long ticketId) {
        Date pvStartDate = new Date();
        Date pvEndDate = new Date();
        if (StringUtil.isBlank(startDate) && StringUtil.isBlank(endDate)) {
            return 0;
        } else {
            pvStartDate = DateUtil.StringToDate(startDate);
            pvEndDate = DateUtil.StringToDate(endDate);

        }
        // Same inclusive daily sum as getAdxCountConsume, but read from the Pangu ADX source.
        if (null != ticketId && !DateUtil.isAfter(pvEndDate, pvStartDate)) {

            long num = DateUtil.countDiffDateDays2(pvStartDate, pvEndDate) + 1;//日期相差天数（包含起始时间当天）
            int consume = 0;
            for (long i = 0; i < num; i++) {
                consume += prodPuller.fetchAdxBudgetOfDailyCountByPangu(ticketId.toString(), DateUtil.dateTo8String1(pvStartDate)).intValue();
                pvStartDate = DateUtil.increaseDate(pvStartDate, 1);
            }
            return consume;
        } else {
            return 0;
        }

    }

}
