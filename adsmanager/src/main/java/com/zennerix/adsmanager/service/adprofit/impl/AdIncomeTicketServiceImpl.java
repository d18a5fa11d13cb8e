/*
 * Records advertiser ticket income and splits it across ad positions. The query methods resolve
 * advertiser and ticket sets through getAdvertiserIdsUseTicket, pass the ids to the income
 * mappers, and fill in names, sale, ae and click counts from dictionaries and datapark. entering
 * drives the write path: for each selected income record it may debit the advertiser, subtracts a
 * standalone cost and a Redis-configured deduction, splits the rest across positions by clicks in
 * pennyAlgorithm, books the remainder as a separate row, marks the record entered and resets
 * position weights. Redis holds the deduction rates and a station-user-weight hash that can block
 * the weight reset.
 */
package com.zennerix.adsmanager.service.adprofit.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdDomainArpuMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitPositionMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdTicketIncomeMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.AdTicketIncomePositionMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.InfoActivityCertificateValidMapper;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomeMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdTicketIncomePositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.dting.RptAppInvalidCertificateDStatMapper;
import com.zennerix.adsmanager.dal.mapper.mediamanager.ext.AdTicketPositionWeightMapperExt;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.integration.datapark.service.DataparkListToMapService;
import com.zennerix.adsmanager.integration.datapark.service.DataparkTicketPullerIntegration;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncome;
import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncomePosition;
import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityCertificateValid;
import com.zennerix.adsmanager.model.dao.dting.RptAppInvalidCertificateDStat;
import com.zennerix.adsmanager.model.dto.AdTicketProfitSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeDetailVo;
import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;
import com.zennerix.adsmanager.model.vo.AdTicketIncomeVo;
import com.zennerix.adsmanager.model.vo.AdTicketPositionWeightVo;
import com.zennerix.adsmanager.model.vo.AdvertiserTicketConsumeInfoVO;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.service.adprofit.AdIncomeTicketService;
import com.zennerix.adsmanager.service.adprofit.UpdateReportCashService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.mediamanager.PositionTicketWeightService;
import com.zennerix.adsprod.facade.advertiser.StationUserWeightPushParam;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.cache.Fetcher;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose fields are injected collaborators and constants. Methods share no per-call
 * state through fields, only through the database and Redis.
 */
@Service
public class AdIncomeTicketServiceImpl implements AdIncomeTicketService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdIncomeTicketServiceImpl.class);

    public static final String TICKETARPUKEY = "AD:ARPU:TICKET:";
    public static final String POSTIONARPUKEY = "AD:ARPU:POSITION:";
    public static final int POSTIONARPUDB = 14;
    //广告主统计礼券数据key
    public static final String ADTICKETALL = "AD:TICKET:ALL";
    //广告主属性，按广告主属性扣款key
    public static final String ADTICKETDEDUCTADVERTISER = "AD:TICKET:DEDUCT:ADVERTISER:";
    //广告主属性，按销售属性扣款key
    public static final String ADTICKETDEDUCTBDSALE = "AD:TICKET:DEDUCT:BDSALE";
    // DOMAIN属性默认key,java代码里的默认值，如果redis没有就以javacode为准
    public static final String DEFAULT = "DEFAULT";
    //广告主属性，直客默认扣款key,java代码里的默认值，如果redis没有就以javacode为准
    public static final String DIRECT = "DIRECT";
    //广告主属性，代理默认扣款key
    public static final String AGENT = "AGENT";

    @Autowired
    private DictionariesService dictionariesService;

    @Autowired
    private AdTicketIncomeMapperExt adTicketIncomeExt;

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private DataparkListToMapService dataparkListToMapService;

    @Autowired
    private AdTicketIncomeMapper adTicketIncomeMapper;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private DataparkTicketPullerIntegration ticketPuller;

    @Autowired
    private RptAppInvalidCertificateDStatMapper rptAppInvalidCertificateDStatMapper;

    @Autowired
    private AdTicketIncomePositionMapper adTicketIncomePositionMapper;

    @Autowired
    private AdTicketIncomePositionMapperExt adTicketIncomePositionMapperExt;

    @Autowired
    private AdProfitPositionMapper adProfitPositionMapper;

    @Autowired
    private InfoActivityCertificateValidMapper infoActivityCertificateValidMapper;

    @Autowired
    private UpdateReportCashService updateReportCashService;

    @Autowired
    private RedisClient redisClient;

    @Autowired
    private AdTicketPositionWeightMapperExt adTicketPositionWeightExt;

    @Autowired
    private AdDomainArpuMapper adDomainArpuMapper;

    @Autowired
    private PositionTicketWeightService positionTicketWeightService;

    /**
     * Reads the station-user-weight hash in updatePositionTicketWeight. The qualifier selects the
     * bean named jedisFetcher.
     */
    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    /**
     * 见多少礼券的广告主的收益合计
     *
     * @param search
     * @return
     * @throws Exception
     */
    @Override
    public List<AdTicketIncomeVo> getTicketIncomeList(AdTicketProfitSearchDto search) throws Exception {
        List<AdTicketIncomeVo> results = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("start", search.getStart());
        param.put("end", search.getEnd());
        param.put("status", search.getStatus());
        // When no advertiser or no ae ticket matches, the lookup map is empty and the query gets a
        // null advertisers parameter.
        param.put("advertisers", this.getAdvertiserIdsUseTicket(search.getUserName(), search.getSale()).get("advertiserIds"));
        // Per-advertiser totals come straight from the mapper, with no further processing here.
        results = adTicketIncomeExt.getAdTicketIncomeTotalMsg(param);
        return results;
    }

    /**
     * 具体礼券的数据
     *
     * @param search
     * @return
     * @throws Exception
     */
    @Override
    public List<AdTicketIncomeDetailVo> getTicketIncomeDeatil(AdTicketProfitSearchDto search) throws Exception {
        //返回结果
        List<AdTicketIncomeDetailVo> results = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("datetime", search.getDatetime());
        // The whole map is kept because its advertiserMap and ticketMap are reused below to fill
        // in names.
        Map<String, Object> msgMap = this.getAdvertiserIdsUseTicket(search.getUserName(), search.getSale());
        param.put("advertisers", msgMap.get("advertiserIds"));
        param.put("keyWords", search.getKeyWords());
        //过滤结算方式
        param.put("settleType", search.getSettleType());
        //过滤是否结算
        param.put("status", search.getStatus());
        results = adTicketIncomeExt.getAdTicketIncomeDetailMsg(param);
        //填充数据
        Map<Long, AdvertiserDto> advertiserMap = (Map<Long, AdvertiserDto>) msgMap.get("advertiserMap");
        Map<Long, AdTicket> ticketMap = (Map<Long, AdTicket>) msgMap.get("ticketMap");
        // Each dictionary maps a code to its detail text: "ae" is used for the ticket's ae code
        // and "bususer" for the advertiser's sale code. Codes missing from a dictionary give null.
        Map<String, String> aeDic = dictionariesService.getCodeDetailMapByCode("ae");
        Map<String, String> saleDic = dictionariesService.getCodeDetailMapByCode("bususer");
        // Click counts for the single day in datetime, keyed by ticket id.
        Map<Long, Integer> ticketCount = dataparkListToMapService.getTicketCountMap(search.getDatetime());
        for (AdTicketIncomeDetailVo vo : results) {
            AdvertiserDto advertiser = advertiserMap.get(vo.getAdvertiserId());
            if (advertiser != null) {
                vo.setAdvertiserName(advertiser.getCompany());
                vo.setSale(saleDic.get(advertiser.getSale()));
            }
            AdTicket adTicket = ticketMap.get(vo.getTicketId());
            if (null != adTicket) {
                vo.setAe(aeDic.get(adTicket.getAe()));
            }
            // Tickets missing from the datapark counts get a null click count.
            vo.setClickPv(ticketCount.get(vo.getTicketId()));
        }
        return results;
    }

    /**
     * 获取广告主ae
     *
     * @param ae
     * @param sale
     * @return
     * @throws Exception
     */
    private Map<String, Object> getAdvertiserIds(String ae, String sale) throws Exception {
        List<Integer> advertiserIds = new ArrayList<>();
        Map<Long, AdvertiserDto> advertiserMap = new HashMap<>();
        AdvertiserDto search = new AdvertiserDto();
        if (StringUtils.isNotEmpty(ae)) {
            search.setAe(ae);
        }
        if (StringUtils.isNotEmpty(sale)) {
            search.setSale(sale);
        }
        List<AdvertiserDto> advertiserMsgs = adShopIntegration.getAdShopList(search);
        for (AdvertiserDto msg : advertiserMsgs) {
            advertiserIds.add(msg.getId());
            // The map is keyed by the long form of the id so it can be looked up with Long
            // advertiser ids.
            advertiserMap.put(msg.getId().longValue(), msg);
        }

        Map<String, Object> results = new HashMap<>();
        results.put("advertiserIds", advertiserIds);
        results.put("advertiserMap", advertiserMap);
        return results;
    }

    /**
     * Advertisers are filtered by sale, and tickets by ae. Only advertisers owning at least one of
     * those tickets are kept.
     */
    private Map<String, Object> getAdvertiserIdsUseTicket(String ae, String sale) throws Exception {
        List<Integer> advertiserIds = new ArrayList<>();
        Map<Long, AdvertiserDto> advertiserMap = new HashMap<>();
        Map<String, Object> results = new HashMap<>();

        AdvertiserDto search = new AdvertiserDto();
        if (StringUtils.isNotEmpty(sale)) {
            search.setSale(sale);
        }
        List<AdvertiserDto> advertiserMsgs = adShopIntegration.getAdShopList(search);
        // These early returns give an empty map with none of the keys, so get("advertiserIds")
        // returns null.
        if (CollectionUtils.isEmpty(advertiserMsgs))
            return results;

        // The ae filter is applied to tickets, not to the advertiser search. The ae value is
        // passed to the mapper as given, even when blank.
        List<AdTicket> ticketIds = adTicketMapper.findTicketByAe(ae);
        if (CollectionUtils.isEmpty(ticketIds))
            return results;
        Map<Long, AdTicket> advTicketMap = Maps.newHashMap();
        Map<Long, AdTicket> ticketMap = Maps.newHashMap();
        for (AdTicket adTicket : ticketIds) {
            // When an advertiser has several tickets, the last one wins here. This map is only
            // used to test whether an advertiser has any ticket.
            advTicketMap.put(adTicket.getAdvertiser(), adTicket);
            ticketMap.put(adTicket.getId(), adTicket);
        }
        for (AdvertiserDto advertiserDto : advertiserMsgs) {
            // An advertiser is kept only if some ae ticket points to it. For example, advertiser 7
            // with tickets 11 and 12 gives advTicketMap {7: ticket 12} and ticketMap {11, 12}, so
            // 7 is kept.
            if (null != advTicketMap.get(advertiserDto.getId().longValue())) {
                advertiserIds.add(advertiserDto.getId());
                advertiserMap.put(advertiserDto.getId().longValue(), advertiserDto);
            }
        }
        results.put("advertiserIds", advertiserIds);
        results.put("advertiserMap", advertiserMap);
        // ticketMap holds every ae ticket, including tickets of advertisers dropped by the sale
        // filter.
        results.put("ticketMap", ticketMap);
        return results;
    }


    /**
     * 修改
     *
     * @param id
     * @param number
     * @throws Exception
     */
    @Override
    public int update(Integer id, int number, String username) throws Exception {
        // The stored record is read only for its unit price and to reject unknown ids.
        AdTicketIncome adTicketIncome = adTicketIncomeMapper.selectByPrimaryKey(id.longValue());
        if (null == adTicketIncome) {
            throw new ValidateException("根据id找不到对应的礼券收益");
        }
        // A fresh object carries the change, so status and the split amounts written by entering
        // stay as they are. For example, number 30 at unit price 12.8 stores 30 * 12 = 360.
        AdTicketIncome income = new AdTicketIncome();
        income.setModifyUser(username);
        income.setId(id.longValue());
        income.setNumber(number);
        // Unit price is cut to an int before multiplying, so any fractional part is dropped. A
        // selective update writes only the fields set here.
        income.setTotalIncome(number * adTicketIncome.getUnitPrice().intValue());
        return adTicketIncomeMapper.updateByPrimaryKeySelective(income);
    }


    /**
     * 录入
     *
     * @param ids
     * @throws Exception
     */
    @Override
    public void entering(String ids, String datetime, String userName) throws Exception {
        // A blank id string is rejected before any parsing or database access.
        if (StringUtils.isBlank(ids)) {
            throw new ValidateException("参数异常");
        }
        List<Long> list = Lists.newArrayList();
        // The splitter neither trims nor drops segments, so spaces around ids, as in "1, 2", also
        // make parsing fail.
        Iterator<String> iter = Splitter.on(",").split(ids).iterator();
        while (iter.hasNext()) {
            // Every comma-separated segment must be a number. An empty segment, as in "1,2,",
            // makes Long.valueOf throw.
            list.add(Long.valueOf(iter.next()));
        }
        // All records are fetched in one query. Ids with no record are simply absent from the
        // result.
        List<AdTicketIncome> adTicketIncomes = adTicketIncomeMapper.findAll(list);
        if (CollectionUtils.isEmpty(adTicketIncomes)) {
            // Thrown only when none of the ids match. This case uses NullPointerException rather
            // than ValidateException.
            throw new NullPointerException("根据没有找到对应收益记录");
        }
        List<Long> longList = Lists.newArrayList();
        for (AdTicketIncome income : adTicketIncomes) {
            longList.add(income.getTicketId());
        }
        // All tickets of the selected records are fetched in one query and indexed by id for the
        // loop below.
        List<AdTicket> adTickets = adTicketMapper.findAllByIds(longList);
        Map<Long, AdTicket> adTicketMap = Maps.newHashMap();
        StringBuffer advertiserIds = new StringBuffer("");
        for (AdTicket adTicket : adTickets) {
            adTicketMap.put(adTicket.getId(), adTicket);
            // Advertiser ids are joined with a trailing comma and duplicates kept, for example
            // "5,9,5,", and passed as is to findAdShopMsgs.
            advertiserIds.append(adTicket.getAdvertiser()).append(",");
        }
        // Keyed by Integer, so the lookups below convert the ticket's advertiser with intValue().
        Map<Integer, AdvertiserDto> advertiserMap = Maps.newHashMap();
        List<AdvertiserDto> advertiserDtos = adShopIntegration.findAdShopMsgs(advertiserIds.toString());
        if (CollectionUtils.isNotEmpty(advertiserDtos)) {
            for (AdvertiserDto advertiser : advertiserDtos) {
                advertiserMap.put(advertiser.getId(), advertiser);
            }
        }
        //找到监测中的礼券
        InfoActivityCertificateValid valid = infoActivityCertificateValidMapper.selectByDatetime(datetime);
        // Records are processed one at a time, and each is written back before the next starts.
        for (AdTicketIncome income : adTicketIncomes) {
            AdTicket adTicket = adTicketMap.get(income.getTicketId());
            // A record is skipped when its ticket is unknown, its total income is null or
            // negative, it is already entered (status 1), its ticket has settle type 1, or its
            // advertiser is unknown. A zero total is still processed.
            if (null == adTicket || null == income.getTotalIncome() || 0 > income.getTotalIncome().intValue()
                    || 1 == income.getStatus().shortValue()
                    || 1 == adTicket.getSettleType().shortValue()
                    || null == advertiserMap.get(adTicket.getAdvertiser().intValue())) {
                continue;
            }
            //判断是否是监测中的礼券，是则按有效点击分配收益，否则按总点击分配
            boolean ismonitoring = false;
            // With no monitoring row for the datetime, no ticket is treated as monitoring.
            if (null != valid) {
                String validIds = valid.getCertificateids();
                // Monitoring ids are a comma-separated list compared as strings with the ticket
                // id. A matching ticket is split by valid clicks instead of total clicks.
                Iterator<String> iterator = Splitter.on(",").split(validIds).iterator();
                while (iterator.hasNext()) {
                    String id = iterator.next();
                    // Ids match only as exact strings. Ticket 42 matches "42" in "17,42,88", but
                    // not " 42".
                    if (id.equals(income.getTicketId() + "")) {
                        ismonitoring = true;
                    }
                }
            }
            // Only settle type 2 debits the advertiser's account. Other settle types are split and
            // recorded without a debit.
            if (2 == adTicket.getSettleType().shortValue()) {
                // The debit uses the full total income, before standalone cost and deductions, and
                // happens before the split.
                this.deductAdvertiserFinance(income, adTicket.getAdvertiser().intValue());
            }
            int standaloneCost = 0;
            // A null standalone cost counts as 0. The long cast keeps the product from overflowing
            // int before the division. For example, 15 percent of 10000 gives 15 * 10000 / 100 =
            // 1500.
            if (null != adTicket.getStandaloneCost()) {
                //独立成本为百分比
                standaloneCost = (int) ((long) adTicket.getStandaloneCost().intValue() * income.getTotalIncome().intValue() / 100);
            }
            // The deduction rate read next has two parts. The sale rate comes from a plain Redis
            // key. The advertiser rate comes from a hash keyed by account type, looked up by the
            // ticket's domain code and then by its DEFAULT field. A missing or non-numeric
            // advertiser rate counts as 0.2, and a non-numeric sale rate counts as 0.
            income.setFixCost(standaloneCost);
            //按照广告主属性扣款--------------------------
            AdvertiserDto advertiserDto = advertiserMap.get(adTicket.getAdvertiser().intValue());
            //销售人员属性的扣款比例
            String bdSaleDeductRate = StringUtils.defaultString(redisClient.get(0, ADTICKETDEDUCTBDSALE), "0.02");
            //accountType:advertiser账户类型 0:直客  1:代理
            String accountType = advertiserDto.getAccountType().byteValue() == 0 ? DIRECT : AGENT;
            //domainCode Ticket属性
            String domainCode = StringUtils.defaultString(adTicket.getDomainCode(), DEFAULT);
            //根据Ticket属性Domain，先找是否有配置，没有就取默认
            String advertiserDeductRate = StringUtils.defaultString(
                    redisClient.hGet(ADTICKETDEDUCTADVERTISER + accountType, domainCode, 0),
                    redisClient.hGet(ADTICKETDEDUCTADVERTISER + accountType, DEFAULT, 0));
            //bdSaleDeductRate + advertiserDeductRate 为总扣款比例
            Double adshopAttributeNum = NumberUtils.toDouble(bdSaleDeductRate) + NumberUtils.toDouble(advertiserDeductRate, 0.2);
            //deductnumTemp 为扣款金额(直接乘不保存为比例)
            Double deductnumTemp = income.getTotalIncome().intValue() * adshopAttributeNum;
            // The rate is applied to the whole total income, not to what is left after standalone
            // cost, and the product is truncated. For example, 10000 with rates 0.02 and 0.2 gives
            // 2200.
            int deductnum = deductnumTemp.intValue();
            // Divide income holds the deduction amount, not a rate.
            income.setDivideIncome(deductnum);
            income.setDivideRemark("独立成本扣款:" + standaloneCost + ",广告主属性扣款:" + deductnum);
            // Actual income is what remains after both deductions, e.g. 10000 - 1500 - 2200 =
            // 6300. It must be set before pennyAlgorithm runs, because that method splits this
            // amount across positions.
            income.setActualIncome(income.getTotalIncome().intValue() - standaloneCost - deductnum);
            // Per-app, per-business click rows for this ticket on this day. They drive the split
            // in pennyAlgorithm.
            List<TicketCountCommon> ticketCountCommonList = ticketPuller.getTicketAppBusinessCount(datetime, adTicket.getId(), null, null);
            // pennyAlgorithm inserts the per-position rows itself and returns only their sum,
            // under the key "totalPositionCash".
            Map<String, Integer> pennyAlgorithmMap = this.pennyAlgorithm(ismonitoring, income, datetime, ticketCountCommonList, userName);
            //处理散客数据
            AdTicketIncomePosition position = new AdTicketIncomePosition();
            // The fixed "散客" value in both app id and position id marks this row as the remainder
            // rather than a real position.
            position.setAppId("散客");
            position.setRemark("剩余的钱");
            position.setDatetime(datetime);
            position.setPositionId("散客");
            position.setTicketId(adTicket.getId());
            // The "散客" row takes whatever the per-position shares did not cover, including the
            // pennies lost to truncation. The positions plus this row always add up to the actual
            // income.
            position.setConsume(income.getActualIncome().intValue() - pennyAlgorithmMap.get("totalPositionCash"));
            // When there are no click rows, or the record's number is below 1, the shares add up
            // to 0 and this row holds all of the actual income.
            adTicketIncomePositionMapper.insert(position);
            // Marking the record as status 1 makes a later call with the same ids skip it. Each
            // record is therefore deducted and split at most once.
            income.setStatus((short) 1);
            income.setModifyUser(userName);
            // The selective update writes fix cost, divide income, remark, actual income, status
            // and modify user as set above. The weights are then reset, and once the loop ends the
            // report-cash update runs for the whole datetime.
            adTicketIncomeMapper.updateByPrimaryKeySelective(income);

            //更新权重
            this.updatePositionTicketWeight(adTicket.getId(), null);
        }
        //启动事件
        updateReportCashService.updateReportCash(datetime);
    }

    /**
     * 便士分配算法
     *
     * @param income
     */
    public Map<String, Integer> pennyAlgorithm(boolean ismonitoring, AdTicketIncome income, String datetime, List<TicketCountCommon> ticketCountCommonList, String userName) {
        //处理广告数据 (首先总数8,两个数据 2,4,  2占总数2/8，钱占8*(2/8),4占总数4/8，钱占8*(4/8))
        Integer totalPositionCash = 0;
        // The key is stored up front so that a caller's get("totalPositionCash") finds 0 even on
        // the early returns.
        Map<String, Integer> map = Maps.newHashMap();
        map.put("totalPositionCash", totalPositionCash);
        if (CollectionUtils.isEmpty(ticketCountCommonList)) {
            return map;
        }
        // A null record, or a record whose number is below 1, is not split at all.
        if (null == income || income.getNumber().intValue() < 1) {
            return map;
        }
        //总实际收益
        int totalActualCash = income.getActualIncome();
        // Both totals cover every row except "合计" rows, with null counts taken as 0.
        int totalNum = 0;
        int validTotalNum = 0;
        for (TicketCountCommon countCommon : ticketCountCommonList) {
            if ("合计".equals(countCommon.getNumber())) {
                continue;
            }
            totalNum += null == countCommon.getClickPv() ? 0 : countCommon.getClickPv();
            validTotalNum += null == countCommon.getValidClick() ? 0 : countCommon.getValidClick();
        }
        for (TicketCountCommon countCommon : ticketCountCommonList) {
            Integer actualPositionCash = 0;
            // Rows whose number is "合计" get no share of their own. The totals loop above also
            // skips them.
            if ("合计".equals(countCommon.getNumber())) {
                continue;
            }
            // The counts are held as doubles so the ratio below is not integer division.
            double validClick = null == countCommon.getValidClick() ? 0 : countCommon.getValidClick();
            double clickPv = null == countCommon.getClickPv() ? 0 : countCommon.getClickPv();
            // Each share is truncated. For example, actual income 1000 split over three rows with
            // 1 click each gives 333 per row, totalPositionCash 999, and 1 left for the remainder
            // row.
            if (ismonitoring) {
                //算法(result = 总实际收益 * (单个广告位有效点击/所有广告位有效点击))
                Double temp = totalActualCash * (validClick / validTotalNum);
                actualPositionCash = temp.intValue();
            } else {
                //算法(result = 总实际收益 * (单个广告位点击/所有广告位点击))
                Double temp = totalActualCash * (clickPv / totalNum);
                actualPositionCash = temp.intValue();
            }
            //原来的广告位id
            String business = countCommon.getBusiness();
            //新的广告位id
            String product = countCommon.getBusiness();
            //兼容老的，如果是以前的广告位就需要截取
            if (null != business) {
                // Every occurrence of "ad-" is removed for the position id, so "ad-banner" becomes
                // "banner". product keeps the raw business value.
                business = business.replace("ad-", "");
            }
            // Only positive shares are stored, but every share still counts towards
            // totalPositionCash.
            if (actualPositionCash > 0) {
                //存储到数据库
                AdTicketIncomePosition position = new AdTicketIncomePosition();
                // The position id is the app key and the stripped business joined by "-", for
                // example "app1-banner".
                position.setAppId(countCommon.getAppkey());
                position.setTicketId(income.getTicketId());
                position.setPositionId(countCommon.getAppkey() + "-" + business);
                position.setDatetime(datetime);
                position.setConsume(actualPositionCash);
                position.setProduct(product);
                position.setRemark("广告位实际收入");
                adTicketIncomePositionMapper.insertSelective(position);
            }
            // The sum adds the truncated shares, so it never exceeds the actual income being
            // split.
            totalPositionCash += actualPositionCash;
        }
        map.put("totalPositionCash", totalPositionCash);
        return map;
    }

    /**
        根据平台获取无效的广告位
     */
    public Map<String, String> findInvalidMsg(String datetime) {
        // One day's stats rows, flattened into a string map for lookup by inValidCash.
        List<RptAppInvalidCertificateDStat> list = rptAppInvalidCertificateDStatMapper.selectByDatetime(datetime);
        Map<String, String> certificateMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(list)) {
            for (RptAppInvalidCertificateDStat stat : list) {
                String business = stat.getBusiness();
                //兼容老的，截取
                if (null != business) {
                    business = business.replace("ad-", "");
                }
                // Key is appKey, business and certificate id joined by "bxm". Value is clickPv and
                // validClickPv joined by "bxm".
                certificateMap.put(stat.getAppKey() + "bxm" + business + "bxm" + stat.getCertificateId(), stat.getClickPv() + "bxm" + stat.getValidClickPv());
            }
        }
        // Empty when the day has no rows.
        return certificateMap;
    }

    //计算无效的钱(按点击占比)
    private int inValidCash(boolean ismonitoring, Double appcash, String validMsg, int total, String positionId, String datetime, String userName) {
        // validMsg is a value built by findInvalidMsg: clickPv, then validClickPv. Outside
        // monitoring the second count is used, in monitoring the first.
        int invalidCash = 0;
        if (validMsg != null && validMsg.contains("bxm")) {
            String[] validMsgs = validMsg.split("bxm");
            if (StringUtils.isNotEmpty(validMsgs[1])) {
                Double num = Double.valueOf(validMsgs[1]);
                if (ismonitoring) {
                    num = Double.valueOf(validMsgs[0]);
                }
                // The share of appcash follows the chosen count's part of total. For example,
                // "40bxm10" with appcash 1000 and total 50, outside monitoring, gives 1000 * 10 /
                // 50 = 200.
                Double temp = appcash * (num / total);
                invalidCash = temp.intValue();
                //存入表中
                AdProfitPosition position = adProfitPositionMapper.findByPositionIdDatetime(positionId, datetime);
                // The amount is added to profit cheat only when the position row exists and its
                // import flag is set and not 1.
                if (position != null && null != position.getIsImport() && 1 != position.getIsImport().shortValue()) {
                    position.setProfitCheat(invalidCash + position.getProfitCheat().intValue());
                    position.setModifyUser(userName);
                    adProfitPositionMapper.updateByPrimaryKeySelective(position);
                }
            }
        }
        return invalidCash;
    }

    /**
     * 扣除广告礼券广告主的费用
     *
     * @param income
     */
    public void deductAdvertiserFinance(AdTicketIncome income, Integer advertiserId) throws Exception {
        // Total income is held in li, so it is converted to yuan before the debit, e.g. 12345 li →
        // 12.345 yuan.
        Money money = Money.ofLi(income.getTotalIncome().intValue());
        // The yuan amount is a double, and BigDecimal.valueOf below takes its decimal string form.
        double expenditure = money.getYuan();
        AdvertiserFinanceDto advertiser = new AdvertiserFinanceDto();
        advertiser.setAdvertiserId(advertiserId);
        advertiser.setCreated(new Date());
        advertiser.setExpenditure(BigDecimal.valueOf(expenditure));
        // Income is zero because this entry records only an expenditure.
        advertiser.setIncome(new BigDecimal("0"));
        advertiser.setRemark("广告券" + income.getTicketId() + "收益扣减");
        advertiser.setTicketId(income.getTicketId());
        // A failed debit is only logged and never thrown. The calling loop goes on to split and
        // mark the record as entered either way.
        String result = adShopIntegration.addAdShopCashNew(advertiser);
        // Only the exact string "true" counts as success.
        if (StringUtils.isNotEmpty(result) && "true".equals(result)) {
            LOGGER.info("扣除广告主：" + advertiserId + "金额:" + expenditure + "成功");
        } else {
            LOGGER.error("扣除广告主：" + advertiserId + "金额:" + expenditure + "失败");
        }
    }

    @Override
    public Map<String, Integer> getTicketIncomeGroupMedia(String datetime) {
        // Maps each app id to its consume for the day. The map is empty when there are no rows.
        Map<String, Integer> results = new HashMap<>();
        List<AdTicketIncomePositionVo> msgs = adTicketIncomePositionMapperExt.fingMsgGroupMedia(datetime);
        for (AdTicketIncomePositionVo msg : msgs) {
            // Rows with the same app id overwrite earlier ones, so the last one wins.
            results.put(msg.getAppId(), msg.getConsume());
        }
        return results;
    }

    @Override
    public void updatePositionTicketWeight(Long ticketId, Long updateId) {
        // With no separate update id, the ticket's own weights are reset.
        if (updateId == null) {
            updateId = ticketId;
        }
        //如果权重计划中有此券,则不初始化广告位权重
        Map<String, String> stationUserWeightMap = fetcher.hfetchall(TicketKeyGenerator.Advertiser.getStationUserWeight(), String.class);
        if (MapUtils.isNotEmpty(stationUserWeightMap)) {
            for (Map.Entry<String, String> entry : stationUserWeightMap.entrySet()) {
                // Values that parse to an empty list are skipped.
                List<StationUserWeightPushParam> stationUserWeightPushParams = JSON.parseArray(entry.getValue(), StationUserWeightPushParam.class);
                if (CollectionUtils.isEmpty(stationUserWeightPushParams)) {
                    continue;
                }
                for (StationUserWeightPushParam weightPushParam : stationUserWeightPushParams) {
                    // If any weight plan in the station-user-weight hash holds this ticket, the
                    // position weights are left unchanged.
                    if (weightPushParam.checkTicketExist(updateId)) {
                        LOGGER.info("=================================权重计划存在此券， 跳过广告位权重的修改！！！！");
                        return;
                    }
                }
            }
        }
        try {
            // ticketId is used only in this log line. updateId drives the lookups and the reset.
            LOGGER.info(ticketId + "礼券人工干预系数开始重置");
            List<AdTicketPositionWeightVo> results = adTicketPositionWeightExt.findWeightMsg(updateId);
            // Any exception in the reset is logged and swallowed, so entering goes on with its
            // next record.
            for (AdTicketPositionWeightVo vo : results) {
                // Every position of the ticket has its weight reset to "100" in Redis before the
                // factor table is updated.
                positionTicketWeightService.updateWeightRedis(vo.getPositionId(), String.valueOf(updateId), "100");
            }
            //更新子系数表
            adTicketPositionWeightExt.updateFactorByTicket(updateId);
        } catch (Exception e) {
            LOGGER.error("礼券人工干预系数重置错误！", e);
        }
    }

    /**
     * 查询广告主礼券消耗详情
     *
     * @param advertiserIds
     * @param beginDate
     * @param endDate
     * @return
     */
    @Override
    public AdvertiserTicketConsumeInfoVO getTicketConsumeInfoByAdvertiserIds(List<Long> advertiserIds, Date beginDate, Date endDate){
        //这些广告主的礼券
        List<AdTicket> adTickets = adTicketMapper.findTicketsByAdvertisers(advertiserIds);
        // Advertisers with no tickets get a result with both sums zero.
        if (CollectionUtils.isEmpty(adTickets)) {
            LOGGER.info("【查询广告主券消耗详情】：没有查询到该广告主相关券！！！");
            return new AdvertiserTicketConsumeInfoVO(BigDecimal.ZERO, BigDecimal.ZERO);
        }
        // Ticket ids are collected through the map keys, so each id is queried once.
        Map<Long, AdTicket> ticketMap = adTickets.stream().collect(HashMap::new, (map, item) -> {
            // Tickets with duplicate ids keep the last one.
            AdTicket ticket = map.put(item.getId(), item);
        }, HashMap::putAll);
        // Only the day part of the dates reaches the query, in yyyy-MM-dd form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The mapper receives the ticket ids and the two formatted day strings.
        List<AdTicketIncome> adTicketIncomes = adTicketIncomeExt.findAllByTicketIdsInTimeFrame(Lists.newArrayList(ticketMap.keySet()), simpleDateFormat.format(beginDate), simpleDateFormat.format(endDate));
        if (CollectionUtils.isEmpty(adTicketIncomes)) {
            LOGGER.info("【查询广告主券消耗详情】：没有查询到该广告主相关券的消耗！！！");
            return new AdvertiserTicketConsumeInfoVO(BigDecimal.ZERO, BigDecimal.ZERO);
        }
        BigDecimal cpcTicketConsume = BigDecimal.ZERO;
        BigDecimal cpaTicketConsume = BigDecimal.ZERO;
        for (AdTicketIncome income : adTicketIncomes) {
            // Income rows whose ticket is not in the map are ignored.
            AdTicket adTicket = ticketMap.get(income.getTicketId());
            if (null == adTicket) {
                continue;
            }
            // Every settle type other than CPC is counted as CPA consumption.
            if (adTicket.getSettleType().equals(CommonConstant.TicketSettleType.CPC)) {
                // Amounts are summed in the unit stored in total income, with no conversion to
                // yuan.
                cpcTicketConsume = cpcTicketConsume.add(new BigDecimal(income.getTotalIncome().intValue()));
                continue;
            }
            cpaTicketConsume = cpaTicketConsume.add(new BigDecimal(income.getTotalIncome().intValue()));
        }
        // Like the early returns, the result carries both sums, here taken from the loop.
        AdvertiserTicketConsumeInfoVO vo = new AdvertiserTicketConsumeInfoVO();
        vo.setCpaTicketConsume(cpaTicketConsume);
        vo.setCpcTicketConsume(cpcTicketConsume);
        return vo;
    }


}
