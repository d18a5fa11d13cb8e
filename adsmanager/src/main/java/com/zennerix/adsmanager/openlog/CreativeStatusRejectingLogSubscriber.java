/*
 * Turns Pangu Bidded logs that show a QTT creative filtered by review into a rejected audit status
 * in the database and a push of the affected ad plans. consume runs on each log and records only
 * matching creatives into an in-memory map from creative id to plan id; other QTT failures that
 * carry a plan id go to a Redis hash instead. handleCreativeAdxStatus drains that map on a fixed
 * delay, updating each creative row, then pushes each distinct plan id once. The map is the only
 * state the two paths share.
 */
package com.zennerix.adsmanager.openlog;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.enums.PanguAdxEnum;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.openlog.sdk.KeyValueMap;
import com.zennerix.openlog.sdk.Production;
import com.zennerix.openlog.sdk.consts.Pangu;
import com.zennerix.openlog.sdk.listener.LogSubscriber;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.mq.ConsumeStatus;
import com.zennerix.warcar.utils.DateHelper;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * 创意审核，拒绝日志处理
 */
@Configuration
public class CreativeStatusRejectingLogSubscriber implements LogSubscriber {

    private static final Logger log = LoggerFactory.getLogger(CreativeStatusRejectingLogSubscriber.class);

    private static final String QTT_FAIL_REASON_PARAM = "failreason";

    private static final String QTT_FAIL_REASON_CREATIVE_UNREVIEW = "审核过滤";

    /**
     * Writes the Redis hash for QTT failures whose reason is not review filtering.
     */
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    /**
     * Unbounded map from creativeId to adPlanId. The loader is never used, because entries are
     * only put and read through asMap. A later log for the same creative overwrites the plan id.
     */
    private final LoadingCache<String, String> cache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, String>() {
                @Override
                public String load(String key) throws Exception {
                    return key;
                }
            });

    @Resource
    private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;

    @Resource
    private ProdService prodService;

    @Override
    public String getId() {
        return "CSRLS";
    }

    @Override
    public Production getProduction() {
        return Production.PANGU;
    }

    @Override
    public String[] getMts() {
        // Only Bidded logs are consumed.
        return new String[]{Pangu.Mt.Bidded.original()};
    }

    @Override
    public ConsumeStatus consume(KeyValueMap keyValueMap) {
        // The check below treats an empty adxid, createid or failreason as no match, so such logs
        // are dropped.
        String adxId = keyValueMap.getFirst("adxid");
        String creativeId = keyValueMap.getFirst("createid");
        String failReason = keyValueMap.getFirst(QTT_FAIL_REASON_PARAM);
        String adPlanId = keyValueMap.getFirst("adid");
        //消费消息可打开日志debug
        if (log.isDebugEnabled()) {
            log.debug("{}", keyValueMap);
        }

        // A missing plan id is stored as an empty string, so the creative is still rejected later
        // but no plan push is made for it.
        if (this.isQttCreativeUnReview(adxId, adPlanId,creativeId, failReason)) {
            cache.put(creativeId, StringUtils.defaultString(adPlanId));
        }

        // Always reports success, whether or not the log was recorded.
        return ConsumeStatus.CONSUME_SUCCESS;
    }

    /**
     * 判断是否为 QTT 创意审核过滤日志，其他失败原因记录到缓存
     */
    private boolean isQttCreativeUnReview(String adxId, String adPlanId, String creativeId, String failReason) {

        // Past this check adxId must be numeric: Integer.valueOf throws NumberFormatException
        // otherwise, and nothing in consume catches it.
        if (StringUtils.isEmpty(adxId)) {
            return false;
        }
        //不是pangu qtt 创意型过滤　不记录
        if (Integer.valueOf(adxId) != PanguAdxEnum.QTT.getAdxType()) {
            return false;
        }
        if (StringUtils.isEmpty(creativeId)) {
            return false;
        }
        if (StringUtils.isEmpty(failReason)) {
            return false;
        }

        //审核过滤，记录
        if (failReason.equals(QTT_FAIL_REASON_CREATIVE_UNREVIEW)) {
            // Only this reason queues the creative for rejection; every other reason ends in
            // false.
            return true;
        } else if (StringUtils.isNotEmpty(adPlanId) || "27522".equals(adPlanId)) {
            //有时候要单独处理的的日志,记录并分析处理
            updater.hupdate(RedisKeys.getPanguQttBidded(),
                    adPlanId + "-" + creativeId,
                    failReason,
                    (int) DateHelper.getRemainSecondsOfToday());
        }
        // Reached for all other reasons. When a plan id was present, the reason was first stored
        // in the hash under the field plan-creative. For example, plan 12 and creative 34 give
        // 12-34, so a later log for the same pair overwrites it.
        return false;

    }

    /**
     * 每10s过来处理缓存里的数据
     */
    @Scheduled(fixedDelay = 10 * 1000)
    public void handleCreativeAdxStatus() {

        if (log.isDebugEnabled()) {
            log.debug("start handleCreativeAdxStatus");
        }

        // The live map view is iterated, so entries that consume adds during a run may be handled
        // now or in the next run.
        ConcurrentMap<String, String> map = cache.asMap();

        // A set, so a plan shared by several creatives is pushed once per run. For example,
        // creatives 1 and 2 both on plan 9 update two rows and push 9 once.
        Set<String> ticketIds = new HashSet<>();

        for (Map.Entry<String, String> entry : map.entrySet()) {

            if (log.isDebugEnabled()) {
                log.debug("handle cid = {}", entry.getKey());
            }

            //设置创意状态为拒绝
            AdAssetsTemplateAssets record = new AdAssetsTemplateAssets();
            // The creative id must be numeric, or Long.valueOf throws and ends this run.
            record.setId(Long.valueOf(entry.getKey()));
            // Only id and status are set on the record, so the selective update writes just the
            // audit status.
            record.setAdxAuditStatus((short) 3);
            adAssetsTemplateAssetsMapperExt.updateByPrimaryKeySelective(record);
            //设置广告计划同步
            if (StringUtils.isNotEmpty(entry.getValue())) {
                ticketIds.add(entry.getValue());
            }
            // The entry is cleared after the database update and before the push, so a failed push
            // is not retried.
            cache.invalidate(entry.getKey());
        }

        //直接推送到预发
        if (CollectionUtils.isNotEmpty(ticketIds)) {
            // An exception is logged and the remaining pushes for this run continue.
            for (String id : ticketIds) {
                try {
                    // Plan ids come from the log's adid value and must be numeric; a
                    // NumberFormatException here is caught like any push failure.
                    prodService.pushAdTicketToProdPre(Long.valueOf(id));
                } catch (Exception e) {
                    log.error("pushAdTicketToProdPre err", e);
                }
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("end handleCreativeAdxStatus");
        }

    }

}
