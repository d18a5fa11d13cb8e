// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import com.zennerix.adsprod.facade.rules.Rule;
import com.zennerix.adsprod.facade.tag.Tag;
import com.zennerix.adsprod.facade.ticket.adx.TicketAdx;
import com.zennerix.adsprod.facade.ticket.adx.TicketAdxCreative;
import com.zennerix.adsprod.facade.ticket.inspirevideo.TicketInspireVideoCreative;

import java.math.BigInteger;
import java.util.List;

import lombok.Data;

/**
 * 推送到 adsprod 的广告券快照 (also filled by a property copy from AdTicket)
 */
@Data
public class TicketOfRules {

    private BigInteger id;

    private BigInteger advertiser;

    private Byte type;

    private Byte status;

    private Byte settleType;

    private Integer price;

    private BigInteger budgetDaily;

    private Short assetsDistribute;

    private BigInteger rightsId;

    private Short targetConvType;

    private String rtbAppKey;

    private Short deduplicateValidClick;

    private Short algoTarget;

    private Byte isSupportWechat;

    private Byte isEffectMonitor;

    private List<Integer> apps;

    private List<TicketOs> oss;

    private List<Tag> tags;

    private List<TicketOnoff> onoffs;

    private TicketCrowd ticketCrowd;

    private List<TicketPositionScene> positionScenes;

    private List<TicketLandPlan> landPlans;

    private List<TicketAssets> assets;

    private List<TicketAssetsCoupons> assetsCoupons;

    private TicketCouponsInfo ticketCouponsInfo;

    private TicketAdx ticketAdx;

    private List<TicketAdxCreative> ticketAdxCreatives;

    private List<TicketInspireVideoCreative> ticketInspireVideoCreatives;

    private List<TicketTemplateAssets> templateAssets;

    private String meituanAdxAdvertiser;

    private TicketAppExtend adTicketAppExtend;

    private TicketRtaExtend rtaExtend;

    private List<TicketWeightMif> mifs;

    private List<TicketPrice> prices;

    private Rule region;

    private Rule ipLib;

    private Rule position;

    private Rule timeline;

    private Rule times;

    private Rule crowdPackage;

    private Rule ticketPackage;

    private Rule positionGroup;

    private Rule appPackage;

    private Rule mediaAppPackageRule;

    private Rule adxAppIdRule;

    private Rule isp;

    private Rule networkType;

    private Rule adQuality;

    private Rule activityOrientation;

    private Rule newAndOldUsers;

    private Rule getuiSex;

    private Rule besGender;

    private Rule besAge;

    private Rule phoneBrand;

    private Rule adxAPPEntrance;

    private Rule appIdPackage;

    private Rule adxTagIdRule;

    private Rule country;

    private Rule baiduLookLikeRule;

    private Byte ocpc;

    private Integer cpaPrice;

    private Integer deepCpaPrice;

    private Short expectActionType;

    private Short deepExpectActionType;

    private Integer closeThreshold;

    private List<TicketPositionTimesLimitConfig> positionTimesLimitConfigs;
}
