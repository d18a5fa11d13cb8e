package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketWeightManualConfMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAdxMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketAppExtendMapperExt;
import com.zennerix.adsmanager.facade.model.adx.AdxMeituanReviewDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserMainInfoVo;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.adx.MeituanReviewIntegration;
import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdx;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAdxExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdTicketPositionTimesLimitConfigVo;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adflowpackage.AdTicketFlowNewService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsCouponsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsCodeService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketCouponsInfoService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOcpcService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOsConfSerive;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPersonsGradeConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPositionTimesLimitConfigService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketPriceConfService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class AdTicketServiceImpl implements AdTicketService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);

    @Autowired
    private AdTicketTagConfService adTicketTagConfService;
    @Autowired
    private AdRulesService adRulesService;
    @Autowired
    private AdTicketOsConfSerive adTicketOsConfSerive;
    @Autowired
    private AdTicketAssetsRefService adTicketAssetsRefService;
    @Autowired
    private AdTicketOcpcService adTicketOcpcService;
    @Autowired
    private AdTicketPersonsGradeConfService adTicketPersonsGradeConfService;
    @Autowired
    private AdTicketWeightManualConfMapper adTicketWeightManualConfMapper;
    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private AdTicketPriceConfService adTicketPriceConfService;
    @Autowired
    private AdTicketFlowNewService adTicketFlowNewService;

    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    @Autowired
    private RedisNewClient redisNewClient;

    @Autowired
    private AdTicketCouponsInfoService adTicketCouponsInfoService;
    @Autowired
    private AdTicketCouponsCodeService adTicketCouponsCodeService;
    @Autowired
    private AdTicketAssetsCouponsService adTicketAssetsCouponsService;

    @Autowired
    private AdTicketAdxMapperExt adTicketAdxMapperExt;

    @Autowired
    private AdAssetsAdxMapperExt adAssetsAdxMapperExt;

    @Autowired
    private MeituanReviewIntegration meituanReviewIntegration;

    @Autowired
    private AdTicketAppExtendMapperExt adTicketAppExtendMapperExt;
    @Autowired
    private AdTicketPositionTimesLimitConfigService adTicketPositionTimesLimitConfigService;

    /**
     * Writes every side table of a ticket after the ticket row is saved: price, tags, region, OS,
     * creatives, coupons, ADX settings, crowd grade, weight, OCPC and the control rules. A null
     * controlDto returns early, so control rules, flow packages, per-position frequency limits,
     * app extension and direct chase price are then all skipped.
     */
    private void saveref(CommonConstant.Opera.Platform platform, CommonConstant.Opera.Method method, AdTicketDto adTicketDto, Long ticketId, Integer price, String userName, AdTicket oldTicketInfo) {
        // The price row is written only when the DTO carries a price. It stores the price
        // argument, not the DTO field.
        if (adTicketDto.getPrice() != null) {
            AdTicketPriceConf adTicketPriceConf = new AdTicketPriceConf();
            adTicketPriceConf.setCreateUser(userName);
            adTicketPriceConf.setModifyUser(userName);
            adTicketPriceConf.setTicketId(ticketId);
            adTicketPriceConf.setAfterPrice(price);
            adTicketPriceConfService.update(adTicketPriceConf);
        }

        AdTicketDto.ControlDto controlDto = adTicketDto.getControlDto();
        // Each optional part is written only when its value is non-blank. A blank value leaves
        // that part of the ticket untouched.
        if (StringUtil.isNotBlank(adTicketDto.getTags())) {
            adTicketTagConfService.addBatch(adTicketDto.getTags(), ticketId);
        }

        // City rules take precedence. The IP library rule is stored only when no cities are given.
        if (StringUtil.isNotBlank(adTicketDto.getCitys())) {
            adRulesService.add(adTicketDto.getCitys(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.DIYUXIANZHI.getValue());
        } else if (StringUtil.isNotBlank(adTicketDto.getIpLibrary())) {
            adRulesService.add(adTicketDto.getIpLibrary(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.IPLIB.getValue());
        }

        if (StringUtil.isNotBlank(adTicketDto.getOss())) {
            adTicketOsConfSerive.addBatch(adTicketDto.getOss(), ticketId);
        }

        // Which blocks below run is decided by this type: creatives, coupon data, ADX settings and
        // app extension.
        AdTicket.AdTicketType adTicketType = AdTicket.AdTicketType.getByType(adTicketDto.getType());

        // 只有这些类型的广告券才关联创意
        if ((AdTicket.AdTicketType.TYPE_NORMALS == adTicketType
            || AdTicket.AdTicketType.TYPE_STANDBYS == adTicketType
            || AdTicket.AdTicketType.TYPE_ENCOURAGE == adTicketType
            || AdTicket.AdTicketType.TYPE_DSP == adTicketType
            || AdTicket.AdTicketType.TYPE_RTA == adTicketType
            || AdTicket.AdTicketType.TYPE_PUSH == adTicketType)
            && StringUtil.isNotBlank(adTicketDto.getAssetsids())) {
            adTicketAssetsRefService.addBatch(adTicketDto.getAssetsids(), ticketId);
        }

        // 优惠券属性
        if (AdTicket.AdTicketType.TYPE_COUPON == adTicketType && adTicketDto.getCouponsInfoDto() != null && adTicketDto.getCouponsInfoDto().getUseType() != null) {
            // 更新素材券关联的ticketId
            if (StringUtil.isNotBlank(adTicketDto.getAssetscouponsids())) {
                adTicketAssetsCouponsService.updateTicketIdByAssetsCouponsIds(ticketId, adTicketDto.getAssetscouponsids());
            }

            AdTicketCouponsInfo adTicketCouponsInfo = adTicketCouponsInfoService.findByTicketId(ticketId);
            Date currentTime = new Date();
            // Only an existing coupon record can report a change. A newly created record leaves
            // this false, so no codes are deleted.
            boolean useTypeChange = false; // 是否使用方式变化
            if (adTicketCouponsInfo != null && adTicketCouponsInfo.getId() != null) {
                useTypeChange = !adTicketDto.getCouponsInfoDto().getUseType().equals(adTicketCouponsInfo.getUseType());
                // Properties are copied onto the existing record, so its id and ticket id stay
                // those already stored.
                BeanUtils.copyProperties(adTicketDto.getCouponsInfoDto(), adTicketCouponsInfo);
                adTicketCouponsInfo.setModifyTime(currentTime);
                adTicketCouponsInfo.setModifyUser(userName);
                adTicketCouponsInfoService.update(adTicketCouponsInfo);
            } else {
                adTicketCouponsInfo = new AdTicketCouponsInfo();
                BeanUtils.copyProperties(adTicketDto.getCouponsInfoDto(), adTicketCouponsInfo);
                adTicketCouponsInfo.setTicketId(ticketId);
                adTicketCouponsInfo.setCreateTime(currentTime);
                adTicketCouponsInfo.setCreateUser(userName);
                adTicketCouponsInfoService.add(adTicketCouponsInfo);
            }

            // 码库方式且码库key不为空
            String codeKeyName = adTicketDto.getCouponsInfoDto().getCodeKeyName();
            // Codes are imported only for the single and multiple use types, and only when a code
            // key name is given. They are read from the temporary Redis set under that key.
            if (StringUtils.isNotBlank(codeKeyName) && (AdTicketCouponsInfo.AdCouponsUseType.USETYPE_SINGLE.getType() == adTicketDto.getCouponsInfoDto().getUseType().shortValue() || AdTicketCouponsInfo.AdCouponsUseType.USETYPE_MULTIPLE.getType() == adTicketDto.getCouponsInfoDto().getUseType().shortValue())) {
                Set<String> codeSet = redisNewClient.smembers(RedisKeys.getKeyGeneratorByTempAssetsCouponsCode(codeKeyName).generateKey(), RedisKeys.getKeyGeneratorByTempAssetsCouponsCodeDBIndex());
                KeyGenerator codeKeyGenerator = TicketKeyGenerator.Coupon.getCouponInfo(new BigInteger(String.valueOf(ticketId)), AdTicketCouponsCode.AdCouponsStatus.STATUS_UNUSED.getStatus());
                // 使用方式变化时, 先删除原来的码库
                if (useTypeChange) {
                    adTicketCouponsCodeService.deleteByTicketId(ticketId);
                    redisNewClient.delKey(codeKeyGenerator.generateKey(), RedisKeys.getKeyGeneratorByTempAssetsCouponsCodeDBIndex());
                }
                // Without a use type change, these codes are added on top of the existing ones. In
                // Redis, sadd ignores members already in the set.
                adTicketCouponsCodeService.addBatch(codeSet, ticketId, AdTicketCouponsCode.AdCouponsStatus.STATUS_UNUSED.getStatus(), currentTime, userName);
                // 导入redis码库
                redisNewClient.sadd(codeKeyGenerator.generateKey(), codeSet, RedisKeys.getKeyGeneratorByTempAssetsCouponsCodeDBIndex());
            }
        }

        // adx 直投式广告、adx 交互式广告
        if ((AdTicket.AdTicketType.TYPE_ADX_DIRECT == adTicketType
            || AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType)
            && adTicketDto.getAdxConfDto() != null) {

            // Interactive ADX tickets take their ADX price and daily budget from the ticket
            // itself, replacing whatever the ADX settings carried.
            if (AdTicket.AdTicketType.TYPE_ADX_INTERACT == adTicketType) {
                adTicketDto.getAdxConfDto().setAdxPrice(adTicketDto.getPrice());
                adTicketDto.getAdxConfDto().setAdxBudgetDaily(adTicketDto.getBudgetDaily());
            }

            AdTicketAdxExample example = new AdTicketAdxExample();
            example.createCriteria().andAdTicketIdEqualTo(ticketId);
            List<AdTicketAdx> adTicketAdxes = adTicketAdxMapperExt.selectByExample(example);

            AdTicketAdx adTicketAdx = null;
            // Only the first matching row is used and updated. When none exists, a new one is
            // inserted, so each ticket has at most one ADX settings row written here.
            if (CollectionUtils.isNotEmpty(adTicketAdxes)) {
                adTicketAdx = adTicketAdxes.get(0);
                BeanUtils.copyProperties(adTicketDto.getAdxConfDto(), adTicketAdx);
                adTicketAdx.setAdTicketId(ticketId);
                Money money = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxPrice());
                adTicketAdx.setAdxPrice(Long.valueOf(money.getLi()).intValue());
                Money money1 = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxBudgetDaily());
                adTicketAdx.setAdxBudgetDaily(Long.valueOf(money1.getLi()).intValue());
                adTicketAdxMapperExt.updateByPrimaryKey(adTicketAdx);
            } else {
                adTicketAdx = new AdTicketAdx();
                BeanUtils.copyProperties(adTicketDto.getAdxConfDto(), adTicketAdx);
                adTicketAdx.setAdTicketId(ticketId);
                Money money = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxPrice());
                adTicketAdx.setAdxPrice(Long.valueOf(money.getLi()).intValue());
                Money money1 = Money.ofYuan(adTicketDto.getAdxConfDto().getAdxBudgetDaily());
                adTicketAdx.setAdxBudgetDaily(Long.valueOf(money1.getLi()).intValue());
                adTicketAdxMapperExt.insert(adTicketAdx);
            }


            String assetsAdxArray = adTicketDto.getAdxConfDto().getAssetsAdxArray();
            if (StringUtils.isNotBlank(assetsAdxArray)) {
                List<AdAssetsAdx> assetsAdxes = JSON.parseArray(assetsAdxArray, AdAssetsAdx.class);
                // The waiting status is applied to the creatives only when the ticket goes to
                // Meituan review. Otherwise each creative keeps the status it was submitted with.
                Short meituanReviewStatus = AdAssetsAdx.MEITUAN_REVIEW_WAIT;
                // A failure anywhere in sending for Meituan review is logged and does not stop the
                // save. The creatives then get a null review status instead of the waiting status.
                // The Redis hash write above the send may already have happened when the exception
                // is raised.
                try {
                    if (isAdxMeituanReview(adTicketDto.getIsMeituanReview(), controlDto.getBanners())) {
                        updater.hupdate(RedisKeys.getMeituanTicketRedisKey(), ticketId.toString(), adTicketDto.getPrimaryIndustryId() + "," + adTicketDto.getSecondaryIndustryId());
                        // 送美团审核，失败时审核状态置空
                        AdxMeituanReviewDto dto = new AdxMeituanReviewDto();
                        AdvertiserMainInfoVo advertiserMainInfo = adShopIntegration.getAdvertiserMainInfo(adTicketDto.getAdvertiser().intValue());
                        if (null != advertiserMainInfo) {
                            dto.setAdvertiserName(advertiserMainInfo.getCompany());
                            dto.setAdvertiserLicenseUrl(advertiserMainInfo.getBusinessLicenseImg());
                            dto.setDspAdvertiserId(adTicketDto.getAdvertiser());
                        }
                        adTicketDto.getPrimaryIndustryId();
                        adTicketDto.getSecondaryIndustryId();
                        // Only the first creative is sent for review. An empty array makes get(0)
                        // throw, which the catch below turns into a null review status.
                        AdAssetsAdx adAssetsAdx = assetsAdxes.get(0);
                        dto.setImageUrl(adAssetsAdx.getCreativePicture());
                        dto.setLandingPage(adTicketDto.getUrl());
                        dto.setPrimaryIndustryId(adTicketDto.getPrimaryIndustryId());
                        dto.setSecondaryIndustryId(adTicketDto.getSecondaryIndustryId());
                        dto.setDspCreativeId(adAssetsAdx.getId().toString());
                        // The result is only logged. A false result still leaves the creatives in
                        // the waiting status.
                        Boolean result = meituanReviewIntegration.sendReviewData(dto);
                        LOGGER.info("【美团送审完成】 result：{}", result);
                    }
                } catch (Exception e) {
                    LOGGER.error("美团送审异常", e);
                    meituanReviewStatus = null;
                }
                for (AdAssetsAdx assetsAdx : assetsAdxes) {
                    assetsAdx.setAdTicketId(ticketId);
                    // adTicketAdx is set in both branches above, so its id is available here to
                    // link each creative.
                    assetsAdx.setAdTicketAdxId(adTicketAdx.getId());
                    // Every submitted creative is stored with the audit-pass status.
                    assetsAdx.setStatus(AdAssetsAdx.AdAssetsAdxStatus.STATUS_AUDIT_PASS.getStatus());

                    if (isAdxMeituanReview(adTicketDto.getIsMeituanReview(), controlDto.getBanners())) {
                        assetsAdx.setMeituanReviewStatus(meituanReviewStatus);
                    } else {
                        assetsAdx.setMeituanReviewStatus(assetsAdx.getMeituanReviewStatus());
                    }
                }

                // A creative with an id is treated as an existing row to update. One without an id
                // is treated as new and inserted.
                List<AdAssetsAdx> updateObjs = assetsAdxes.stream().filter(p -> p.getId() != null).collect(Collectors.toList());
                List<AdAssetsAdx> addObjs = assetsAdxes.stream().filter(p -> p.getId() == null).collect(Collectors.toList());

                AdAssetsAdxExample adAssetsAdxExample = new AdAssetsAdxExample();
                adAssetsAdxExample.createCriteria().andAdTicketIdEqualTo(ticketId);
                List<AdAssetsAdx> adAssetsAdxList = adAssetsAdxMapperExt.selectByExample(adAssetsAdxExample);

                // Existing creatives for this ticket whose ids are not among the submitted ids are
                // deleted, so the submitted array is the full set. New rows have no id yet and are
                // inserted after this, so they cannot be caught by the delete.
                if (CollectionUtils.isNotEmpty(adAssetsAdxList)) {
                    List<Long> oldIds = adAssetsAdxList.stream().map(AdAssetsAdx::getId).collect(Collectors.toList());
                    List<Long> needUpdateIds = updateObjs.stream().map(AdAssetsAdx::getId).collect(Collectors.toList());
                    oldIds.removeAll(needUpdateIds);
                    if (oldIds.size() > 0) {
                        adAssetsAdxMapperExt.deleteBatch(oldIds);
                    }
                }

                if (CollectionUtils.isNotEmpty(addObjs)) {
                    adAssetsAdxMapperExt.insertBatch(addObjs);
                }

                if (CollectionUtils.isNotEmpty(updateObjs)) {
                    for (AdAssetsAdx updateVideo : updateObjs) {
                        adAssetsAdxMapperExt.updateByPrimaryKey(updateVideo);
                    }
                }
            }
        }

        // 人群等级配置
        if (StringUtil.isNotBlank(adTicketDto.getPersonsGradeConf())) {
            adTicketPersonsGradeConfService.addBatch(adTicketDto.getPersonsGradeConf(), ticketId);
        }

        // 人工干预权重
        if (adTicketDto.getWeight() != null) {
            AdTicketWeightManualConf conf = new AdTicketWeightManualConf();
            conf.setCreateUser(userName);
            conf.setTicketId(ticketId);
            conf.setInterventionFactor(adTicketDto.getWeight());
            adTicketWeightManualConfMapper.insert(conf);
        }

        // Settlement type changes are processed only on edit, against the ticket as it was before
        // the edit.
        if (CommonConstant.Opera.Method.isEdit(method)) {
            processSettleTypeModify(adTicketDto, ticketId, userName, oldTicketInfo);
        }

        AdTicketDto.OcpcConfDto ocpcConf = adTicketDto.getOcpcConf();

        // A missing OCPC config deletes any stored one for this ticket. A given config without a
        // ticket id is bound to this ticket.
        if (null != ocpcConf) {
            if (null == ocpcConf.getTicketId()) {
                ocpcConf.setTicketId(ticketId);
            }
            adTicketOcpcService.update(ocpcConf.to());
        } else {
            adTicketOcpcService.deleteByTicketId(ticketId);
        }

        // Everything below this point, including saveDirectChasePrice, runs only when the DTO
        // carries a controlDto.
        if (controlDto == null) {
            return;
        }

        if (StringUtil.isNotBlank(controlDto.getTimes())) {
            String ruleValue = controlDto.getTimes();
            // Only settlement types 1, 4 and 5 have their time-slot value converted. Other types
            // store it as given.
            if (1 == adTicketDto.getSettleType().shortValue()
                || 4 == adTicketDto.getSettleType().shortValue()
                || 5 == adTicketDto.getSettleType().shortValue()) {
                // 结算类型为1、4、5时转换时段值
                ruleValue = transformLiTimes(ruleValue);
            }
            adRulesService.add(ruleValue, ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.SHIJIANDUAN.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getTimeBidding())) {
            String ruleValue = controlDto.getTimeBidding();
            // Time bidding values are always converted, whatever the settlement type.
            ruleValue = transformLiTimes(ruleValue);
            adRulesService.add(ruleValue, ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.TIME_BIDDING.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getBanners())) {
            adRulesService.add(controlDto.getBanners(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getPersonsGrade())) {
            saveGetuiTagRef(controlDto, ticketId);
        }

        if (StringUtil.isNotBlank(controlDto.getFrequencys())) {
            adRulesService.add(controlDto.getFrequencys(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.PINCI.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getNoimei())) {
            // Flag 1 marks the no-IMEI switch and flag 2 the IMEI-mismatch switch. Both go through
            // the same on/off table.
            saveAdTicketOnoff(controlDto.getNoimei(), ticketId, 1);
        }

        if (StringUtil.isNotBlank(controlDto.getImeinomatching())) {
            saveAdTicketOnoff(controlDto.getImeinomatching(), ticketId, 2);
        }

        if (StringUtil.isNotBlank(controlDto.getCrowdPackage())) {
            adRulesService.add(controlDto.getCrowdPackage(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getTicketPackage())) {
            adRulesService.add(controlDto.getTicketPackage(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.TICKET_PACKAGE.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getAdxAppIdRule())) {
            adRulesService.add(controlDto.getAdxAppIdRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_APP_ID.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getIsp())) {
            adRulesService.add(controlDto.getIsp(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ISP.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getNetworkType())) {
            adRulesService.add(controlDto.getNetworkType(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.NETWORK_TYPE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAdQuality())) {
            adRulesService.add(controlDto.getAdQuality(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.AD_QUALITY.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getActivityOrientation())) {
            adRulesService.add(controlDto.getActivityOrientation(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ACTIVITY_ORIENTATION.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getNewAndOldUsers())) {
            adRulesService.add(controlDto.getNewAndOldUsers(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.NEW_AND_OLD_USERS.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getGetuiSex())) {
            adRulesService.add(controlDto.getGetuiSex(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GETUI_SEX.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getBesGender())) {
            adRulesService.add(controlDto.getBesGender(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BES_GENDER.getValue());
        }

        if (StringUtil.isNotBlank(controlDto.getBesAge())) {
            adRulesService.add(controlDto.getBesAge(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BES_AGE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getPhoneBrand())) {
            adRulesService.add(controlDto.getPhoneBrand(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.PHONE_BRAND.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAdxAPPEntranceRule())) {
            adRulesService.add(controlDto.getAdxAPPEntranceRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_ENTRANCE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAppIdPackage())) {
            adRulesService.add(controlDto.getAppIdPackage(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.APP_ID_PACKAGE.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getAdxTagIdRule())) {
            adRulesService.add(controlDto.getAdxTagIdRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.ADX_TAG_ID.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getCountry())) {
            adRulesService.add(controlDto.getCountry(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.COUNTRY.getValue());
        }
        if (StringUtil.isNotBlank(controlDto.getBaiduLookLikeRule())) {
            adRulesService.add(controlDto.getBaiduLookLikeRule(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.BAIDU_LOOK_LIKE.getValue());
        }

        // dealPackage is always called, with empty lists when no packages are sent. This lets it
        // reconcile the ticket's packages even when none are given.
        List<Long> packageIds = new ArrayList<>();
        List<AdFlowPackageNewDto> packages = new ArrayList<>();
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageIdArray())) {
            packageIds = JSON.parseArray(adTicketDto.getFlowPackageIdArray(), Long.class);
        }
        if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArray())) {
            packages = JSON.parseArray(adTicketDto.getFlowPackageArray(), AdFlowPackageNewDto.class);
        }
        adTicketFlowNewService.dealPackage(packageIds, ticketId, packages, userName);

        // 广告位限频设置
        List<AdTicketPositionTimesLimitConfigVo> adTicketPositionTimesLimitConfigVos = Collections.emptyList();
        if (StringUtil.isNotEmpty(adTicketDto.getPositionTimesLimitConfig())) {
            adTicketPositionTimesLimitConfigVos = JSON.parseArray(adTicketDto.getPositionTimesLimitConfig(), AdTicketPositionTimesLimitConfigVo.class);
        }
        adTicketPositionTimesLimitConfigService.save(platform, method, adTicketPositionTimesLimitConfigVos, ticketId, userName);

        // App extension data is kept only for non-ADX types. As with the ADX settings, the first
        // existing row is updated, or a new one is inserted.
        if (AdTicket.AdTicketType.isNotAdx(adTicketType.getType()) && null != adTicketDto.getTicketAppExtendDto()) {
            AdTicketAppExtendExample example = new AdTicketAppExtendExample();
            example.createCriteria().andTicketIdEqualTo(ticketId);
            List<AdTicketAppExtend> adTicketAppExtends = adTicketAppExtendMapperExt.selectByExample(example);
            AdTicketAppExtend adTicketAppExtend = null;
            if (CollectionUtils.isNotEmpty(adTicketAppExtends)) {
                adTicketAppExtend = adTicketAppExtends.get(0);
                setTicketAppExtendInfo(adTicketDto, ticketId, adTicketType, adTicketAppExtend);
                adTicketAppExtendMapperExt.updateByPrimaryKey(adTicketAppExtend);
            } else {
                adTicketAppExtend = new AdTicketAppExtend();
                setTicketAppExtendInfo(adTicketDto, ticketId, adTicketType, adTicketAppExtend);
                adTicketAppExtendMapperExt.insert(adTicketAppExtend);
            }
        }
        saveDirectChasePrice(ticketId, adTicketDto, userName);


    }

}
