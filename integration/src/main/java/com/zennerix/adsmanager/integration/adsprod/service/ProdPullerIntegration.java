/*
 * Reads ad-delivery figures for tickets, creatives, assets, ad positions and advertisers from two
 * kinds of source: remote facade services (AdvertiserService, TicketStatisticsService), called
 * directly, and a cache reached through the beans qualified "jedisFetcher" and "jedisUpdater".
 * Each cache reader builds a key with TicketKeyGenerator or KeyBuilder, usually scoped by a date
 * string. It then reads one hash field by id, a whole hash, or a pfCount total. A missing count or
 * any exception is turned into 0, or into an empty map or empty Ticket, and the error is logged,
 * so cache failures never reach callers. The remote-service methods catch nothing, so their
 * exceptions propagate. No state is kept between calls apart from the injected beans.
 */
package com.zennerix.adsmanager.integration.adsprod.service;

import com.zennerix.adsprod.facade.advertiser.AdvertiserService;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.adsprod.facade.ticket.TicketStatisticsService;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.DateHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.google.common.collect.Maps;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.stereotype.Component;

@EnableFeignClients("com.zennerix.adsprod.facade")
@Component
public class ProdPullerIntegration {

    private final static Logger LOGGER = LoggerFactory.getLogger(ProdPullerIntegration.class);
    /**
     * Fallback returned when a cache count is absent or its read throws; in the Long-returning
     * reader it is widened, so 0 becomes 0L.
     */
    private static final int DEFULT = 0;

    /**
     * Every cache read in this class goes through this fetcher.
     */
    @Autowired
    @Qualifier("jedisFetcher")
    private Fetcher fetcher;

    @Resource
    private AdvertiserService advertiserService;

    @Resource
    private TicketStatisticsService ticketStatisticsService;

    /**
     * Used only to remove fields from the position test-click hash.
     */
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;
    /**
     * 获取ticket Id 当天日预算
     *
     * @param ticketId
     * @return
     */
    public Long getBudgetOfToday(Long ticketId) {
        // BigInteger.valueOf takes a primitive long, so a null ticketId throws
        // NullPointerException from unboxing before any remote call.
        return ticketStatisticsService.getBudgetOfToday(BigInteger.valueOf(ticketId));
    }

    /**
     * 获取ticket Id 当天ADX日预算
     *
     * @param ticketId
     * @return
     */
    public Long getAdxBudgetOfToday(Long ticketId) {
        // The date string is DateHelper.format with pattern yyyyMMdd. fetchAdxBudgetOfDailyCount
        // never returns null, so intValue cannot fail: a missing field gives 0, which becomes 0L.
        Integer adxBudgetOfDailyCount = fetchAdxBudgetOfDailyCount(String.valueOf(ticketId), DateHelper.format("yyyyMMdd"));
        return Long.valueOf(adxBudgetOfDailyCount.intValue());
    }

    /**
     * 获取ticket Id 时段预算
     *
     * @param ticketId
     * @param startHour
     * @param endHour
     * @return
     * @throws IllegalArgumentException
     */
    public long getBudgetOfTimeline(BigInteger ticketId, int startHour, int endHour) throws IllegalArgumentException {
        // No try/catch: any exception from the remote service, including the declared
        // IllegalArgumentException, reaches the caller.
        return ticketStatisticsService.getBudgetOfTimeline(ticketId, startHour, endHour);
    }

    /**
     * 获取广告主余额
     *
     * @param advertiserId
     * @return
     */
    public Long getAdvertiserBalance(Long advertiserId) {
        // A null advertiserId fails on unboxing; remote errors are not caught here.
        return advertiserService.getAdvertiserBalance(BigInteger.valueOf(advertiserId));
    }




    /**
     * 根据日期 获取当天的日预算
     *
     * @param ticketId
     * @param dateStr
     * @return
     */
    public Long fetchBudgetOfDailyCount(String ticketId, String dateStr) {
        try {
            // Reads field ticketId from the daily-budget hash for dateStr. The int/Long ternary
            // promotes to long, so a null value yields 0L.
            Long budgetOfDaily = fetcher.hfetch(TicketKeyGenerator.Statistics.getBudgetOfDaily(dateStr), ticketId, null, Long.class);
            return budgetOfDaily == null ? DEFULT : budgetOfDaily;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的日预算出错" + e.getMessage(), e);
            // Long.valueOf is needed because an int constant cannot be boxed straight to Long.
            return Long.valueOf(DEFULT);
        }
    }


    public Integer fetchActivityCostOfDailyCount(String ticketId, String dateStr) {
        try {
            // Same lookup pattern, but on the daily cost hash for dateStr, and the result is an
            // Integer.
            Integer activityCostOfDaily = fetcher.hfetch(TicketKeyGenerator.Statistics.getPanGuCostOfDaily(dateStr), ticketId, null, Integer.class);
            return activityCostOfDaily == null ? DEFULT : activityCostOfDaily;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的日预算出错" + e.getMessage(), e);
            return DEFULT;
        }
    }


    public Integer fetchAdxBudgetOfDailyCount(String ticketId, String dateStr) {
        try {
            // Daily ADX budget hash; getAdxBudgetOfToday calls this with today's date.
            Integer budgetOfDaily = fetcher.hfetch(TicketKeyGenerator.Statistics.getAdxBudgetOfDaily(dateStr), ticketId, null, Integer.class);
            return budgetOfDaily == null ? DEFULT : budgetOfDaily;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的ADX日预算出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    /**
     *
     *获取盘古的金额
     *
     * @param ticketId
     * @param dateStr
     * @return
     */
    public Integer fetchAdxBudgetOfDailyCountByPangu(String ticketId, String dateStr) {
        try {
            // Same shape as the ADX budget reader, but with the key from getPanGuBudgetOfDaily.
            Integer budgetOfDaily = fetcher.hfetch(TicketKeyGenerator.Statistics.getPanGuBudgetOfDaily(dateStr), ticketId, null, Integer.class);
            return budgetOfDaily == null ? DEFULT : budgetOfDaily;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的ADX日预算出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    /**
     * 根据素材当天ID获得日预算
     *
     * @param assetsId
     * @param dateStr
     * @return
     */
    public Integer fetchAssetsBudgetOfDailyCount(String assetsId, String dateStr) {
        try {
            // The hash field here is an asset id, not a ticket id.
            Integer budgetOfDaily = fetcher.hfetch(TicketKeyGenerator.Statistics.getAssetsBudgetOfDaily(dateStr), assetsId, null, Integer.class);
            return budgetOfDaily == null ? DEFULT : budgetOfDaily;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天素材的日预算出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    /**
     * 根据券id当天,日曝光的次数
     *
     * @param ticketId
     * @param dateStr
     * @return
     */
    public Integer fetchOpenPvCount(String ticketId, String dateStr) {
        try {
            // Daily view count for one ticket; an absent field means no views were recorded,
            // giving 0.
            Integer openPvCount = fetcher.hfetch(TicketKeyGenerator.Statistics.getViewOfDaily(dateStr), ticketId, null, Integer.class);
            return openPvCount == null ? DEFULT : openPvCount;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的曝光量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    /**
     * 根据券id当天,日点击量
     *
     * @param ticketId
     * @param dateStr
     * @return
     */
    public Integer fetchClikePvCount(String ticketId, String dateStr) {
        try {
            // Daily click count for one ticket, with the same 0 fallback.
            Integer clickPvCount = fetcher.hfetch(TicketKeyGenerator.Statistics.getClickOfDaily(dateStr), ticketId, null, Integer.class);
            return clickPvCount == null ? DEFULT : clickPvCount;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    //点击量
    public Integer fetchAssetAllClikePvCount(String assetsId, String daily) {
        try {
            // Per-asset click total for the given day, read from a hash keyed by date with asset
            // id as field.
            Integer allClickCount = fetcher.hfetch(TicketKeyGenerator.Statistics.getTicketDailyAssetsClick(daily), assetsId, null, Integer.class);
            return allClickCount == null ? DEFULT : allClickCount;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    //曝光量
    public Integer fetchAssetAllViewPvCount(String assetsId, String daily) {
        try {
            // View counterpart of the asset click reader above, using the daily asset-view hash.
            Integer allViewCount = fetcher.hfetch(TicketKeyGenerator.Statistics.getTicketDailyAssetsView(daily), assetsId, null, Integer.class);
            return allViewCount == null ? DEFULT : allViewCount;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    public Integer fetchAssetValiedClikePvCount(String assetsId, String daily) {
        try {
            // Valid clicks are not a hash field: pfCount runs on a key that embeds both asset id
            // and date. The Long is narrowed with intValue, so a count above Integer.MAX_VALUE
            // would wrap.
            Long allValiedClickCount = fetcher.pfCount(TicketKeyGenerator.Statistics.getTicketDailyAssetsValidClick(assetsId, daily));
            return allValiedClickCount == null ? DEFULT : allValiedClickCount.intValue();
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    //曝光量
    public Map<String,Long> fetchPositionTestViewPvCount(String positionId) {
        try {
            // Returns the whole test-view hash for the position, field to count. On error it
            // returns a new empty HashMap instead.
            Map<String,Long> map = fetcher.hfetchall(TicketKeyGenerator.Statistics.getPositionIdTestViews(positionId), null, Long.class);
            return map;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return new HashMap<>();
        }
    }

    public void updateHashMap(String positionId,String field){
        try {
            // Deletes one field from the same test-click hash that fetchPositionTestClickPvCount
            // reads; failures are logged and swallowed.
            updater.hremove(TicketKeyGenerator.Statistics.getPositionIdTestClick(positionId), new String[]{field});
        } catch (Exception e) {
            LOGGER.error("移除失败" + e.getMessage(), e);
        }
    }

    //点击量
    public Map<String,Long> fetchPositionTestClickPvCount(String positionId) {
        try {
            // Click counterpart of fetchPositionTestViewPvCount; both read whole hashes keyed only
            // by position, with no date.
            Map<String,Long> map = fetcher.hfetchall(TicketKeyGenerator.Statistics.getPositionIdTestClick(positionId), null, Long.class);
            return map;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return new HashMap<>();
        }
    }

    //所有券的投放数据
    public Map<String,Ticket> fetchTicketAll() {
        try {
            // Every field of the all-tickets hash is decoded as a Ticket, so the result maps each
            // stored field name to its ticket.
            Map<String, Ticket> map = fetcher.hfetchall(TicketKeyGenerator.getAllTickets(), null, Ticket.class);
            return map;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return new HashMap<>();
        }
    }
    //所需要的券的投放数据
    public Ticket fetchTicket(String ticketId) {
        try {
            // Unlike the count readers there is no null check, so whatever hfetch yields for an
            // absent field is returned. Only an exception produces the empty Ticket.
            Ticket ticket = fetcher.hfetch(TicketKeyGenerator.getAllTickets(),ticketId,null, Ticket.class);
            return ticket;
        } catch (Exception e) {
            LOGGER.error("根据获取券出错" + e.getMessage(), e);
            return new Ticket();
        }
    }

    public Integer fetchTicketDailyCreativeClick(String ticketId, String assetsId, String daily) {
        try {
            // The key is scoped by ticket and day, and the field is the asset id, so the value is
            // one creative's clicks under one ticket.
            Integer allClickCount = fetcher.hfetch(TicketKeyGenerator.Statistics.getTicketDailyCreativeClick(ticketId,daily), assetsId, null, Integer.class);
            return allClickCount == null ? DEFULT : allClickCount;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    public Integer fetchTicketDailyCreativeView(String ticketId, String assetsId, String daily) {
        try {
            // View counterpart of the creative click reader, using the same ticket-and-day key and
            // asset-id field.
            Integer allViewCount = fetcher.hfetch(TicketKeyGenerator.Statistics.getTicketDailyCreativeView(ticketId,daily), assetsId, null, Integer.class);
            return allViewCount == null ? DEFULT : allViewCount;
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    public Integer fetchTicketDailyCreativeValidClick(String ticketId, String assetsId, String daily) {
        try {
            // Distinct-count read on a key built from ticket, asset and day. It is narrowed to int
            // like the other pfCount readers.
            Long allClickCount = fetcher.pfCount(TicketKeyGenerator.Statistics.getTicketDailyCreativeValidClick(ticketId,assetsId,daily));
            return allClickCount == null ? DEFULT : allClickCount.intValue();
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    public Integer fetchTicketActivityDailyCreativeValidClick(String ticketId, String assetsId, String daily) {
        try {
            // Same as the previous reader, but on the key from
            // getPanGuTicketDailyCreativeValidClick.
            Long allClickCount = fetcher.pfCount(TicketKeyGenerator.Statistics.getPanGuTicketDailyCreativeValidClick(ticketId,assetsId,daily));
            return allClickCount == null ? DEFULT : allClickCount.intValue();
        } catch (Exception e) {
            LOGGER.error("根据获取点击量出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    public void deleteTicketClick(String positionId , String ticketId){
        try {
            // Removes the same kind of field as updateHashMap, using the ticket id as field, and
            // logs an info line on success.
            updater.hremove(TicketKeyGenerator.Statistics.getPositionIdTestClick(positionId), new String[]{ticketId});
            LOGGER.info(ticketId + "删除点击量");
        } catch (Exception e) {
            LOGGER.error("根据获取券出错" + e.getMessage(), e);
        }
    }

    /**
     * 批量获取余额
     *
     * @param advertiserIds
     * @return
     */
    public Map<Integer, Long> findBalanceByIds(List<Integer> advertiserIds) {
        // Makes one sequential remote call per id with no exception handling, so a single failure
        // aborts the whole batch. Duplicate ids just overwrite the same entry, and a null list or
        // null element throws. Example: ids [3, 5] make two calls and give {3: balance3, 5:
        // balance5}.
        Map<Integer, Long> map = Maps.newHashMap();
        for (Integer advertiserId : advertiserIds) {
            Long moneyTemp = advertiserService.getAdvertiserBalance(BigInteger.valueOf(advertiserId));
            map.put(advertiserId, moneyTemp);
        }
        return map;
    }

    /**
     * 获取adx请求数
     * @param ticketId
     * @param dateStr
     * @return
     */
    public Integer fetchAdxRequestCount(String ticketId, String dateStr){
        try {
            // The key is built inline by a lambda passed as the key argument, from the fixed parts
            // AD, COUNTER, ADX, REQUEST plus dateStr; ticketId is the field.
            Integer requestCount = fetcher.hfetch(()-> KeyBuilder.build("AD", "COUNTER", "ADX", "REQUEST", dateStr), ticketId, null, Integer.class);
            return requestCount == null ? DEFULT : requestCount;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的ADX请求数出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

    /**
     * 获取ADX出价
     * @param ticketId
     * @param dateStr
     * @return
     */
    public Integer fetchAdxOfferPriceCount(String ticketId, String dateStr){
        try {
            // Same inline key scheme as the request counter, with OFFER_PRICE as the fourth part.
            Integer offerPriceCount = fetcher.hfetch(()-> KeyBuilder.build("AD", "COUNTER", "ADX", "OFFER_PRICE", dateStr), ticketId, null, Integer.class);
            return offerPriceCount == null ? DEFULT : offerPriceCount;
        } catch (Exception e) {
            LOGGER.error("根据时间获取当天的ADX出价出错" + e.getMessage(), e);
            return DEFULT;
        }
    }

}
