package com.zennerix.adsmanager.service.adkeeper.impl;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAppExtendMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketPositionTimesLimitMapperExt;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.logs.LogsIntegration;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dto.AdAbnormalTicketConsumeSearchDTO;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.dto.QualifyTypeStrDTO;
import com.zennerix.adsmanager.model.vo.AdAbnormalTicketConsumeVo;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsprod.facade.ticket.ChasePriceConfig;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.log.facade.dao.LogModel;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.DateHelper;
import com.zennerix.warcar.utils.NamedThreadFactory;
import com.google.common.collect.Sets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class AdTicketServiceImpl implements AdTicketService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);

    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AdTicketOcpcService adTicketOcpcService;
    @Autowired
    private ProdPullerIntegration prodPuller;
    @Autowired
    private ProdService prodService;
    @Autowired
    private TblAdQualifyMapperExt tblAdQualifyMapperExt;
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;
    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;
    @Autowired
    private AdTicketAppExtendMapperExt adTicketAppExtendMapperExt;
    @Autowired
    private LogsIntegration logsIntegration;
    @Autowired
    private AdTicketPositionTimesLimitMapperExt adTicketPositionTimesLimitMapperExt;
    /**
     * Two fixed threads with an unbounded queue, so log writes never block the caller and are not
     * rejected while the pool runs; they queue until a thread is free.
     */
    private final static ThreadPoolExecutor SAVE_LOG_POOL = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Save Log Pool"));

    /**
     * 累加各日期的ADX请求数
     */
    private int getAdxRequestCount(String ticketId, Set<String> dailys) {
        int count = 0;
        for (String daily : dailys) {
            // Each day's count is narrowed to int before summing.
            count += prodPuller.fetchAdxRequestCount(ticketId, daily).intValue();
        }
        return count;
    }

    /**
     * 累加各日期的ADX出价数
     */
    private int getAdxOfferPriceCount(String ticketId, Set<String> dailys) {
        int count = 0;
        for (String daily : dailys) {
            count += prodPuller.fetchAdxOfferPriceCount(ticketId, daily).intValue();
        }
        return count;
    }

    @Override
    public void addLogs(String userName, String content, String adticketId) {
        try {
            String userAccount = "-";
            LogModel logModel = new LogModel.Builder()
                    .userName(userAccount)
                    .userAccount(userName)
                    .parentAccount(userAccount)
                    .content(content)
                    .adticketId(adticketId)
                    .ip("-").build();
            // The write runs on the pool thread, so a failure inside logsIntegration.add is not
            // caught by this try block; only building or submitting the task is.
            SAVE_LOG_POOL.execute(() -> logsIntegration.add(logModel));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    private void dealSettleTypeSearch(AdTicketSearchDto condition, Map<String, String> stageTickets) {
        // Neither filter set: skip the OCPC lookup and leave the condition unchanged.
        if (condition.getSettleType() == null && condition.getOcpcTicket() == null) {
            return;
        }
        List<Long> allOcpcTicket = adTicketOcpcService.findAllOcpcTicket();

        // 处理查询OCPC数据
        if (null != condition.getOcpcTicket() && condition.getOcpcTicket()) {
            if (condition.getOcpcStage() != null && CollectionUtils.isNotEmpty(allOcpcTicket)) {
                //只保留处于指定OCPC阶段的计划
                Iterator<Long> iter = allOcpcTicket.iterator();
                while (iter.hasNext()) {
                    Long o = iter.next();
                    // Stage values are compared as strings; a ticket missing from stageTickets is
                    // always dropped.
                    boolean isOcpcStage = stageTickets.containsKey(o.toString()) && condition.getOcpcStage().toString().equals(stageTickets.get(o.toString()));
                    if (!isOcpcStage) {
                        iter.remove();
                    }
                }
            }
            // An empty id list is read as "no id filter" (see the check below), so -1 is added as
            // a placeholder to keep the filter in place when no OCPC ticket qualifies.
            if (CollectionUtils.isEmpty(allOcpcTicket)) {
                allOcpcTicket.add(-1L);
            }
            if (CollectionUtils.isEmpty(condition.getTicketIds())) {
                condition.setTicketIds(allOcpcTicket);
            } else if(CollectionUtils.isNotEmpty(allOcpcTicket)) {
                List<Long> ticketIds = condition.getTicketIds();
                // Keeps only requested ids that are OCPC tickets; this changes the caller's list
                // in place.
                ticketIds.retainAll(allOcpcTicket);
                condition.setTicketIds(ticketIds);
            }
        }

        //结算方式为1时，排除OCPC计划
        if (null != condition.getSettleType() && condition.getSettleType().equals((short) 1)) {
            // This is the same list as above, so when the OCPC filter is also set it holds only
            // the stage-filtered ids, possibly just the -1 placeholder.
            condition.setExcludeTicketIds(allOcpcTicket);
        }

    }

    /**
     * 价格档设置预算
     */
    private void saveDirectChasePrice(Long ticketId, AdTicketDto adTicketDto,
                                      String userName) {
        String currentDate = DateHelper.format("yyyyMMdd");

        String chasePriceConfigStr = adTicketDto.getChasePriceConfig();
        if (org.apache.commons.lang3.StringUtils.isBlank(chasePriceConfigStr)) {
            return;
        }
        List<ChasePriceConfig> chasePriceConfigs = JSONObject.parseArray(chasePriceConfigStr, ChasePriceConfig.class);

        //存入价格档预算
        for (ChasePriceConfig chasePriceConfig : chasePriceConfigs) {
            String chaseId = chasePriceConfig.getId();
            if (org.apache.commons.lang3.StringUtils.isBlank(chasePriceConfig.getId())) {
                // A blank id gets a random 6-character id, written back so the stored config and
                // its balance key use the same id. The new id is not checked against existing
                // ones.
                chaseId = RandomStringUtils.randomAlphanumeric(6);
                chasePriceConfig.setId(chaseId);
            }
            // Balance is stored in li (thousandths of a yuan), e.g. 12.5 yuan becomes 12500. Keys
            // carry today's date and expire at midnight, so budgets reset daily.
            updater.update(TicketKeyGenerator.getChasePriceBalance(chaseId, currentDate),
                    Money.ofYuan(chasePriceConfig.getBalance().doubleValue()).getLi(),
                    (int) DateHelper.getRemainSecondsOfToday());
        }
        // Saved after the loop so the stored config includes any ids generated above.
        updater.update(TicketKeyGenerator.getChasePriceConfig(ticketId.toString(), currentDate),
                JSONObject.toJSONString(chasePriceConfigs),
                (int) DateHelper.getRemainSecondsOfToday());


    }

    /**
     * 填充价格档剩余预算
     */
    private void fillDirectChasePrice(AdTicketVo adTicketVo) {
        String date = DateHelper.format("yyyyMMdd");
        String chasePriceConfigStr = fetcher.fetch(TicketKeyGenerator.getChasePriceConfig(adTicketVo.getId().toString(), date), String.class);
        if (org.apache.commons.lang3.StringUtils.isBlank(chasePriceConfigStr)) {
            return;
        }
        List<ChasePriceConfig> chasePriceConfigs = JSONObject.parseArray(chasePriceConfigStr, ChasePriceConfig.class);
        //直投计划剩余预算展示
        for (ChasePriceConfig chasePriceConfig : chasePriceConfigs) {
            Long chasePriceBalance = fetcher.fetch(
                    TicketKeyGenerator.getChasePriceBalance(chasePriceConfig.getId(), date), Long.class);
            // Converts the stored li balance back to yuan for display, overwriting the configured
            // balance.
            chasePriceConfig.setBalance(Money.ofLi(chasePriceBalance).getYuan());
        }

        adTicketVo.setChasePriceConfig(JSONObject.toJSONString(chasePriceConfigs));
    }

    /**
     * 计划结算方式修改处理
     * 1、记录修改日志
     * 2、不再支持OCPC时移出二阶段计划
     *
     * @param adTicketDto
     * @param ticketId
     * @param userName
     * @param oldTicketInfo
     */
    private void processSettleTypeModify(AdTicketDto adTicketDto, Long ticketId, String userName, AdTicket oldTicketInfo) {
        AdTicketDto.OcpcConfDto ocpcConf = adTicketDto.getOcpcConf();
        Short oldSettleType = oldTicketInfo.getSettleType();
        Short newSettleType = adTicketDto.getSettleType();
        // Without both settle types, neither the change log nor the second-stage cleanup runs.
        if (oldSettleType == null || newSettleType == null) {
            LOGGER.error("oldSettleType 或 newSettleType 不存在 ticketId: {}", ticketId);
            return;
        }
        AdTicketOcpcConf adTicketOcpcConf = adTicketOcpcService.selectByTicketId(ticketId);
        boolean oldSupportOcpc = (adTicketOcpcConf != null && adTicketOcpcConf.getIsSupportOcpc().shortValue() == 1);
        // The new OCPC flag counts only when an OCPC config row already exists for the ticket.
        boolean newSupportOcpc = (adTicketOcpcConf != null && ocpcConf.getIsSupportOcpc().shortValue() == 1);

        String oldSettleTypeName;
        if (oldSupportOcpc) {
            oldSettleTypeName = "OCPC";
        } else {
            oldSettleTypeName = CommonConstant.SettleTypeEnum.getNameBySettleType(oldSettleType);
        }
        String newSettleTypeName;
        if (newSupportOcpc) {
            newSettleTypeName = "OCPC";
        } else {
            newSettleTypeName = CommonConstant.SettleTypeEnum.getNameBySettleType(newSettleType);
        }
        // A change in either the settle type or the OCPC flag is logged; an OCPC ticket is named
        // "OCPC" whatever its settle type.
        boolean isSettleTypeModified = !Objects.equals(oldSettleType, newSettleType) || !Objects.equals(oldSupportOcpc, newSupportOcpc);
        if (isSettleTypeModified) {
            addLogs(userName, String.format("结算方式从%s改为%s", oldSettleTypeName, newSettleTypeName), ticketId.toString());
        }
        // Leaving OCPC removes the ticket from the second-stage hash, unless the new settle type
        // is OCPR.
        if (oldSupportOcpc && !newSupportOcpc) {
            // 新结算方式为OCPR时不移除
            if(!CommonConstant.SettleTypeEnum.isOcpr(newSettleType)) {
                updater.hremove(RedisKeys.getOcpcSecendStageTicket(), ticketId.toString());
            }
        }
    }

    private void fillConsume(AdTicketAllVo vo, boolean isActivityType, Map<String, String> map, AdTicketSearchDto condition, Map<Long, Double> abnormalConsumeMap) {
        if (isActivityType) { //api计划  展示 activityConsume
            vo.setConsume(NumberUtils.toDouble(String.valueOf(map.get("activityConsume"))) / 1000);
        } else {
            // 结算方式为1、4、5时展示consume
            vo.setConsume((1 == vo.getSettleType() || 4 == vo.getSettleType() || 5 == vo.getSettleType()) ? NumberUtils.toDouble(String.valueOf(map.get("consume"))) / 1000 : 0);
        }
        //最终消耗加上异常点击的虚假消耗
        if (MapUtils.isNotEmpty(abnormalConsumeMap)) {
            // Tickets with no abnormal record add 0.
            vo.setConsume(vo.getConsume() + abnormalConsumeMap.getOrDefault(vo.getId(), 0D));
        }
    }

    /**
     * 获取异常点击打到虚假广告的消耗 map
     *
     * @param condition
     * @param list
     * @return
     */
    private Map<Long, Double> getAbnormalConsumeMap(AdTicketSearchDto condition, List<AdTicket> list) {
        List<Long> ticketId = list.stream().map(AdTicket::getId).collect(Collectors.toList());
        AdAbnormalTicketConsumeSearchDTO dto = new AdAbnormalTicketConsumeSearchDTO()
                .setStartTime(condition.getPvStartTime())
                .setEndTime(condition.getPvEndTime())
                .setTicketIds(ticketId);

        List<AdAbnormalTicketConsumeVo> abnormalTicketConsume = adTicketMapper.getAbnormalTicketConsume(dto);
        if (CollectionUtils.isEmpty(abnormalTicketConsume)) {
            return Collections.emptyMap();
        }
        // Collectors.toMap throws if a ticket id appears twice in the result.
        return abnormalTicketConsume.stream().collect(Collectors.toMap(AdAbnormalTicketConsumeVo::getTicketId, AdAbnormalTicketConsumeVo::getAbnormalConsume));
    }

    /**
     * 获取计划对应账户缺资Map
     *
     * @param list
     * @return k:广告主, v:是否缺资
     */
    private Map<Long, Boolean> getAdvertiserQualifyWarningMap(List<AdTicket> list) {
        //查找账户是否缺资
        List<Long> advertiserIds = list.stream().map(t -> t.getAdvertiser()).collect(Collectors.toList());
        List<QualifyTypeStrDTO> qualifyTypes = tblAdQualifyMapperExt.getQualifyTypeByAdvertiserIds(advertiserIds);
        if (CollectionUtils.isEmpty(qualifyTypes)) {
            return Collections.emptyMap();
        }
        // An advertiser is flagged when its status string contains "1". A duplicate advertiser id
        // in the result makes toMap throw. The id list can repeat an advertiser that has several
        // tickets.
        return qualifyTypes.stream().collect(Collectors.toMap(QualifyTypeStrDTO::getAdvertiserId, q -> org.apache.commons.lang3.StringUtils.contains(q.getQualifyStatusStr(), "1")));
    }

    @Override
    public void closeOneClickRecovery() {
        // A set, so a ticket enabled in both the app and the cpd tables is backed up and pushed
        // only once.
        HashSet<Long> ticketIds = Sets.newHashSet();
        //1、关闭计划的一键恢复，app
        AdTicketAppExtendExample adTicketAppExtendExample = new AdTicketAppExtendExample();
        adTicketAppExtendExample.createCriteria().andOneClickRecoveryEqualTo(CommonConstant.OpenFlag.OPEN_YES.shortValue());
        List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(adTicketAppExtendExample);
        if (CollectionUtils.isNotEmpty(adTicketAppExtends)) {
            List<Long> openTicketIds = adTicketAppExtends.stream().map(AdTicketAppExtend::getTicketId).collect(Collectors.toList());
            ticketIds.addAll(openTicketIds);
            adTicketAppExtendMapperExt.updateOneClickRecoveryByTicketIds(CommonConstant.OpenFlag.OPEN_NO.shortValue(), openTicketIds);
        }
        //2、关闭计划的一键恢复，cpd
        List<Long> ticketIdByOneClickRecovery = adTicketPositionTimesLimitMapperExt.findTicketIdByOneClickRecovery(CommonConstant.OpenFlag.OPEN_YES.shortValue());
        if (CollectionUtils.isNotEmpty(ticketIdByOneClickRecovery)) {
            ticketIds.addAll(ticketIdByOneClickRecovery);
            adTicketPositionTimesLimitMapperExt.updateOneClickRecoveryByTicketIds(CommonConstant.OpenFlag.OPEN_NO.shortValue(), ticketIdByOneClickRecovery);
        }

        // Runs only after both flags are cleared, so the backup table and prod see the closed
        // state.
        if (ticketIds.size() > 0) {
            adTicketAppExtendMapperExt.updateOneClickRecoveryInBakByTicketIds(new ArrayList<>(ticketIds));
            for (Long ticketId : ticketIds) {
                //3、同步计划至prod
                try {
                    // A failed push is logged and the loop goes on; the database changes above are
                    // not undone.
                    prodService.pushAdTicketToProdPre(ticketId);
                } catch (Exception e) {
                    LOGGER.error("adsprod exception!", e);
                }
            }
        }

    }
}
