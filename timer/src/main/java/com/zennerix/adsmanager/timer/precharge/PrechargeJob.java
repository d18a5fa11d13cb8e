/*
 * Computes the previous day's consumption for each prepaid account and records it. The run stops
 * early if normal consume records for that date already exist, or if the daily profit summary is
 * missing or not at status 1. Otherwise it indexes that day's per-position profit by position id
 * and fetches names for every position listed in any config in one remote call. Then, for each
 * config, it inserts one position record per matched position, subtracts their summed amount from
 * the account balance and inserts a consume record. Insert or update failures are logged and sent
 * through the dingDing message sender without stopping the run.
 */
package com.zennerix.adsmanager.timer.precharge;

import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitAllMapperExt;
import com.zennerix.adsmanager.dal.mapper.adprofit.ext.AdProfitPositionMapperExt;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeConfigMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargePositionRecordMapper;
import com.zennerix.adsmanager.dal.mapper.precharge.PrechargeRecordMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitAll;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeConfig;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeConfigExample;
import com.zennerix.adsmanager.model.dao.precharge.PrechargePositionRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeRecord;
import com.zennerix.adsmanager.model.dao.precharge.PrechargeRecordExample;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.util.DateUtil;
import com.zennerix.warcar.message.Message;
import com.zennerix.warcar.message.MessageSender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class PrechargeJob {

    private static final Logger logger = LoggerFactory.getLogger(PrechargeJob.class);

    @Autowired
    private AdProfitPositionMapperExt adProfitPositionMapperExt;

    @Autowired
    private PrechargeConfigMapper prechargeConfigMapper;

    @Autowired
    private PrechargeRecordMapper prechargeRecordMapper;

    @Autowired
    private PrechargePositionRecordMapper prechargePositionRecordMapper;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired
    @Qualifier("dingDingMessageSender")
    private MessageSender messageSender;

    @Autowired
    private AdProfitAllMapperExt adProfitAllMapperExt;

    public void updatePrechargeRecord() {
        logger.info("【预充管理定时任务】开始执行");
        // The previous day's date string is the query key for every lookup below and is stored on
        // every record written in this run.
        String date = com.zennerix.adsmanager.integration.utils.DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));

        PrechargeRecordExample example = new PrechargeRecordExample();
        example.createCriteria().andDatetimeEqualTo(date)
                .andTypeEqualTo(PrechargeRecord.TYPE_CONSUME)
                .andRecordTypeEqualTo(PrechargeRecord.RECORD_TYPE_NORMAL);

        // Checks for existing normal consume records for that date before any other query, so a
        // date that already has them is never written again.
        long count = prechargeRecordMapper.countByExample(example);
        if (count > 0) {
            logger.info("【预充管理定时任务】已有昨日日期的数据，本次执行不做任何更新");
            return;
        }

        AdProfitAll adProfitAll = adProfitAllMapperExt.findAdProfitAllBydatetime(date);
        // 汇总表状态为1时才表示昨日数据已录入
        if (adProfitAll == null || ObjectUtils.notEqual((short) 1, adProfitAll.getStatus())) {
            logger.info("【预充管理定时任务】tbl_ad_profit_all表status为{}，数据还未录入，本次执行不做任何更新",
                    adProfitAll == null ? null : adProfitAll.getStatus());
            return;
        }

        // An empty profit list is reported as an alert, while a missing or unready summary above
        // is only logged.
        List<AdProfitPosition> positionByDatetime = adProfitPositionMapperExt.findPositionByDatetimeV2(date);

        if (CollectionUtils.isEmpty(positionByDatetime)) {
            logger.info("【预充管理定时任务】tbl_ad_profit_position表无昨日的广告位记录");
            messageSender.send2(getDingdingMessage("【预充管理定时任务】tbl_ad_profit_position表无对应的广告位记录"));
            return;
        }

        // Collectors.toMap throws IllegalStateException if two profit rows share a position id,
        // which aborts the run before anything is written.
        Map<String, AdProfitPosition> positionProfitMap = positionByDatetime.stream().collect(Collectors.toMap(p -> p.getPositionId(), p -> p));

        List<PrechargeConfig> prechargeConfigs = prechargeConfigMapper.selectByExampleWithBLOBs(new PrechargeConfigExample());

        if (CollectionUtils.isEmpty(prechargeConfigs)) {
            return;
        }

        // First pass collects the distinct position ids of all configs, so names come from one
        // remote call instead of one per config.
        Set<String> positionSet = new HashSet<>();
        prechargeConfigs.stream().forEach(p -> {
            String positions = p.getPositions();
            if (StringUtils.isBlank(positions)) {
                return;
            }
            // Ids are split on commas without trimming, so an entry written as " 12" does not
            // match position "12" in either map.
            List<String> positionList = Arrays.asList(positions.split(","));
            if (CollectionUtils.isEmpty(positionList)) {
                return;
            }
            positionSet.addAll(positionList);
        });

        List<AppEntranceAdRO> listByPositionIds = newAppEntranceFacadeIntegration.findListByPositionIds(new ArrayList<>(positionSet));
        // This toMap also throws on a duplicate position id, and a null entrance name throws
        // NullPointerException because Collectors.toMap rejects null values; a position missing
        // from the result just gets a null name later.
        Map<String, String> positionNameMap = listByPositionIds.stream().collect(Collectors.toMap(p -> p.getPositionId(), p -> p.getAppEntranceName()));

        prechargeConfigs.forEach(p -> {
            String positions = p.getPositions();
            if (StringUtils.isBlank(positions)) {
                return;
            }
            List<String> positionList = Arrays.asList(positions.split(","));
            if (CollectionUtils.isEmpty(positionList)) {
                return;
            }

            // AtomicInteger serves as a mutable total that the inner lambda can update; amounts
            // stay in the raw integer unit and are divided by 1000 only when converted.
            AtomicInteger accountTotalDeduct = new AtomicInteger();
            Long accountId = p.getId();

            positionList.forEach(positionId -> {
                // Positions listed in a config but absent from the day's profit rows are skipped
                // and add nothing to the total.
                AdProfitPosition adProfitPosition = positionProfitMap.get(positionId);
                if (adProfitPosition != null) {
                    PrechargePositionRecord prechargePositionRecord = new PrechargePositionRecord();
                    prechargePositionRecord.setAccountId(accountId);
                    // Each position is rounded on its own, so position records can differ from the
                    // account total: two positions of 1005 each record 1.01 apiece (2.02
                    // together), while their total of 2010 converts to 2.01.
                    prechargePositionRecord.setConsume(parseAmountOfYuan(adProfitPosition.getProfitActual()));
                    prechargePositionRecord.setDatetime(date);
                    prechargePositionRecord.setPositionName(positionNameMap.get(positionId));
                    prechargePositionRecord.setPositionId(positionId);
                    int positionInserted = prechargePositionRecordMapper.insertSelective(prechargePositionRecord);
                    if (positionInserted == 0) {
                        logger.error("【预充管理定时任务】新增广告位记录失败，accountId = {}", accountId);
                        messageSender.send2(getDingdingMessage("【预充管理定时任务】新增广告位记录失败，accountId = " + accountId));
                    }
                    // Added even when the insert above returned 0, so the balance deduction still
                    // counts that position.
                    accountTotalDeduct.addAndGet(adProfitPosition.getProfitActual());
                }
            });

            BigDecimal accountTotalDeductYuan = parseAmountOfYuan(accountTotalDeduct.get());
            // A zero total skips the balance update, but the consume record below is still
            // inserted with an amount of 0.00.
            if (accountTotalDeduct.get() != 0) {
                int deductUpdated = prechargeConfigMapper.updateBalanceDeduct(accountId, accountTotalDeductYuan);
                if (deductUpdated == 0) {
                    logger.error("【预充管理定时任务】扣除金额失败，accountId = {}", accountId);
                    messageSender.send2(getDingdingMessage("【预充管理定时任务】扣除金额失败，accountId = " + accountId));
                }
            }

            // One consume record per config, built from the config object read before the
            // deduction.
            PrechargeRecord prechargeRecord = buildPrechargeRecord(p, accountTotalDeductYuan, date);
            int recordInserted = prechargeRecordMapper.insertSelective(prechargeRecord);
            if (recordInserted == 0) {
                logger.error("【预充管理定时任务】新增消耗记录失败，accountId = {}", accountId);
                messageSender.send2(getDingdingMessage("【预充管理定时任务】新增消耗记录失败，accountId =" + accountId));
            }

        });

        logger.info("【预充管理定时任务】执行完毕！");
    }

    private PrechargeRecord buildPrechargeRecord(PrechargeConfig p, BigDecimal accountTotalDeductYuan, String date) {
        PrechargeRecord prechargeRecord = new PrechargeRecord();
        prechargeRecord.setAccountId(p.getId());
        prechargeRecord.setAccountName(p.getAccountName());
        prechargeRecord.setConsumeAmount(accountTotalDeductYuan);
        // Uses the balance read at the start of the run minus this run's deduction, without
        // re-reading the updated row; e.g. a balance of 100.00 and a total of 2.01 record 97.99.
        prechargeRecord.setBalance(p.getBalance().subtract(accountTotalDeductYuan));
        prechargeRecord.setDatetime(date);
        prechargeRecord.setType(PrechargeRecord.TYPE_CONSUME);
        return prechargeRecord;
    }

    public static BigDecimal parseAmountOfYuan(Integer amountOfLi) {
        // Divides by 1000 and rounds half-up to two decimals: 12345 gives 12.35 and -1005 gives
        // -1.01; a null argument throws NullPointerException when it is unboxed for the BigDecimal
        // constructor.
        BigDecimal amountOfYuan = new BigDecimal(amountOfLi).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP);
        return amountOfYuan;
    }

    private Message getDingdingMessage(String content) {
        Message message = new Message();
        message.setContent(content);

        message.setTos(null);

        return message;
    }

}
