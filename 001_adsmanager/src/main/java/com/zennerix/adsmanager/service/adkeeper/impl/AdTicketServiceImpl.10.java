package com.zennerix.adsmanager.service.adkeeper.impl;

import static com.zennerix.adsmanager.model.dao.adkeeper.AdTicket.AdTicketType.TYPE_ADX_DIRECT;
import static com.zennerix.adsmanager.model.dao.adkeeper.AdTicket.AdTicketType.TYPE_ADX_INTERACT;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketWeightManualConfMapperExt;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdTicketCopyVo;
import com.zennerix.adsmanager.model.vo.AdTicketWeightVo;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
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
    private DictionariesMapper dictionariesMapper;
    @Autowired
    private ProdPullerIntegration prodPuller;
    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private RedisClient redisClient;
    @Autowired
    private AdTicketMapperExt adTicketMapperExt;

    @Autowired
    private AdTicketWeightManualConfMapperExt adTicketWeightManualConfMapperExt;

    @Resource
    private AclUserIntegration aclUserIntegration;

    @Autowired
    private AdTicketAdxMapperExt adTicketAdxMapperExt;

    /**
     * 判断是否需要暂停,修改状态
     */
    public AdTicket checkStatus(AdTicket adTicket, AdTicket ad, String adRules,Object...obj) {
        // The checks run in a fixed order and the first one that pauses returns at once. The order
        // is start date, end date, daily budget, balance, hourly windows, ADX click or view cap,
        // then ADX daily budget. Only adTicket is changed and returned; ad supplies the dates,
        // budgets and price. obj, when given, must hold an AdTicketDto first, and its ADX settings
        // are used instead of the stored ADX row.
        Date date = new Date();
        // 有效
        adTicket.setStatus((short) 1);
        // 清空上次原因
        adTicket.setPauseReason(null);
        // 判断日期：未生效,已结束,日预算不足,余额不足
        if (DateUtil.compareOnlyDate(date, ad.getValidStartDate()) < 0) {
            // 待生效
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(3);
            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
            return adTicket;
        }
        if (DateUtil.compareOnlyDate(date, ad.getValidEndDate()) > 0) {
            // 已结束
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(4);
            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
            return adTicket;
        }
        if (null != ad.getId()) {
            Long budget = prodPuller.getBudgetOfToday(ad.getId());
            if (null != budget && budget >= ad.getBudgetDaily()) {
                // 日预算不足
                adTicket.setStatus((short) 2);
                adTicket.setPauseReason(1);
                LOGGER.info("日预算不足：getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                return adTicket;
            }
        }
        Long advertiserBalance = prodPuller.getAdvertiserBalance(ad.getAdvertiser());
        // The balance check applies only to settle types 1, 4 and 5; other settle types are never
        // paused for low balance.
        if (null != advertiserBalance && (advertiserBalance < ad.getPrice().intValue()) && (1 == ad.getSettleType().shortValue() || 4 == ad.getSettleType().shortValue() || 5 == ad.getSettleType().shortValue())) {
            // 余额不足
            adTicket.setStatus((short) 2);
            adTicket.setPauseReason(2);
            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
            return adTicket;
        }

        /**
         * ADX直投券和ADX互动券不做投放时间控制
         */
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(ad.getType());
        if(TYPE_ADX_DIRECT == adTicketType || TYPE_ADX_INTERACT == adTicketType){
        }else{
            // Hourly windows use the server's local clock. ADX direct and ADX interact tickets
            // skip this block entirely.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (StringUtils.isNotBlank(adRules)) {
                // adRules is a comma list of "start-end-budget" entries. For
                // "8-12-5000,14-18-3000", hour 10 matches 8-12 and is checked against 5000. The
                // end hour is exclusive, so hour 12 does not match 8-12.
                Iterable<String> strings = Splitter.on(",").split(adRules);
                for (String str : strings) {
                    String[] split = StringUtils.split(str, '-');
                    // Entries with fewer than three parts are ignored, and a blank adRules means
                    // no time control at all.
                    if (null != split && split.length > 2) {
                        int startHour = Integer.parseInt(split[0]);
                        int endHour = Integer.parseInt(split[1]);
                        long budget = Integer.parseInt(split[2]);
                        boolean isNowHour = hour >= startHour && hour < endHour;
                        // The first matching window decides the result and returns. A non-matching
                        // entry only marks the ticket paused with reason 5 and the loop goes on,
                        // so if no window matches, the ticket stays paused.
                        if (isNowHour) {
                            // 有效
                            adTicket.setStatus((short) 1);
                            adTicket.setPauseReason(null);
                            // 当前待投放时间内预算
                            long timelineBudget = prodPuller.getBudgetOfTimeline(BigInteger.valueOf(ad.getId()), startHour, endHour);
                            if (timelineBudget >= budget) {
                                // 时间周期预算不足
                                adTicket.setStatus((short) 2);
                                adTicket.setPauseReason(5);
                                LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                            }
                            return adTicket;
                        }
                        // 不在投放时间内
                        adTicket.setStatus((short) 2);
                        adTicket.setPauseReason(5);
                        LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                    }
                }
            }
        }

        if(TYPE_ADX_DIRECT == adTicketType || TYPE_ADX_INTERACT == adTicketType){
            //总点击上限
            //总曝光上限
            String clickOfDaily = redisClient.hGet(TicketKeyGenerator.Statistics.getClickOfDaily().generateKey(), adTicket.getId().toString(), 0);
            String viewOfDaily = redisClient.hGet(TicketKeyGenerator.Statistics.getViewOfDaily().generateKey(), adTicket.getId().toString(), 0);
            if(obj !=null && obj.length>0){
                AdTicketDto adTicketDto = (AdTicketDto) obj[0];
                // The click cap takes precedence. The show cap is checked only when no click cap
                // is set.
                if(adTicketDto.getAdxConfDto().getClickMaximum() != null){
                    if(StringUtil.isNotBlank(clickOfDaily) && Integer.valueOf(clickOfDaily) >= adTicketDto.getAdxConfDto().getClickMaximum()){
                        adTicket.setStatus((short) 2);
                        adTicket.setPauseReason(99);
                        LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                        return adTicket;
                    }
                }else if(adTicketDto.getAdxConfDto().getShowMaximum() != null){
                    if(StringUtil.isNotBlank(viewOfDaily) && Integer.valueOf(viewOfDaily) >= adTicketDto.getAdxConfDto().getShowMaximum()){
                        adTicket.setStatus((short) 2);
                        adTicket.setPauseReason(99);
                        LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                        return adTicket;
                    }
                }
            }else{
                // Without a DTO, the ADX caps come from the first stored ADX row for this ticket.
                // If there is no row, no cap applies.
                AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
                adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(adTicket.getId());
                List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(adTicketAdxExample);
                if(CollectionUtils.isNotEmpty(adTicketAdxes)){
                    AdTicketAdx adTicketAdx = adTicketAdxes.get(0);
                    if(adTicketAdx.getClickMaximum() != null){
                        if(StringUtil.isNotBlank(clickOfDaily) && Integer.valueOf(clickOfDaily) >= adTicketAdx.getClickMaximum()){
                            adTicket.setStatus((short) 2);
                            adTicket.setPauseReason(99);
                            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                            return adTicket;
                        }
                    }else if(adTicketAdx.getShowMaximum() != null){
                        if(StringUtil.isNotBlank(viewOfDaily) && Integer.valueOf(viewOfDaily) >= adTicketAdx.getShowMaximum()){
                            adTicket.setStatus((short) 2);
                            adTicket.setPauseReason(99);
                            LOGGER.info("getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                            return adTicket;
                        }
                    }
                }
            }
        }

        if (TYPE_ADX_DIRECT == adTicketType){
            Long budget = prodPuller.getAdxBudgetOfToday(ad.getId());
            if (null != budget ) {
                // This stays 0 when there is no DTO and no stored ADX row, so any non-null spend
                // pauses the ticket.
                Integer adxBudgetDaily = 0;
                if(obj !=null && obj.length>0){
                    AdTicketDto adTicketDto = (AdTicketDto) obj[0];
                    // The DTO budget is in yuan and is converted to li to match the stored spend.
                    // For example, 12.5 yuan becomes 12500 li.
                    Money money = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxBudgetDaily());
                    adxBudgetDaily = Long.valueOf(money.getLi()).intValue();
                }else{
                    AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
                    adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(ad.getId());
                    List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(adTicketAdxExample);
                    if(CollectionUtils.isNotEmpty(adTicketAdxes)){
                        adxBudgetDaily = adTicketAdxes.get(0).getAdxBudgetDaily();
                    }
                }
                if (budget >= adxBudgetDaily) {
                    // 日预算不足
                    adTicket.setStatus((short) 2);
                    adTicket.setPauseReason(1);
                    LOGGER.info("ADX直投券日预算不足：getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                    return adTicket;
                }
            }
        }
        if (TYPE_ADX_INTERACT == adTicketType){
            Long budget = prodPuller.getAdxBudgetOfToday(ad.getId());
            if (null != budget ) {
                // ADX interact tickets compare ADX spend against the ticket's own daily budget,
                // not an ADX-specific one.
                Long adxBudgetDaily = ad.getBudgetDaily();
                if (budget >= adxBudgetDaily) {
                    // 日预算不足
                    adTicket.setStatus((short) 2);
                    adTicket.setPauseReason(1);
                    LOGGER.info("ADX互动券日预算不足：getId={},getType={},getPauseReason={}", ad.getId(), ad.getType(), ad.getPauseReason());
                    return adTicket;
                }
            }
        }



        return adTicket;
    }

    public Map<String, String> getDictionaries(String typegroupid) {
        List<Dictionaries> list = dictionariesMapper.findAll(typegroupid);
        // Maps typecode to typename. If a code appears twice, the last entry wins.
        Map<String, String> map = new HashMap<String, String>(list.size());
        for (Dictionaries dictionaries : list) {
            map.put(dictionaries.getTypecode(), dictionaries.getTypename());
        }
        return map;
    }

    public long getId() {
        try {
            // The Redis counter in database 13 is incremented first, then read back as the new id.
            redisClient.incr(13, "AD:ADTICKET:ID");
            return Long.parseLong(redisClient.get(13, "AD:ADTICKET:ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If Redis fails, a random 8-digit id in the range 10000000 to 99999999 is returned
        // instead.
        return (long) (Math.random() * 90000000 + 10000000);
    }

    @Override
    public List<AdTicket> findByIds(String id) {
        if (StringUtil.isNotBlank(id)) {
            List<Long> list = new ArrayList<Long>();
            // Ids are comma-separated. An entry that is not a plain number, including one with
            // spaces, throws NumberFormatException.
            String[] s = id.split(",");
            for (String string : s) {
                list.add(Long.valueOf(string));
            }
            List<AdTicket> adTicketList = adTicketMapper.findByids(list);
            return adTicketList;
        }
        // Blank input returns null rather than an empty list.
        return null;
    }

    @Override
    public AdTicket find(Long id) {

        return adTicketMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AdTicketCopyVo> getTicketByAdvertiser(Integer advertiserId,Integer ticketId,String ae) throws Exception {

        AdTicketSearchDto adTicketSearchDto = new AdTicketSearchDto();
        adTicketSearchDto.setAdvertiserId(advertiserId);
        adTicketSearchDto.setId(ticketId);
        adTicketSearchDto.setAe(ae);
        List<AdTicket> tickets = adTicketMapperExt.findTicketByAdvertiser(adTicketSearchDto);
        List<AdTicketCopyVo> adTicketVoList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(tickets)){
            tickets.forEach(ticket->{
                AdTicketCopyVo adTicketCopyVo = new AdTicketCopyVo();
                BeanUtils.copyProperties(ticket,adTicketCopyVo);

                adTicketVoList.add(adTicketCopyVo);

            });
            //需要进行二次排序，状态为1的排在前面
            List<AdTicketCopyVo> sortedList = adTicketVoList.stream().sorted(Comparator.comparing(AdTicketCopyVo::getStatus,(s1,s2)->{
                if(s1.equals(s2))
                    return 0;
                if(s1 == 1)
                    return 1;
                else if(s2 == 1)
                    return -1;
                else
                    return 1;
            }).reversed()).collect(Collectors.toList());
            return sortedList;
        }
        return new ArrayList<>();
    }

    @Override
    public PageInfo<AdTicketWeightVo> queryTicketsByCondition(AdTicketSearchDto adTicketSearchDto) throws Exception {
        if(StringUtil.isEmpty(adTicketSearchDto.getSortName())){
            // With no sort given, results are ordered by interventionFactor descending.
            adTicketSearchDto.setSortName("interventionFactor");
        }
        if(StringUtil.isEmpty(adTicketSearchDto.getSortType())){
            adTicketSearchDto.setSortType("desc");
        }
        PageInfo<AdTicketWeightVo> adTicketWeightVoPageInfo = new PageInfo();
        List<Long> advertiserIds = Lists.newArrayList();
        String ae = adTicketSearchDto.getAe();
        Map<String, AdvertiserDto> advertiserDtoMap = Maps.newHashMap();
        Map<String, String> aeMaps = aclUserIntegration.queryUserByRoleCode("ae", false);

        //如果ae不为空 || adTicketSearchDto.advertiserId  封装广告主idList && 封装对应广告主的信息
        if (StringUtils.isNotEmpty(ae) || adTicketSearchDto.getAdvertiserId() != null) {
            AdvertiserDto search = new AdvertiserDto();
            search.setId(adTicketSearchDto.getAdvertiserId());
            search.setAe(ae);
            getAdvertisers(advertiserIds, advertiserDtoMap,search);
            if(CollectionUtils.isEmpty(advertiserIds)){
                //说明无数据
                return adTicketWeightVoPageInfo;
            }
        }

        if(CollectionUtils.isNotEmpty(advertiserIds)){
            adTicketSearchDto.setList(advertiserIds);
        }
        String code = adTicketSearchDto.getStatusCode();
        if (StringUtil.isNotBlank(code)) {
            // A status code of the form "2-n" filters by pause reason n; "2-5" filters reason 5.
            // Any other code is parsed as a status.
            if (code.contains("2-")) {
                adTicketSearchDto.setPauseReason(Integer.parseInt(code.substring(2)));
            } else {
                adTicketSearchDto.setStatus(Short.valueOf(code));
            }
        }
        // PageHelper paginates the next query on this thread, so this must stay directly before
        // getTicketsByCondition.
        PageHelper.startPage(adTicketSearchDto.getPageNum(),adTicketSearchDto.getPageSize());

        List<AdTicketWeightVo> adTicketWeightVos = adTicketMapperExt.getTicketsByCondition(adTicketSearchDto);

        //用PageHelper重新组装pageInfo信息
        adTicketWeightVoPageInfo = new PageInfo(adTicketWeightVos);
        //封装广告主信息   与ticket一一映射
        if(CollectionUtils.isNotEmpty(adTicketWeightVos)){
            // When no advertiser filter was applied, advertiser details are looked up from the
            // advertisers on this page.
            if (advertiserDtoMap.isEmpty()) {
                adTicketWeightVos.forEach(adTicketWeightVo -> advertiserIds.add(adTicketWeightVo.getAdvertiser()));
               dealAdvertiserInfo(adTicketSearchDto,advertiserIds,ae,advertiserDtoMap,aeMaps,adTicketWeightVos);
            }else{
                adTicketWeightVos.forEach(adTicketWeightVo -> {
                    if(!advertiserDtoMap.isEmpty()){
                        // The AE code comes from the advertiser record, and its display name from
                        // the AE role user map. An advertiser missing from the map gets a null AE.
                        String aeCode = advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(), new AdvertiserDto()).getAe();
                        adTicketWeightVo.setAeCode(aeCode);
                        adTicketWeightVo.setAe(aeMaps.get(aeCode));
                        if(adTicketWeightVo.getAdvertiser()!=null){
                            adTicketWeightVo.setCompany(advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(), new AdvertiserDto()).getCompany());
                        }
                    }

                });
            }

        }
        return adTicketWeightVoPageInfo;
    }

    /**
     * 根据广告主id和ae查询广告主信息
     */
    private void getAdvertisers(List<Long> advertiserIds, Map<String, AdvertiserDto> advertiserDtoMap, AdvertiserDto search) throws Exception {
        // Fills both the id list and the id-to-advertiser map, skipping advertisers without an id.
        List<AdvertiserDto> adShopList = adShopIntegration.getAdShopList(search);
        if (CollectionUtils.isNotEmpty(adShopList)) {
            adShopList.forEach(advertiserDto -> {
                Integer advertiserId = advertiserDto.getId();
                if (advertiserId != null) {
                    advertiserIds.add(Long.valueOf(advertiserDto.getId()));
                    advertiserDtoMap.put(advertiserId.toString(), advertiserDto);
                }

            });
        }
    }

    /**
     * 根据广告券id找到对应的广告券干预权重配置信息
     */
    private Map<Long, AdTicketWeightManualConf> queryAdTicketWeightManualConfByTickes(List<AdTicket> adTickets) {
        // Maps ticket id to its manual weight config. Empty input gives an empty map, and for a
        // repeated ticket id the last config wins.
        Map<Long,AdTicketWeightManualConf> adTicketWeightManualConfMap = Maps.newHashMap();
        List<Long> ticketIds = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(adTickets)){
            adTickets.forEach(adTicket -> ticketIds.add(adTicket.getId()));
            List<AdTicketWeightManualConf> adTicketWeightManualConfs = adTicketWeightManualConfMapperExt.selectByTicketIds(ticketIds);
            if(CollectionUtils.isNotEmpty(adTicketWeightManualConfs)){
                adTicketWeightManualConfs.forEach(adTicketWeightManualConf -> adTicketWeightManualConfMap.put(adTicketWeightManualConf.getTicketId(),adTicketWeightManualConf));
                return adTicketWeightManualConfMap;
            }
        }
        return adTicketWeightManualConfMap;
    }

}
