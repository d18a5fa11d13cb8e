/*
 * Central holder for cache key names. getKey prefixes and fills the %s string templates. The
 * factory methods return KeyGenerator lambdas that pass fixed segments, plus any caller values, to
 * KeyBuilder. Each lambda builds its key only when it is invoked, using the arguments it captured
 * when the factory was called. One method returns a database index rather than a key.
 */
package com.zennerix.adsmanager.model.constant;

import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.utils.KeyBuilder;
import com.google.common.collect.Lists;

import java.util.List;

public class RedisKeys {
    /**
     * Prefix that getKey puts in front of the template before formatting, so it is part of the
     * format string itself.
     */
    private static final String SYS_TAG = "ADSMANAGER_";

    public static final String AD_POSITION_CONFIG = "AD_POSITION_CONFIG_%s";

    public static final String ALARM_MSG_UNREAD = "ALARM_MSG_UNREAD_%s";

    /**
     * Has no %s placeholder, so formatting adds nothing to it beyond the prefix that getKey adds.
     */
    public static final String AD_POSITION_UV_ = "AD:POSITION:UV:";

    /**
     * key格式化工具
     *
     * @param key 键
     * @return key
     */
    public static String getKey(String key, Object... args) {
        // Concatenation happens before formatting, so getKey(AD_POSITION_CONFIG, 7) yields
        // ADSMANAGER_AD_POSITION_CONFIG_7. A template with more %s than args throws
        // MissingFormatArgumentException.
        return String.format(SYS_TAG + key, args);
    }

    public static KeyGenerator getPositionCodeKey() {
        return  () -> KeyBuilder.build("AD", "POSITION", "CODE");
    }

    public static KeyGenerator getKeyGeneratorByPositionStatusSwitch() {
        return () -> KeyBuilder.build("AD", "MEDIA", "POSITION", "SWITCH_STATUS_IN_CLOSING");
    }

    public static KeyGenerator getPddTickets() {
        return () -> KeyBuilder.build("AD", "PDD", "TICKETS");
    }

    /**
     * Public, non-final and mutable; holds one id when the class loads, and any change to it is
     * seen by every reader of the field.
     */
    public static List<Long> advertisers = Lists.newArrayList(1791L);

    public static KeyGenerator getOwnSiteAdvertiser() {
        return () -> KeyBuilder.build("ADVERTISER", "OWN_SITE_TEMPLATE");
    }
    public static KeyGenerator getKeyGeneratorByTempAssetsCouponsCode(String keyName) {
        // keyName becomes the last segment, so each distinct name maps to its own key.
        return () -> KeyBuilder.build("AD", "TICKET", "COUPON", "CODE", "TEMP", keyName);
    }
    //优惠券暂存 存储到redis 0库
    public static int getKeyGeneratorByTempAssetsCouponsCodeDBIndex() {
        return 0;
    }
    public static KeyGenerator getWechatMiniAppVerify() {
        return () -> KeyBuilder.build("GATEWAY", "WECHAT", "MINIAPP", "VERIFY");
    }

    public static KeyGenerator getKeyGeneratorByPositionTag() {
        return () -> KeyBuilder.build("ADA", "TAGS");
    }
    public static KeyGenerator keyGeneratorBySenceCode(String senceCode) {
        return () -> KeyBuilder.build("ABTEST", "BUSINESS", "SCENE", senceCode);
    }

    public static KeyGenerator getMeituanTicketRedisKey(){
        return () -> KeyBuilder.build("AD","ADX","TICKET","MEITUAN");

    }

    public static KeyGenerator getOcpcSecendStageTicket() {
        return () -> KeyBuilder.build("AD", "TICKET", "OCPC", "STAGE");
    }

    public static KeyGenerator getPanguQttBidded() {
        return () -> KeyBuilder.build("AD", "PANGU", "QTT", "BIDDED");
    }

    /**
     * 快手平台的appid和广告位id的对应关系
     */
    public static KeyGenerator hashKuaishouAppIdConfig() {
        return () -> KeyBuilder.build("AD", "POSITION", "KUAISHOU");
    }

    public static KeyGenerator hashKuaishouToken() {
        return () -> KeyBuilder.build("kuaishou", "token");
    }

    public static KeyGenerator hashRtbKuaishouAccessToken(String appKey){
        // appKey is the final segment, giving one key per app key.
        return () -> KeyBuilder.build("rtb", "conv", "AK", appKey);
    }

    public static KeyGenerator strRtbAdGroupData(Integer rtbId, String adGroupId) {
        // rtbId and adGroupId become the last two segments, so each pair has its own key.
        return () -> KeyBuilder.build("rtb", "conv", "RTB_DATA", rtbId, adGroupId);
    }
}
