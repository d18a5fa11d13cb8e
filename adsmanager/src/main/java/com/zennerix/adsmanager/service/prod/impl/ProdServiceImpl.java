/*
 * Builds one complete snapshot of an ad ticket as a TicketOfRules object and sends it both to the
 * prod push integration and to the data-sync producer. pushAdTicketToProdPre loads the ticket and
 * its side configurations, then hands them to pushAdTicketToProd. That method copies the ticket
 * fields and turns comma-separated columns into lists. It then dispatches on ticket type to one of
 * the fill methods for creatives, and attaches the targeting rules that getRuleMap collects, along
 * with price, OCPC and limit settings, before serializing. The class holds only injected mappers
 * and services, and each call builds fresh objects. Within pushAdTicketToProd the step order
 * matters: the advertiser must be set before the Meituan lookup, and the app extension must be
 * filled before timeBidding is attached to it. Two deprecated methods push a single MIF weight or
 * a single rule on their own.
 */
package com.zennerix.adsmanager.service.prod.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTemplateAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPageConfigMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPagePlanMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAdxMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAppExtendMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPersonsGradeConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketPriceConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsInspireVideoMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketGetuiTagRefMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.GetuiTagDictMapperExt;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsCoupons;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideoExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssetsExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRefExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOcpcConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPersonsGradeConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.DynamicPopupParam;
import com.zennerix.adsmanager.model.vo.LandingPageConfigVo;
import com.zennerix.adsmanager.model.vo.LandingPagePlanVo;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsCouponsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsInfoService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOnoffService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOsConfSerive;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPositionTimesLimitConfigService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.service.adkeeper.GetuiTagDictService;
import com.zennerix.adsmanager.service.adxadvertiserinfo.AdxAdvertiserInfoService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsprod.facade.rules.Rule;
import com.zennerix.adsprod.facade.tag.Tag;
import com.zennerix.adsprod.facade.ticket.TicketAppExtend;
import com.zennerix.adsprod.facade.ticket.TicketAssets;
import com.zennerix.adsprod.facade.ticket.TicketAssetsCoupons;
import com.zennerix.adsprod.facade.ticket.TicketCouponsInfo;
import com.zennerix.adsprod.facade.ticket.TicketCrowd;
import com.zennerix.adsprod.facade.ticket.TicketLand;
import com.zennerix.adsprod.facade.ticket.TicketLandPlan;
import com.zennerix.adsprod.facade.ticket.TicketOfRules;
import com.zennerix.adsprod.facade.ticket.TicketOnoff;
import com.zennerix.adsprod.facade.ticket.TicketOs;
import com.zennerix.adsprod.facade.ticket.TicketPositionScene;
import com.zennerix.adsprod.facade.ticket.TicketPrice;
import com.zennerix.adsprod.facade.ticket.TicketRtaExtend;
import com.zennerix.adsprod.facade.ticket.TicketTemplateAssets;
import com.zennerix.adsprod.facade.ticket.TicketWeightMif;
import com.zennerix.adsprod.facade.ticket.adx.TicketAdx;
import com.zennerix.adsprod.facade.ticket.adx.TicketAdxCreative;
import com.zennerix.adsprod.facade.ticket.inspirevideo.TicketInspireVideoCreative;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.MessageException;
import com.zennerix.warcar.datasync.server.DataSyncProducer;
import com.zennerix.warcar.datasync.utils.KeyHelper;
import com.zennerix.warcar.message.Message;
import com.zennerix.warcar.message.MessageSender;
import com.zennerix.warcar.utils.TypeHelper;
import com.google.common.collect.Lists;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service with no per-request state in its fields. Every push reads current database rows
 * through the injected mappers and services, and builds new transfer objects, so concurrent calls
 * for different tickets do not share data.
 */
@Service
public class ProdServiceImpl implements ProdService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProdServiceImpl.class);

    /**
     * The on/off value that getTicketOnoffList treats as switched off; any other non-null value is
     * pushed as switched on, with the string kept as its value.
     */
    private static final String STR_ZERO = "0";
    private static final int ZERO = 0;
    /**
     * ONE and TWO are the on/off type codes passed to adTicketOnoffService and getTicketOnoffList.
     * ONE and ZERO are also cast to byte as the OCPC flag written into TicketOfRules.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final String STR_TWO = "2-";

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private AdTicketTagConfService adTicketTagConfService;

    @Autowired
    private AdTicketOsConfSerive adTicketOsConfSerive;

    @Autowired
    private AdTicketOnoffService adTicketOnoffService;

    @Autowired
    private AdAssetsMapper adAssetsMapper;

    /**
     * Receives the serialized ticket, weight or rule payload, together with a service name from
     * ProdServiceNameEnum and a parameter map keyed by ticket id.
     */
    @Autowired
    private ProdPusherIntegration prodPusher;

    @Autowired
    private AdTicketAssetsService adTicketAssetsService;

    /**
     * Returns a single Double weight factor per ticket, or null, and pushAdTicketToProd wraps it
     * in a one-element list.
     */
    @Autowired
    private AdTicketWeightManualConfMapper adTicketWeightManualConfMapper;

    @Autowired
    private AdTicketPriceConfMapper adTicketPriceConfMapper;

    /**
     * Returns one rule value string per target, rule type and ticket id; getRuleMap calls it once
     * for each rule type it supports.
     */
    @Autowired
    private AdRulesMapper adRulesMapper;

    @Autowired
    private AdTicketPersonsGradeConfMapper adTicketPersonsGradeConfMapper;

    @Autowired
    private AdTicketOcpcService adTicketOcpcService;

    @Autowired
    private AdTicketCouponsInfoService adTicketCouponsInfoService;

    @Autowired
    private AdTicketAssetsCouponsService adTicketAssetsCouponsService;

    @Autowired
    private AdxAdvertiserInfoService adxAdvertiserInfoService;

    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;

    /**
     * Second delivery channel for the finished TicketOfRules. Its failures are logged and reported
     * through messageSender, and are not thrown to the caller.
     */
    @Autowired
    private DataSyncProducer dataSyncProducer;

    @Autowired
    private MessageSender messageSender;

    @Autowired
    private AdTicketAdxMapper adTicketAdxMapper;

    @Autowired
    private AdAssetsAdxMapperExt adAssetsAdxMapperExt;

    @Autowired
    private AdAssetsInspireVideoMapperExt adAssetsInspireVideoMapperExt;

    @Autowired
    private AdAssetsTemplateAssetsMapper adAssetsTemplateAssetsMapper;

    @Autowired
    private AdTicketAppExtendMapper adTicketAppExtendMapper;

    @Autowired
    private AdTicketGetuiTagRefMapperExt adTicketGetuiTagRefMapperExt;

    @Autowired
    private GetuiTagDictMapperExt getuiTagDictMapperExt;

    @Autowired
    private GetuiTagDictService getuiTagDictService;

    @Autowired
    private AdLandingPagePlanMapper adLandingPagePlanMapper;

    @Autowired
    private AdLandingPageConfigMapper adLandingPageConfigMapper;

    @Autowired
    private AdTicketPositionTimesLimitConfigService adTicketPositionTimesLimitConfigService;

    /**
     * Entry point that pushes a ticket by id. It throws ValidateException for a null id or when no
     * ticket row exists. It gathers the OS, tag, on/off, weight, price and rule data, and
     * delegates to pushAdTicketToProd with assetsids null, so every asset of the ticket is
     * considered. Exceptions from the mappers and the push integration propagate to the caller.
     */
    @Override
    public void pushAdTicketToProdPre(Long adTicketId) throws Exception {
        if (null == adTicketId) {
            throw new ValidateException("adTicketId must be not null");
        }
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(adTicketId);
        if (adTicket == null) {
            throw new ValidateException("根据广告券Id找不到对应的券，或者该券已经删除 " + adTicketId);
        }
        // These services return the ticket's OS codes and tag codes as strings. pushAdTicketToProd
        // splits them on commas, so each value is expected to be a comma-separated list or blank.
        String oss = adTicketOsConfSerive.findByTicketId(adTicket.getId());
        String adTags = adTicketTagConfService.findByTicketId(adTicket.getId());
        // Type 1 and type 2 on/off settings are read separately. They reach the pushed object only
        // when both are non-blank and the grade condition below holds.
        String noimei = adTicketOnoffService.findByTicketId(adTicket.getId(), ONE);
        String imeinomatching = adTicketOnoffService.findByTicketId(adTicket.getId(), TWO);
        Double mifs = adTicketWeightManualConfMapper.findByTicketId(adTicket.getId());
        AdTicketPriceConf conf = adTicketPriceConfMapper.findByTicketId(adTicket.getId());
        Map<String, Rule> ruleMap = getRuleMap(adTicket.getId());
        // Persons-grade rows act only as a switch here; their contents are not passed on.
        List<AdTicketPersonsGradeConf> list = adTicketPersonsGradeConfMapper.findByTicketId(adTicketId);
        // The on/off settings are forwarded only when the ticket has at least one persons-grade
        // config and a non-null user grade pass score. Otherwise nulls are passed, which makes
        // pushAdTicketToProd leave onoffs unset.
        if (CollectionUtils.isNotEmpty(list) && null != adTicket.getUserGradePassScore()) {
            this.pushAdTicketToProd(oss, adTags, noimei, imeinomatching, adTicket, null, mifs, conf, ruleMap);
        } else {
            this.pushAdTicketToProd(oss, adTags, null, null, adTicket, null, mifs, conf, ruleMap);
        }
    }

    /**
     * Assembles and pushes the TicketOfRules for one ticket. It returns silently when the ticket
     * or its id is null, and logs and returns without pushing when the type is unknown or has no
     * branch in the switch. A non-null assetsids limits normal-type assets to those ids. The
     * ruleMap must not be null, because it is read key by key. Exceptions from the pushToProd call
     * propagate; data-sync failures do not.
     */
    @Override
    public void pushAdTicketToProd(String oss, String tags, String noiemi, String imeinomatching, AdTicket adTicket, String assetsids, Double mif, AdTicketPriceConf conf, Map<String, Rule> ruleMap) throws Exception {
        if (adTicket == null || null == adTicket.getId()) {
            return;
        }

        // getByType yields null for a type code that AdTicketType does not define, and such
        // tickets are logged and skipped instead of pushed half-built.
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicket.getType());
        if (adTicketType == null) {
            LOGGER.error("广告券（{},{},{}）类型非法！", adTicket.getId(), adTicket.getName(), adTicket.getType());
            return;
        }

        Long ticketId = adTicket.getId();

        TicketOfRules ticketOfRules = new TicketOfRules();
        // copyProperties copies only properties whose names and types match. The explicit setters
        // that follow override or fill the ones that need conversion, such as Long ids to
        // BigInteger and Short codes to Byte.
        BeanUtils.copyProperties(adTicket, ticketOfRules);
        String positionSceneConfig = adTicket.getPositionSceneConfig();
        // StringUtils.split returns null for a null config and drops empty tokens, so "1,,3"
        // yields scenes 1 and 3. Each token must parse with Byte.valueOf, so a value above 127 or
        // a non-numeric token throws NumberFormatException out of this method.
        String[] split = StringUtils.split(positionSceneConfig, ",");
        List<TicketPositionScene> ticketPositionScenes = Lists.newArrayList();
        if (split != null) {
            for (String s : split) {
                Byte scene = Byte.valueOf(s);
                TicketPositionScene ticketPositionScene = new TicketPositionScene();
                ticketPositionScene.setScene(scene);
                ticketPositionScene.setTicketId(BigInteger.valueOf(ticketId));
                ticketPositionScenes.add(ticketPositionScene);
            }
        }
        ticketOfRules.setPositionScenes(ticketPositionScenes);

        // Only settle type 4 replaces the price with DoubleUtil.divide1000 of the stored price;
        // every other settle type keeps whatever copyProperties put there. The settle type is
        // unboxed here, so it must be present on the ticket.
        if (4 == adTicket.getSettleType().shortValue()) {
            ticketOfRules.setPrice(DoubleUtil.divide1000(adTicket.getPrice()));
        }
        // BigInteger.valueOf unboxes its argument, so the ticket's advertiser and daily budget
        // must be non-null for the push to proceed.
        ticketOfRules.setId(BigInteger.valueOf(ticketId));
        ticketOfRules.setAdvertiser(BigInteger.valueOf(adTicket.getAdvertiser()));
        ticketOfRules.setSettleType(TypeHelper.castToByte(adTicket.getSettleType()));
        ticketOfRules.setBudgetDaily(BigInteger.valueOf(adTicket.getBudgetDaily()));
        ticketOfRules.setStatus(TypeHelper.castToByte(adTicket.getStatus()));
        ticketOfRules.setType(TypeHelper.castToByte(adTicket.getType()));
        ticketOfRules.setAssetsDistribute(adTicket.getAssetsSelectType());
        // Rights id is optional and stays unset when absent, unlike advertiser and budget, which
        // are converted unconditionally.
        if (adTicket.getRightsId() != null) {
            ticketOfRules.setRightsId(BigInteger.valueOf(adTicket.getRightsId()));
        }
        ticketOfRules.setTargetConvType(adTicket.getTargetConvType());
        ticketOfRules.setRtbAppKey(adTicket.getRtbAppKey());
        ticketOfRules.setDeduplicateValidClick(adTicket.getDeduplicateValidClick());
        ticketOfRules.setAlgoTarget(adTicket.getAlgoTarget());
        // Landing-page plans are attached for every ticket type, before the type-specific creative
        // filling.
        setLandingPagePlan(ticketId, ticketOfRules);
        ticketOfRules.setIsSupportWechat(TypeHelper.castToByte(adTicket.getIsSupportWechat()));
        ticketOfRules.setIsEffectMonitor(TypeHelper.castToByte(adTicket.getIsEffectMonitor()));
        // Apps are parsed only when the column is non-blank. For example, "12,34" becomes the list
        // [12, 34] through TypeHelper.castToInt.
        if (StringUtil.isNotBlank(adTicket.getApps())) {
            List<Integer> appsList = Lists.newArrayList();
            String[] appsArray = StringUtils.split(adTicket.getApps(), ",");
            for (String app : appsArray) {
                appsList.add(TypeHelper.castToInt(app));
            }
            ticketOfRules.setApps(appsList);
        }
        // Unlike the scene and app parsing, String.split keeps empty inner tokens. Every token
        // must therefore be a valid byte string for new Byte to accept it; otherwise
        // NumberFormatException is thrown.
        if (StringUtil.isNotBlank(oss)) {
            List<TicketOs> osList = new ArrayList<>();
            String[] ossArray = oss.split(",");
            for (String o : ossArray) {
                TicketOs os = new TicketOs();
                os.setSupportOs(new Byte(o));
                os.setTicketId(ticketOfRules.getId());
                osList.add(os);
            }

            ticketOfRules.setOss(osList);
        }

        // Each comma-separated tag string becomes a Tag carrying only its code; blank input leaves
        // tags unset.
        if (StringUtil.isNotBlank(tags)) {
            List<Tag> tagList = new ArrayList<>();
            String[] tagArray = tags.split(",");
            for (String t : tagArray) {
                Tag tag = new Tag();
                tag.setCode(t);
                tagList.add(tag);
            }

            ticketOfRules.setTags(tagList);
        }
        // Both on/off strings must be non-blank. Type 1 entries come first and type 2 entries are
        // appended. For example, noiemi "0" and imeinomatching "abc" give two entries: type 1 off
        // with null value, and type 2 on with value "abc".
        if (StringUtil.isNotBlank(noiemi) && StringUtil.isNotBlank(imeinomatching)) {
            List<TicketOnoff> onoffList = this.getTicketOnoffList(noiemi, ticketId, ONE);
            onoffList.addAll(this.getTicketOnoffList(imeinomatching, ticketId, TWO));
            ticketOfRules.setOnoffs(onoffList);
        }
        // Getui tag references are optional crowd targeting. Their group values are passed through
        // getuiTagDictService.buildRealTag, and a TicketCrowd is attached only when at least one
        // reference row exists.
        AdTicketGetuiTagRefExample adTicketGetuiTagRefExample = new AdTicketGetuiTagRefExample();
        adTicketGetuiTagRefExample.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdTicketGetuiTagRef> adTicketGetuiTagRefs = this.adTicketGetuiTagRefMapperExt.selectByExample(adTicketGetuiTagRefExample);
        if (CollectionUtils.isNotEmpty(adTicketGetuiTagRefs)) {
            List<String> tagValues = adTicketGetuiTagRefs.stream().map(AdTicketGetuiTagRef::getTagGroupValue).collect(Collectors.toList());
            // 查询getui_tag_dict
            List<String> lastTagValues = getuiTagDictService.buildRealTag(tagValues);
            TicketCrowd ticketCrowd = new TicketCrowd();
            ticketCrowd.setTicketId(BigInteger.valueOf(ticketId));
            ticketCrowd.setGetuiTags(lastTagValues);
            ticketOfRules.setTicketCrowd(ticketCrowd);
        }
        // Each group of ticket types reads its creatives from a different table. Adding a new
        // AdTicketType therefore requires a case here, or the default branch will stop the push.
        switch (adTicketType) {
            case TYPE_NORMALS:
            case TYPE_STANDBYS:
            case TYPE_DSP:
            case TYPE_RTA:
            case TYPE_ENCOURAGE:
            case TYPE_PUSH:
                // Only this branch uses assetsids; the other fill methods always load every row
                // for the ticket.
                this.fillNormalsAssets(ticketId, ticketOfRules, assetsids);
                break;
            case TYPE_COUPON:
                this.fillCouponAssets(ticketId, ticketOfRules);
                break;
            case TYPE_ADX_DIRECT:
            case TYPE_ADX_INTERACT:
                this.fillAdxAssets(ticketId, ticketOfRules);
                break;
            case TYPE_INSPIRE_VIDEO:
            case TYPE_INSPIRE_VIDEO_STANDBYS:
                this.fillInspireVideoAssets(ticketId, ticketOfRules);
                break;
            case TYPE_ACTIVITY:
            case TYPE_DIRECT:
                this.fillActivityAndDirectAssets(ticketId, ticketOfRules);
                // This relies on the advertiser having been set on ticketOfRules earlier. Its
                // BigInteger is narrowed with intValue for the lookup.
                String meiTuanAdxAdvertiserId = adxAdvertiserInfoService.getMeiTuanAdxAdvertiserId(ticketOfRules.getAdvertiser().intValue());
                ticketOfRules.setMeituanAdxAdvertiser(meiTuanAdxAdvertiserId);
                break;
            default:
                LOGGER.error("未处理的广告券（{},{},{}）类型非法！", adTicket.getId(), adTicket.getName(), adTicket.getType());
                // Returning here means no prod push and no data-sync post happen for this ticket.
                return;
        }

        // ADX-type tickets skip the extension table, so for them adTicketAppExtend is created
        // empty just below and carries only timeBidding.
        if (AdTicket.AdTicketType.isNotAdx(adTicket.getType())) {
            this.fillTicketAppExtend(ticketId, ticketOfRules);
        }

        // The single weight factor is wrapped in a one-element list because TicketOfRules carries
        // MIFs as a list.
        if (null != mif) {
            List<TicketWeightMif> mifs = new ArrayList<>();
            TicketWeightMif weightMif = new TicketWeightMif();
            weightMif.setMif(mif);
            weightMif.setTicketId(BigInteger.valueOf(ticketId));
            mifs.add(weightMif);
            ticketOfRules.setMifs(mifs);
        }
        // The price config is copied by matching property names, and then the ticket id is set as
        // BigInteger, since the copy cannot convert it.
        if (conf != null) {
            List<TicketPrice> prices = new ArrayList<>();
            TicketPrice price = new TicketPrice();
            BeanUtils.copyProperties(conf, price);
            price.setTicketId(BigInteger.valueOf(ticketId));
            prices.add(price);
            ticketOfRules.setPrices(prices);
        }

        // Map.get returns null for absent keys, so a rule type with no stored value leaves the
        // matching field null. These keys must match the strings getRuleMap uses when it puts
        // entries.
        ticketOfRules.setRegion(ruleMap.get("region"));
        ticketOfRules.setIpLib(ruleMap.get("ipLib"));
        ticketOfRules.setPosition(ruleMap.get("position"));
        ticketOfRules.setTimeline(ruleMap.get("timeline"));
        ticketOfRules.setTimes(ruleMap.get("times"));
        ticketOfRules.setCrowdPackage(ruleMap.get("crowdPackage"));
        ticketOfRules.setTicketPackage(ruleMap.get("ticketPackage"));
        // The positionGroup rule comes from flow-package rows, not from adRulesMapper.
        ticketOfRules.setPositionGroup(ruleMap.get("positionGroup"));
        ticketOfRules.setAppPackage(ruleMap.get("appPackage"));
        ticketOfRules.setMediaAppPackageRule(ruleMap.get("mediaAppPackage"));
        ticketOfRules.setAdxAppIdRule(ruleMap.get("adxAppId"));
        ticketOfRules.setIsp(ruleMap.get("isp"));
        ticketOfRules.setNetworkType(ruleMap.get("networkType"));
        ticketOfRules.setAdQuality(ruleMap.get("adQuality"));
        ticketOfRules.setActivityOrientation(ruleMap.get("activityOrientation"));
        ticketOfRules.setNewAndOldUsers(ruleMap.get("newAndOldUsers"));
        ticketOfRules.setGetuiSex(ruleMap.get("getuiSex"));
        ticketOfRules.setBesGender(ruleMap.get("besGender"));
        ticketOfRules.setBesAge(ruleMap.get("besAge"));
        ticketOfRules.setPhoneBrand(ruleMap.get("phoneBrand"));
        ticketOfRules.setAdxAPPEntrance(ruleMap.get("adxAPPEntrance"));
        ticketOfRules.setAppIdPackage(ruleMap.get("appIdPackage"));
        ticketOfRules.setAdxTagIdRule(ruleMap.get("adxTagIdRule"));
        ticketOfRules.setCountry(ruleMap.get("country"));
        ticketOfRules.setBaiduLookLikeRule(ruleMap.get("baiduLookLikeRule"));
        // This must run after fillTicketAppExtend. Running it before would have its extension
        // object replaced, and the timeBidding rule would be lost.
        if (Objects.isNull(ticketOfRules.getAdTicketAppExtend())) {
            TicketAppExtend ticketAppExtend = new TicketAppExtend();
            ticketOfRules.setAdTicketAppExtend(ticketAppExtend);
        }
        ticketOfRules.getAdTicketAppExtend().setTimeBidding(ruleMap.get("timeBidding"));

        // Without an OCPC config the flag is 0. With one, the CPA prices and action types are
        // always copied, but the flag becomes 1, with the close threshold, only when isSupportOcpc
        // equals 1; null or any other value gives 0.
        AdTicketOcpcConf ocpcConf = adTicketOcpcService.selectByTicketId(ticketId);
        if (null == ocpcConf) {
            ticketOfRules.setOcpc((byte) ZERO);
        } else {
            ticketOfRules.setCpaPrice(ocpcConf.getCpaExpectPrice());
            ticketOfRules.setDeepCpaPrice(ocpcConf.getCpaDeepExpectPrice());
            ticketOfRules.setDeepExpectActionType(ocpcConf.getDeepExpectActionType());
            ticketOfRules.setExpectActionType(ocpcConf.getExpectActionType());
            Short isSupportOcpc = ocpcConf.getIsSupportOcpc();
            if (null != isSupportOcpc && isSupportOcpc.shortValue() == ONE) {
                ticketOfRules.setOcpc((byte) ONE);
                ticketOfRules.setCloseThreshold(ocpcConf.getCloseThreshold());
            } else {
                ticketOfRules.setOcpc((byte) ZERO);
            }
        }
        // Position times-limit configs are attached for every ticket type just before
        // serialization.
        ticketOfRules.setPositionTimesLimitConfigs(adTicketPositionTimesLimitConfigService.findPushByTicketId(ticketId));
        // The parameter map names the ticket for the push integration; the payload itself is the
        // fastjson byte serialization of the whole object, with no serializer features.
        Map<String, Object> map = new HashMap<>();
        map.put("ticketid", ticketId);
        prodPusher.pushToProd(ProdServiceNameEnum.TICKET.getServiceName(), map, JSONArray.toJSONBytes(ticketOfRules, new SerializerFeature[0]));
        // The data-sync post uses a key built by KeyHelper from the TicketOfRules class and the
        // ticket id. It runs after the prod push succeeds, so a pushToProd exception skips it.
        try {
            dataSyncProducer.post(KeyHelper.generate(TicketOfRules.class, String.valueOf(ticketId)), ticketOfRules);
        } catch (Exception e) {
            LOGGER.error("post: ", e);
            // A failed post is reported as a text message. If sending that alert throws
            // MessageException, it is ignored, so the method still returns normally.
            try {
                messageSender.send2(new Message("数据同步发送失败！" + e.getMessage()));
            } catch (MessageException ex) {

            }
        }

    }

    /**
     * 填充模板组件
     */
    private void fillActivityAndDirectAssets(Long ticketId, TicketOfRules ticketOfRules) {
        // Status 2 rows are excluded by the query. Every remaining row is pushed, with a status
        // derived from its own status and its OPPO audit status.
        AdAssetsTemplateAssetsExample example = new AdAssetsTemplateAssetsExample();
        example.createCriteria().andTicketIdEqualTo(ticketId).andStatusNotEqualTo((short) 2);
        List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapper.selectByExample(example);
        // When no rows match, an empty list, not null, is set on the ticket.
        List<TicketTemplateAssets> templateAssetsList = new ArrayList<>(adAssetsTemplateAssetsList.size());
        for (AdAssetsTemplateAssets adAssetsTemplateAssets : adAssetsTemplateAssetsList) {
            TicketTemplateAssets ticketTemplateAssets = new TicketTemplateAssets();
            ticketTemplateAssets.setId(BigInteger.valueOf(adAssetsTemplateAssets.getId()));
            ticketTemplateAssets.setTicketId(BigInteger.valueOf(ticketId));
            //如果组件没有OPPO审核结果，就关联组件状态直接推送
            if (adAssetsTemplateAssets.getOppoAuditStatus() == null) {
                ticketTemplateAssets.setStatus(adAssetsTemplateAssets.getStatus());
            } else if (adAssetsTemplateAssets.getStatus().shortValue() == 1
                    && adAssetsTemplateAssets.getOppoAuditStatus().shortValue() == 4
            ) {
                //如果组件有OPPO审核结果，那么就只有在OPPO组件也审核通过的时候，该组件才能生效
                ticketTemplateAssets.setStatus((short) 1);
            } else {
                // Covers every case where an OPPO audit result exists but is not both status 1 and
                // audit 4. For example, status 1 with audit 3 gives 0, and status 0 with audit 4
                // also gives 0.
                ticketTemplateAssets.setStatus((short) 0);
            }
            ticketTemplateAssets.setAssetsName(adAssetsTemplateAssets.getAssetsName());
            ticketTemplateAssets.setConfig(adAssetsTemplateAssets.getConfig());
            // OPPO and ADX creative identifiers and audit status are passed through unchanged, so
            // the consumer can match this component to its external review.
            ticketTemplateAssets.setOppoCreativeId(adAssetsTemplateAssets.getOppoCreativeId());
            ticketTemplateAssets.setAdxAuditStatus(adAssetsTemplateAssets.getAdxAuditStatus());
            ticketTemplateAssets.setAdxCreativeId(adAssetsTemplateAssets.getAdxCreativeId());

            templateAssetsList.add(ticketTemplateAssets);
        }
        ticketOfRules.setTemplateAssets(templateAssetsList);
    }

    /**
     * 填充激励视频组件
     */
    private void fillInspireVideoAssets(Long ticketId, TicketOfRules ticketOfRules) {
        // All inspire-video rows of the ticket are pushed, including every status; there is no
        // status filter as in the coupon and normal branches.
        AdAssetsInspireVideoExample adAssetsInspireVideoExample = new AdAssetsInspireVideoExample();
        adAssetsInspireVideoExample.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdAssetsInspireVideo> adAssetsInspireVideoList = adAssetsInspireVideoMapperExt.selectByExample(adAssetsInspireVideoExample);
        List<TicketInspireVideoCreative> ticketInspireVideoCreatives = new ArrayList<>(adAssetsInspireVideoList.size());

        for (AdAssetsInspireVideo adAssetsInspireVideo : adAssetsInspireVideoList) {
            TicketInspireVideoCreative ticketInspireVideoCreative = new TicketInspireVideoCreative();
            // copyProperties covers same-typed fields. The creative id is then taken from the
            // row's own id as BigInteger, and the ticket id is taken from the argument.
            BeanUtils.copyProperties(adAssetsInspireVideo, ticketInspireVideoCreative);
            ticketInspireVideoCreative.setCreativeId(BigInteger.valueOf(adAssetsInspireVideo.getId()));
            ticketInspireVideoCreative.setTicketId(BigInteger.valueOf(ticketId));
            ticketInspireVideoCreative.setVideoUrl(adAssetsInspireVideo.getVideoUrl());
            ticketInspireVideoCreative.setVideoDuration(adAssetsInspireVideo.getVideoDuration());
            ticketInspireVideoCreative.setCoverUrl(adAssetsInspireVideo.getCoverUrl());
            ticketInspireVideoCreative.setTitle(adAssetsInspireVideo.getTitle());
            ticketInspireVideoCreative.setSubtitle(adAssetsInspireVideo.getSubtitle());
            ticketInspireVideoCreative.setIconUrl(adAssetsInspireVideo.getIconUrl());
            ticketInspireVideoCreative.setButtonUrl(adAssetsInspireVideo.getButtonUrl());
            ticketInspireVideoCreative.setEndPageFlag(adAssetsInspireVideo.getEndPageFlag());
            ticketInspireVideoCreative.setEndPagePictures(adAssetsInspireVideo.getEndPagePictures());
            ticketInspireVideoCreative.setEndPageButtonUrl(adAssetsInspireVideo.getEndPageButtonUrl());
            ticketInspireVideoCreative.setEndPageStyleType(adAssetsInspireVideo.getEndPageStyleType());
            ticketInspireVideoCreative.setEndPageUrl(adAssetsInspireVideo.getEndPageUrl());
            ticketInspireVideoCreative.setStatus(adAssetsInspireVideo.getStatus());
            ticketInspireVideoCreative.setContent(adAssetsInspireVideo.getContent());
            ticketInspireVideoCreative.setVideoDirection(adAssetsInspireVideo.getVideoDirection());
            ticketInspireVideoCreative.setAssetsName(adAssetsInspireVideo.getAssetsName());
            ticketInspireVideoCreative.setButtonContent(adAssetsInspireVideo.getButtonContent());
            ticketInspireVideoCreative.setVideoHeight(adAssetsInspireVideo.getVideoHeight());
            ticketInspireVideoCreative.setVideoWidth(adAssetsInspireVideo.getVideoWidth());
            ticketInspireVideoCreatives.add(ticketInspireVideoCreative);
        }

        BeanUtils.copyProperties(adAssetsInspireVideoList, ticketInspireVideoCreatives);
        ticketOfRules.setTicketInspireVideoCreatives(ticketInspireVideoCreatives);
    }

    /**
     * 填充ticket扩展信息
     */
    private void fillTicketAppExtend(Long ticketId, TicketOfRules ticketOfRules) {
        // Only the first extension row is used if several exist. With none, adTicketAppExtend and
        // rtaExtend stay unset, and pushAdTicketToProd later creates an empty extension.
        AdTicketAppExtendExample adTicketAppExtendExample = new AdTicketAppExtendExample();
        adTicketAppExtendExample.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapper.selectByExample(adTicketAppExtendExample);
        if (CollectionUtils.isNotEmpty(adTicketAppExtends)) {
            AdTicketAppExtend adTicketAppExtend = adTicketAppExtends.get(0);
            TicketAppExtend ticketAppExtend = new TicketAppExtend();
            // The ticket id stays a Long in this object, unlike the BigInteger ids used in most
            // other pushed types.
            ticketAppExtend.setTicketId(ticketId);
            ticketAppExtend.setPageType(adTicketAppExtend.getPageType());
            ticketAppExtend.setPackageName(adTicketAppExtend.getPackageName());
            ticketAppExtend.setJumpUrl(adTicketAppExtend.getJumpUrl());
            ticketAppExtend.setViewUrl(adTicketAppExtend.getViewUrl());
            ticketAppExtend.setClickUrl(adTicketAppExtend.getClickUrl());
            ticketAppExtend.setVideoPlayStartUrl(adTicketAppExtend.getVideoPlayStartUrl());
            ticketAppExtend.setVideoPlayEndUrl(adTicketAppExtend.getVideoPlayEndUrl());
            ticketAppExtend.setDeeplinkFailUrl(adTicketAppExtend.getDeeplinkFailUrl());
            ticketAppExtend.setDeeplinkStartUrl(adTicketAppExtend.getDeeplinkStartUrl());
            ticketAppExtend.setDeeplinkSuccessUrl(adTicketAppExtend.getDeeplinkSuccessUrl());
            ticketAppExtend.setDeviceOrientation(adTicketAppExtend.getDeviceOrientation());
            ticketAppExtend.setAppPackageRate(adTicketAppExtend.getAppPackageRate());
            ticketAppExtend.setMediaAppPackageRate(adTicketAppExtend.getMediaAppPackageRate());
            ticketAppExtend.setBdTags(adTicketAppExtend.getBdTags());
            ticketAppExtend.setBdTagsOrientation(adTicketAppExtend.getBdTagsOrientation());
            ticketAppExtend.setAdxAppIdRate(adTicketAppExtend.getAdxAppIdRate());
            ticketAppExtend.setAdxPrice(adTicketAppExtend.getAdxPrice());
            ticketAppExtend.setAdxBudgetDaily(adTicketAppExtend.getAdxBudgetDaily());
            ticketAppExtend.setAdxTargetCpa(adTicketAppExtend.getAdxTargetCpa());
            ticketAppExtend.setLandingPageEndJumpUrl(adTicketAppExtend.getLandingPageEndJumpUrl());
            ticketAppExtend.setAdxPriceType(adTicketAppExtend.getAdxPriceType());
            ticketAppExtend.setDownloadLandingPageId(adTicketAppExtend.getDownloadLandingPageId());
            ticketAppExtend.setCrowdPackageOrientation(adTicketAppExtend.getCrowdPackageOrientation());
            ticketAppExtend.setAdxId(adTicketAppExtend.getAdxId());
            ticketAppExtend.setRiskControl(adTicketAppExtend.getRiskControl());
            ticketAppExtend.setFirstCallOptimization(adTicketAppExtend.getFirstCallOptimization());
            ticketAppExtend.setParticipationRate(adTicketAppExtend.getParticipationRate());
            ticketAppExtend.setOsVersionOrientation(adTicketAppExtend.getOsVersionOrientation());
            ticketAppExtend.setTbWaresDetailRate(adTicketAppExtend.getTbWaresDetailRate());
            ticketAppExtend.setTbFirstCallAndWaresDetailRate(adTicketAppExtend.getTbFirstCallAndWaresDetailRate());
            ticketAppExtend.setOneClickRecovery(adTicketAppExtend.getOneClickRecovery());
            ticketAppExtend.setRoiCoefficient(adTicketAppExtend.getRoiCoefficient());
            ticketAppExtend.setBesTagsOrientation(adTicketAppExtend.getBesTagsOrientation());
            ticketAppExtend.setAdxAppRvCover(adTicketAppExtend.getAdxAppRvCover());
            ticketAppExtend.setAdxTagIdRate(adTicketAppExtend.getAdxTagIdRate());
            ticketAppExtend.setSupportOcpr(adTicketAppExtend.getSupportOcpr());
            ticketOfRules.setAdTicketAppExtend(ticketAppExtend);
            // The RTA extension is built only when an extension row exists, and its type and
            // parameter come from that same row's rta columns.
            TicketRtaExtend rtaExtend = new TicketRtaExtend();
            rtaExtend.setType(adTicketAppExtend.getRta());
            rtaExtend.setParam(adTicketAppExtend.getRtaParam());
            ticketOfRules.setRtaExtend(rtaExtend);
        }
    }

    /**
     * 填充ADX组件
     */
    private void fillAdxAssets(Long ticketId, TicketOfRules ticketOfRules) {
        // Uses only the first AdTicketAdx row for the ticket's ADX delivery settings. When none
        // exists, ticketAdx stays unset, but creatives are still loaded below.
        AdTicketAdxExample adTicketAdxExample = new AdTicketAdxExample();
        adTicketAdxExample.createCriteria().andAdTicketIdEqualTo(ticketId);
        List<AdTicketAdx> adTicketAdxes = adTicketAdxMapper.selectByExample(adTicketAdxExample);
        if (CollectionUtils.isNotEmpty(adTicketAdxes)) {
            AdTicketAdx adTicketAdx = adTicketAdxes.get(0);
            TicketAdx ticketAdx = new TicketAdx();
            ticketAdx.setAdTicketId(BigInteger.valueOf(ticketId));
            ticketAdx.setClickMaximum(adTicketAdx.getClickMaximum());
            ticketAdx.setShowMaximum(adTicketAdx.getShowMaximum());
            ticketAdx.setSpeed(adTicketAdx.getSpeed());
            // Crowd source is fixed at 0 for every pushed ADX config, whatever the stored row
            // holds.
            ticketAdx.setCrowdSource((short) 0);
            ticketAdx.setAdxSettleType(adTicketAdx.getAdxSettleType());
            ticketAdx.setAdxPrice(adTicketAdx.getAdxPrice());
            ticketAdx.setAdxBudgetDaily(adTicketAdx.getAdxBudgetDaily());
            ticketAdx.setAdxAe(adTicketAdx.getAdxAe());
            ticketAdx.setAdxPutinType(adTicketAdx.getAdxPutinType());
            ticketAdx.setAdxDownloadType(adTicketAdx.getAdxDownloadType());
            ticketAdx.setAdxPackageName(adTicketAdx.getAdxPackageName());
            ticketAdx.setDeeplinkUrl(adTicketAdx.getDeeplinkUrl());
            ticketOfRules.setTicketAdx(ticketAdx);
        }
        AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
        adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(ticketId);
        // Every AdAssetsAdx row of the ticket becomes a creative, whatever its status. Each row's
        // adTicketAdxId is unboxed for BigInteger.valueOf, so it must be non-null.
        List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);
        List<TicketAdxCreative> ticketAssetsCoupons = new ArrayList<>(adAssetsAdxList.size());
        for (AdAssetsAdx adAssetsAdx : adAssetsAdxList) {
            TicketAdxCreative ticketAdxCreative = new TicketAdxCreative();
            BeanUtils.copyProperties(adAssetsAdx, ticketAdxCreative);
            ticketAdxCreative.setCreativeId(BigInteger.valueOf(adAssetsAdx.getId()));
            ticketAdxCreative.setAdTicketId(BigInteger.valueOf(ticketId));
            ticketAdxCreative.setAdTicketAdxId(BigInteger.valueOf(adAssetsAdx.getAdTicketAdxId()));
            ticketAdxCreative.setPositionId(adAssetsAdx.getPositionId());
            ticketAdxCreative.setPositionType(adAssetsAdx.getPositionType());
            ticketAdxCreative.setPositionTypeDesc(adAssetsAdx.getPositionTypeDesc());
            ticketAdxCreative.setShowUrl(adAssetsAdx.getShowUrl());
            ticketAdxCreative.setClickUrl(adAssetsAdx.getClickUrl());
            ticketAdxCreative.setCreativeName(adAssetsAdx.getCreativeName());
            ticketAdxCreative.setCreativeIcon(adAssetsAdx.getCreativeIcon());
            ticketAdxCreative.setCreativeTitle(adAssetsAdx.getCreativeTitle());
            ticketAdxCreative.setCreativeContent(adAssetsAdx.getCreativeContent());
            ticketAdxCreative.setCreativePicture(adAssetsAdx.getCreativePicture());
            ticketAdxCreative.setCreativeCover(adAssetsAdx.getCreativeCover());
            ticketAdxCreative.setCreativeVideo(adAssetsAdx.getCreativeVideo());
            ticketAdxCreative.setVideoPlayStartUrl(adAssetsAdx.getVideoPlayStartUrl());
            ticketAdxCreative.setVideoPlayEndUrl(adAssetsAdx.getVideoPlayEndUrl());
            ticketAssetsCoupons.add(ticketAdxCreative);
        }
        BeanUtils.copyProperties(adAssetsAdxList, ticketAssetsCoupons);
        ticketOfRules.setTicketAdxCreatives(ticketAssetsCoupons);
    }


    /**
     * 填充券组件
     */
    private void fillCouponAssets(Long ticketId, TicketOfRules ticketOfRules) {
        // Coupon info is attached only when a row with a non-null id is found; otherwise
        // ticketCouponsInfo stays unset.
        AdTicketCouponsInfo adTicketCouponsInfo = adTicketCouponsInfoService.findByTicketId(ticketId);
        if (adTicketCouponsInfo != null && adTicketCouponsInfo.getId() != null) {
            TicketCouponsInfo ticketCouponsInfo = new TicketCouponsInfo();
            BeanUtils.copyProperties(adTicketCouponsInfo, ticketCouponsInfo);
            ticketCouponsInfo.setId(BigInteger.valueOf(adTicketCouponsInfo.getId()));
            // useType is narrowed to a byte by TypeHelper, while other fields come from
            // copyProperties.
            ticketCouponsInfo.setUseType(TypeHelper.castToByte(adTicketCouponsInfo.getUseType()));
            ticketOfRules.setTicketCouponsInfo(ticketCouponsInfo);
        }
        // Coupon assets with status 0 are skipped, and the status must be non-null to unbox. For
        // example, statuses 1, 0, 2 yield two pushed entries.
        List<AdAssetsCoupons> adAssetsCouponsList = adTicketAssetsCouponsService.findByTicketId(ticketId);
        List<TicketAssetsCoupons> ticketAssetsCoupons = new ArrayList<>(adAssetsCouponsList.size());
        for (AdAssetsCoupons assetsCoupons : adAssetsCouponsList) {
            TicketAssetsCoupons s = new TicketAssetsCoupons();
            if (assetsCoupons.getStatus().shortValue() == 0) {
                continue;
            }
            BeanUtils.copyProperties(assetsCoupons, s);
            s.setId(BigInteger.valueOf(assetsCoupons.getId()));
            s.setType(TypeHelper.castToByte(assetsCoupons.getType()));
            ticketAssetsCoupons.add(s);
        }
        BeanUtils.copyProperties(adAssetsCouponsList, ticketAssetsCoupons);
        ticketOfRules.setAssetsCoupons(ticketAssetsCoupons);
    }

    /**
     * 填充普通组件
     */
    private void fillNormalsAssets(Long ticketId, TicketOfRules ticketOfRules, String assetsids) {
        // A null assetsids loads every asset of the ticket; otherwise the service resolves the
        // given id string.
        List<AdAssets> assetsList;
        if (assetsids == null) {
            assetsList = adAssetsMapper.findAllByTicketId(ticketId);
        } else {
            assetsList = adTicketAssetsService.findAll(assetsids);
        }
        // With no assets the method returns before calling setAssets, so assets stays null, unlike
        // the other fill methods, which set an empty list.
        if (CollectionUtils.isEmpty(assetsList)) {
            return;
        }
        List<TicketAssets> ticketAssets = new ArrayList<>(assetsList.size());
        for (AdAssets assets : assetsList) {
            TicketAssets s = new TicketAssets();
            // Assets with status 0 are left out of the push, and status must be non-null here.
            if (assets.getStatus().shortValue() == 0) {
                continue;
            }
            BeanUtils.copyProperties(assets, s);
            s.setVars(TypeHelper.castToByte(assets.getVars()));
            s.setStatus(TypeHelper.castToByte(assets.getStatus()));
            s.setId(BigInteger.valueOf(assets.getId()));
            s.setClickThreshold(assets.getClickThreshold());
            // These source and target names differ, so copyProperties does not carry them: isPopup
            // becomes isShieldPopup, and flowRate becomes flowRatio.
            s.setIsShieldPopup(assets.getIsPopup());
            s.setFlowRatio(assets.getFlowRate());
            // The dynamic popup column holds a JSON array of DynamicPopupParam. Config type 1
            // contributes its image URL and any other type its text content. For example,
            // [{configType:1,imgUrl:a},{configType:2,textContent:b}] gives images [a] and texts
            // [b]. The table id is set only when the array is non-empty.
            String dynamicPopupParam = assets.getDynamicPopupParam();
            if(StringUtils.isNotBlank(dynamicPopupParam)){
                List<DynamicPopupParam> dynamicPopupParams = JSON.parseArray(dynamicPopupParam, DynamicPopupParam.class);
                if(CollectionUtils.isNotEmpty(dynamicPopupParams)){
                    List<String> dynamicImgs = Lists.newArrayListWithCapacity(dynamicPopupParams.size());
                    List<String> dynamicTexts = Lists.newArrayListWithCapacity(dynamicPopupParams.size());
                    s.setTableId(assets.getAssetPopupId());
                    for(DynamicPopupParam popupParam: dynamicPopupParams){
                        Integer configType = popupParam.getConfigType();
                        if(configType.equals(1)){
                            dynamicImgs.add(popupParam.getImgUrl());
                        }else{
                            dynamicTexts.add(popupParam.getTextContent());
                        }
                    }
                    s.setDynamicImgs(dynamicImgs);
                    s.setDynamicTexts(dynamicTexts);
                }
            }
            ticketAssets.add(s);
        }

        BeanUtils.copyProperties(assetsList, ticketAssets);
        ticketOfRules.setAssets(ticketAssets);
    }

    @Override
    @Deprecated
    public void pushToProdWeight(AdTicketWeightManualConf conf) throws Exception {
        // Pushes a single weight factor on its own under the TICKET_MIF service, with the ticket
        // id as the parameter; a null config does nothing.
        if (conf == null) {
            return;
        }
        List<TicketWeightMif> list = new ArrayList<>(1);
        TicketWeightMif weightMif = new TicketWeightMif();
        weightMif.setTicketId(BigInteger.valueOf(conf.getTicketId()));
        weightMif.setMif(conf.getInterventionFactor());
        weightMif.setId(weightMif.getId());
        list.add(weightMif);
        Map<String, Object> map = new HashMap<>();
        map.put("ticketid", conf.getTicketId());
        prodPusher.pushToProd(ProdServiceNameEnum.TICKET_MIF.getServiceName(), map, JSONArray.toJSONBytes(list, new SerializerFeature[0]));
    }

    @Override
    @Deprecated
    public void pushToProdRules(String ruleValue, Long ticketId, Integer target, Integer ruleType) throws Exception {
        // Pushes one rule on its own. The prod service name and the parameter key for the ticket
        // id both come from the ProdServiceNameEnum that RuleTypeEnum maps the rule type to.
        Rule regionRule = new Rule();
        regionRule.setRuleValue(ruleValue);
        regionRule.setRuleType(ruleType);
        regionRule.setTarget(target);
        regionRule.setTargetId(BigInteger.valueOf(ticketId));
        ProdServiceNameEnum enums = RuleTypeEnum.getEnumByValue(ruleType);

        Map<String, Object> map = new HashMap<>();
        map.put(enums.getParameters(), ticketId);
        prodPusher.pushToProd(enums.getServiceName(), map, JSONArray.toJSONBytes(regionRule, new SerializerFeature[0]));
    }

    /**
     * Collects every targeting rule stored for a ticket, each under the fixed key that
     * pushAdTicketToProd reads. adRulesMapper supplies most values, queried with the GUANGGAO_QUAN
     * target and one rule type per call. Flow packages and the app extension row supply the rest.
     * Only non-blank values produce entries, so the returned map may be empty but is never null.
     */
    public Map<String, Rule> getRuleMap(Long ticketId) {
        Map<String, Rule> ruleMap = new HashMap<>();
        // With a single argument, isNoneBlank behaves like isNotBlank. A blank or null value from
        // the mapper therefore adds no region or IP-library rule.
        String citys = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.DIYUXIANZHI.getValue(), ticketId);
        String ipLibs = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.IPLIB.getValue(), ticketId);
        if (StringUtils.isNoneBlank(citys)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.DIYUXIANZHI.getValue());
            rule.setRuleValue(citys);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("region", rule);
        }
        if (StringUtils.isNoneBlank(ipLibs)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.IPLIB.getValue());
            rule.setRuleValue(ipLibs);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("ipLib", rule);
        }
        String timeline = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue(), ticketId);
        if (StringUtils.isNoneBlank(timeline)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.SHIJIANDUAN.getValue());
            rule.setRuleValue(timeline);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("timeline", rule);
        }
        // Stored under timeBidding, and later attached to the app extension instead of a top-level
        // TicketOfRules field.
        String timeBidding = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.TIME_BIDDING.getValue(), ticketId);
        if (StringUtils.isNoneBlank(timeBidding)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.TIME_BIDDING.getValue());
            rule.setRuleValue(timeBidding);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("timeBidding", rule);
        }
        String position = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
        if (StringUtils.isNoneBlank(position)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
            rule.setRuleValue(position);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("position", rule);
        }
        String times = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.PINCI.getValue(), ticketId);
        if (StringUtils.isNoneBlank(times)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.PINCI.getValue());
            rule.setRuleValue(times);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("times", rule);
        }
        String crowdPackage = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue(), ticketId);
        if (StringUtils.isNoneBlank(crowdPackage)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue());
            rule.setRuleValue(crowdPackage);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("crowdPackage", rule);
        }
        String ticketPackage = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.TICKET_PACKAGE.getValue(), ticketId);
        if (StringUtils.isNoneBlank(ticketPackage)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.TICKET_PACKAGE.getValue());
            rule.setRuleValue(ticketPackage);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("ticketPackage", rule);
        }
        String isp = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ISP.getValue(), ticketId);
        if (StringUtils.isNoneBlank(isp)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.ISP.getValue());
            rule.setRuleValue(isp);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("isp", rule);
        }
        String networkType = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.NETWORK_TYPE.getValue(), ticketId);
        if (StringUtils.isNoneBlank(networkType)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.NETWORK_TYPE.getValue());
            rule.setRuleValue(networkType);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("networkType", rule);
        }
        String adQuality = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.AD_QUALITY.getValue(), ticketId);
        if (StringUtils.isNoneBlank(adQuality)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.AD_QUALITY.getValue());
            rule.setRuleValue(adQuality);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("adQuality", rule);
        }
        String activityOrientation = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ACTIVITY_ORIENTATION.getValue(), ticketId);
        if (StringUtils.isNoneBlank(activityOrientation)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.ACTIVITY_ORIENTATION.getValue());
            rule.setRuleValue(activityOrientation);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("activityOrientation", rule);
        }
        String newAndOldUsers = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.NEW_AND_OLD_USERS.getValue(), ticketId);
        if (StringUtils.isNoneBlank(newAndOldUsers)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.NEW_AND_OLD_USERS.getValue());
            rule.setRuleValue(newAndOldUsers);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("newAndOldUsers", rule);
        }
        String getuiSex = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GETUI_SEX.getValue(), ticketId);
        if (StringUtils.isNoneBlank(getuiSex)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.GETUI_SEX.getValue());
            rule.setRuleValue(getuiSex);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("getuiSex", rule);
        }
        String adxAppId = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_APP_ID.getValue(), ticketId);
        if (StringUtils.isNoneBlank(adxAppId)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.ADX_APP_ID.getValue());
            rule.setRuleValue(adxAppId);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("adxAppId", rule);
        }
        String besGender = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BES_GENDER.getValue(), ticketId);
        if (StringUtils.isNoneBlank(besGender)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.BES_GENDER.getValue());
            rule.setRuleValue(besGender);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("besGender", rule);
        }
        String besAge = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BES_AGE.getValue(), ticketId);
        if (StringUtils.isNoneBlank(besAge)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.BES_AGE.getValue());
            rule.setRuleValue(besAge);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("besAge", rule);
        }
        String phoneBrand = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.PHONE_BRAND.getValue(), ticketId);
        if (StringUtils.isNoneBlank(phoneBrand)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.PHONE_BRAND.getValue());
            rule.setRuleValue(phoneBrand);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("phoneBrand", rule);
        }
        String adxAPPEntrance = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_ENTRANCE.getValue(), ticketId);
        if (StringUtils.isNoneBlank(adxAPPEntrance)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.ADX_ENTRANCE.getValue());
            rule.setRuleValue(adxAPPEntrance);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("adxAPPEntrance", rule);
        }
        String appIdPackage = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.APP_ID_PACKAGE.getValue(), ticketId);
        if (StringUtils.isNoneBlank(appIdPackage)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.APP_ID_PACKAGE.getValue());
            rule.setRuleValue(appIdPackage);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("appIdPackage", rule);
        }
        String adxTagIdRule = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_TAG_ID.getValue(), ticketId);
        if (StringUtils.isNoneBlank(adxTagIdRule)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.ADX_TAG_ID.getValue());
            rule.setRuleValue(adxTagIdRule);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("adxTagIdRule", rule);
        }
        String country = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.COUNTRY.getValue(), ticketId);
        if(StringUtils.isNoneBlank(country)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.COUNTRY.getValue());
            rule.setRuleValue(country);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("country", rule);
        }
        String baiduLookLikeRule = adRulesMapper.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BAIDU_LOOK_LIKE.getValue(), ticketId);
        if(StringUtils.isNoneBlank(baiduLookLikeRule)) {
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.BAIDU_LOOK_LIKE.getValue());
            rule.setRuleValue(baiduLookLikeRule);
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("baiduLookLikeRule", rule);
        }
        // Each flow-package row becomes one pipe-separated segment:
        // id|quota|price|positions|cpa|deepCpa. Segments are joined with commas. Commas inside the
        // position ids are replaced with ^, so they cannot be confused with the segment separator.
        List<AdTicketFlowPackageConf> adFlows = adTicketFlowPackageMapper.findByAdFlowByTicketId(ticketId, 2);
        if (CollectionUtils.isNotEmpty(adFlows)) {
            StringBuffer sb = new StringBuffer();
            Rule rule = new Rule();
            rule.setRuleType(RuleTypeEnum.FLOWPACKAGE.getValue());
            for (AdTicketFlowPackageConf adFlow : adFlows) {
                String quota = adFlow.getQuota();
                // A quota of "infinity", in any letter case, is encoded as 0. For example, id 7,
                // quota "100", price 1.5, positions "3,4", cpa 2 and deepCpa null give
                // "7|100|1.5|3^4|2|null", because string concatenation renders null as "null".
                if (!("infinity".equalsIgnoreCase(quota))) {
                    quota = quota + "|";
                } else {
                    quota = "0|";
                }
                sb.append(adFlow.getFlowPackageId() + "|" + quota + adFlow.getPrice() + "|" + adFlow.getPositionId().replaceAll(",", "^"));
                sb.append("|" + adFlow.getCpaPrice() + "|" + adFlow.getDeepCpaPrice());
                sb.append(",");
            }
            // The list is non-empty here, so the built string always ends with one comma, and
            // dropping the last character removes it.
            rule.setRuleValue(sb.toString().substring(0, sb.toString().length() - 1));
            rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
            rule.setTargetId(BigInteger.valueOf(ticketId));
            ruleMap.put("positionGroup", rule);
        }
        // The extension table is read again for its app-package and media-app-package rules, using
        // only the first row, as fillTicketAppExtend does.
        AdTicketAppExtendExample example = new AdTicketAppExtendExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(adTicketAppExtends)) {
            AdTicketAppExtend adTicketAppExtend = adTicketAppExtends.get(0);
            String appPackageRule = adTicketAppExtend.getAppPackageRule();
            if (StringUtils.isNotBlank(appPackageRule)) {
                Rule rule = new Rule();
                rule.setRuleType(RuleTypeEnum.APP_PACKAGE.getValue());
                rule.setRuleValue(appPackageRule);
                rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
                rule.setTargetId(BigInteger.valueOf(ticketId));
                ruleMap.put("appPackage", rule);
            }
            String mediaAppPackageRule = adTicketAppExtend.getMediaAppPackageRule();
            if(StringUtils.isNotBlank(mediaAppPackageRule)) {
                Rule rule = new Rule();
                rule.setRuleType(RuleTypeEnum.MEDIA_APP_PACKAGE.getValue());
                rule.setRuleValue(mediaAppPackageRule);
                rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
                rule.setTargetId(BigInteger.valueOf(ticketId));
                ruleMap.put("mediaAppPackage", rule);
            }
        }
        return ruleMap;
    }


    /**
     * Returns a mutable list with at most one entry, so callers can addAll further entries. A null
     * value gives an empty list, "0" gives an off entry with a null value, and any other string
     * gives an on entry that keeps the string.
     */
    public List<TicketOnoff> getTicketOnoffList(String value, Long ticketId, Integer type) {
        List<TicketOnoff> onoffList = new ArrayList<>(2);
        if (value != null) {
            TicketOnoff onoff = new TicketOnoff();
            onoff.setTicketId(BigInteger.valueOf(ticketId));
            onoff.setType(type);
            if (STR_ZERO.equals(value)) {
                onoff.setOnoff((byte) ZERO);
                onoff.setValue(null);
            } else {
                onoff.setOnoff((byte) ONE);
                onoff.setValue(value);
            }
            onoffList.add(onoff);
        }
        return onoffList;
    }

    /**
     * Attaches landing-page plans with their landing pages. With no plans for the ticket,
     * landPlans is left untouched.
     */
    private void setLandingPagePlan(Long ticketId, TicketOfRules ticketOfRules) {
        List<LandingPagePlanVo> adLandingPagePlan = adLandingPagePlanMapper.findByTicketId(ticketId, null);
        if (CollectionUtils.isEmpty(adLandingPagePlan)) {
            return;
        }
        List<TicketLandPlan> ticketLandPlans = Lists.newArrayList();
        // All landing-page configs are loaded at once and grouped by plan id in memory, instead of
        // being queried once per plan.
        List<LandingPageConfigVo> landingPageConfigVos = adLandingPageConfigMapper.selectAll();
        Map<Long, List<LandingPageConfigVo>> planConfigMap = landingPageConfigVos.stream().collect(Collectors.groupingBy(LandingPageConfigVo::getPlanId));
        adLandingPagePlan.forEach(l -> {
            TicketLandPlan ticketLandPlan = new TicketLandPlan();
            ticketLandPlan.setPlanId(l.getId());
            ticketLandPlan.setStatus(l.getStatus());
            ticketLandPlan.setStart(l.getStartTime());
            ticketLandPlan.setEnd(l.getEndTime());
            ticketLandPlan.setStartDate(l.getStartDate());
            ticketLandPlan.setEndDate(l.getEndDate());
            List<TicketLand> ticketLands = Lists.newArrayList();
            // A plan with no configs gets an empty lands list rather than null. Within a plan,
            // lands keep the order in which selectAll returned them.
            List<LandingPageConfigVo> landingPageConfigs = planConfigMap.getOrDefault(l.getId(), Collections.emptyList());
            landingPageConfigs.forEach(c -> {
                TicketLand ticketLand = new TicketLand();
                ticketLand.setUrl(c.getUrl());
                ticketLand.setFlowRatio(c.getFlowRate());
                ticketLand.setLandId(c.getId());
                ticketLand.setEnableKylin(c.getEnableKylin());
                ticketLands.add(ticketLand);
            });
            ticketLandPlan.setLands(ticketLands);
            ticketLandPlans.add(ticketLandPlan);
        });
        ticketOfRules.setLandPlans(ticketLandPlans);
    }

}
