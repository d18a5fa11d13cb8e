// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.utils.KeyBuilder;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Redis keys shared with adsprod. Each generator builds its key from the arguments it captured;
 * dates are passed as yyyyMMdd, the no-argument variants use today.
 */
public class TicketKeyGenerator {

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /**
     * 所有券 (hash: 券ID -> Ticket)
     */
    public static KeyGenerator getAllTickets() {
        return () -> KeyBuilder.build("AD", "TICKET", "ALL");
    }

    /**
     * 券追价配置 (JSON 数组)
     */
    public static KeyGenerator getChasePriceConfig(String ticketId, String date) {
        return () -> KeyBuilder.build("AD", "TICKET", "CHASE_PRICE", "CONFIG", ticketId, date);
    }

    /**
     * 追价价格档余额 (厘)
     */
    public static KeyGenerator getChasePriceBalance(String chaseId, String date) {
        return () -> KeyBuilder.build("AD", "TICKET", "CHASE_PRICE", "BALANCE", chaseId, date);
    }

    /**
     * 券探索期消耗 (hash: 券ID -> 消耗)
     */
    public static KeyGenerator ticketExploreBudget(String ticketId) {
        return () -> KeyBuilder.build("AD", "TICKET", "EXPLORE", "BUDGET", ticketId);
    }

    /**
     * 广告位券权重 (hash: 券ID -> 权重)
     */
    public static KeyGenerator positionTicketWeightNew(String positionId) {
        return () -> KeyBuilder.build("AD", "POSITION", "TICKET", "WEIGHT", "NEW", positionId);
    }

    /**
     * 广告位限次配置消耗计数
     */
    public static KeyGenerator ticketPositionTimesLimitConfigCount(BigInteger ticketId, String configId, String position) {
        return () -> KeyBuilder.build("AD", "TICKET", "POSITION_TIMES_LIMIT", "COUNT", String.valueOf(ticketId), configId, position);
    }

    /**
     * 统计计数
     */
    public static class Statistics {

        public static KeyGenerator getBudgetOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "BUDGET", date);
        }

        public static KeyGenerator getAdxBudgetOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "ADX", "BUDGET", date);
        }

        public static KeyGenerator getPanGuBudgetOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "PANGU", "BUDGET", date);
        }

        public static KeyGenerator getPanGuCostOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "PANGU", "COST", date);
        }

        public static KeyGenerator getAssetsBudgetOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "ASSETS", "BUDGET", date);
        }

        public static KeyGenerator getViewOfDaily() {
            return getViewOfDaily(today());
        }

        public static KeyGenerator getViewOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "VIEW", date);
        }

        public static KeyGenerator getClickOfDaily() {
            return getClickOfDaily(today());
        }

        public static KeyGenerator getClickOfDaily(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "CLICK", date);
        }

        /**
         * 券有效点击 (HyperLogLog)
         */
        public static KeyGenerator getValidClickOfDaily(String date, BigInteger ticketId) {
            return () -> KeyBuilder.build("AD", "COUNTER", "VALID_CLICK", date, String.valueOf(ticketId));
        }

        public static KeyGenerator getPanGuValidClickOfDaily(String date, BigInteger ticketId) {
            return () -> KeyBuilder.build("AD", "COUNTER", "PANGU", "VALID_CLICK", date, String.valueOf(ticketId));
        }

        /**
         * 素材点击 (hash: 素材ID -> 点击)
         */
        public static KeyGenerator getTicketDailyAssetsClick(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "ASSETS", "CLICK", date);
        }

        public static KeyGenerator getTicketDailyAssetsView(String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "ASSETS", "VIEW", date);
        }

        public static KeyGenerator getTicketDailyAssetsValidClick(String assetsId, String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "ASSETS", "VALID_CLICK", assetsId, date);
        }

        /**
         * 券下创意点击 (hash: 素材ID -> 点击)
         */
        public static KeyGenerator getTicketDailyCreativeClick(String ticketId, String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "CREATIVE", "CLICK", ticketId, date);
        }

        public static KeyGenerator getTicketDailyCreativeView(String ticketId, String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "CREATIVE", "VIEW", ticketId, date);
        }

        public static KeyGenerator getTicketDailyCreativeValidClick(String ticketId, String assetsId, String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "CREATIVE", "VALID_CLICK", ticketId, assetsId, date);
        }

        public static KeyGenerator getPanGuTicketDailyCreativeValidClick(String ticketId, String assetsId, String date) {
            return () -> KeyBuilder.build("AD", "COUNTER", "PANGU", "CREATIVE", "VALID_CLICK", ticketId, assetsId, date);
        }

        /**
         * 广告位测试曝光 (hash: 券ID -> 曝光)
         */
        public static KeyGenerator getPositionIdTestViews(String positionId) {
            return () -> KeyBuilder.build("AD", "COUNTER", "POSITION_TEST", "VIEW", positionId);
        }

        /**
         * 广告位测试点击 (hash: 券ID -> 点击)
         */
        public static KeyGenerator getPositionIdTestClick(String positionId) {
            return () -> KeyBuilder.build("AD", "COUNTER", "POSITION_TEST", "CLICK", positionId);
        }
    }

    /**
     * 广告主
     */
    public static class Advertiser {

        /**
         * 站内用户权重计划 (hash: 广告主ID -> StationUserWeightPushParam JSON 数组)
         */
        public static KeyGenerator getStationUserWeight() {
            return () -> KeyBuilder.build("AD", "ADVERTISER", "STATION_USER_WEIGHT");
        }

        /**
         * 站内用户权重计划实时消耗 (hash: 计划ID -> 消耗, 厘)
         */
        public static KeyGenerator getConsumeForStationUserWeight() {
            return () -> KeyBuilder.build("AD", "ADVERTISER", "STATION_USER_WEIGHT", "CONSUME");
        }
    }

    /**
     * 媒体
     */
    public static class Media {

        /**
         * 广告位最高级别控制 (hash: 广告位ID -> "1")
         */
        public static KeyGenerator getMediaTagHighestControllers() {
            return () -> KeyBuilder.build("AD", "MEDIA", "TAG", "HIGHEST_CONTROLLERS");
        }
    }

    /**
     * 券码
     */
    public static class Coupon {

        /**
         * 券码库 (set)
         */
        public static KeyGenerator getCouponInfo(BigInteger ticketId, Short status) {
            return () -> KeyBuilder.build("AD", "TICKET", "COUPON", "CODE", String.valueOf(ticketId), String.valueOf(status));
        }
    }

    /**
     * 权重
     */
    public static class Weight {

        /**
         * 广告位下券的权重 (hash: 券ID -> 权重)
         */
        public static KeyGenerator getWeight(String positionId) {
            return () -> KeyBuilder.build("AD", "WEIGHT", positionId);
        }
    }

    /**
     * 十分钟时间片计数 (hash: 券ID -> 计数)
     */
    public static class TIMENODE {

        public static KeyGenerator currentTimeNodeClick(String timeNode) {
            return () -> KeyBuilder.build("AD", "COUNTER", "TIMENODE", "CLICK", timeNode);
        }

        public static KeyGenerator currentTimeNodeConsume(String timeNode) {
            return () -> KeyBuilder.build("AD", "COUNTER", "TIMENODE", "CONSUME", timeNode);
        }
    }
}
