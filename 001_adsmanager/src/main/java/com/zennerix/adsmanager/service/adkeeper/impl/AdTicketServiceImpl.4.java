package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketGetuiTagRefMapperExt;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;
import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsprod.facade.rules.Rule;
import com.zennerix.commons.currency.Money;
import com.zennerix.util.StringUtil;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Ticket service that turns an AdTicketDto into stored extension data and delivery rules. Every
 * rule built here targets the ticket itself (GUANGGAO_QUAN) with the given ticket id.
 */
@Service
public class AdTicketServiceImpl implements AdTicketService {

/**
 * 处理ticketAppExtend的信息
 * @param adTicketDto
 * @param ticketId
 * @param adTicketType
 * @param adTicketAppExtend
 */
private void setTicketAppExtendInfo(AdTicketDto adTicketDto, Long ticketId, AdTicket.AdTicketType adTicketType, AdTicketAppExtend adTicketAppExtend) {
    AdTicketDto.TicketAppExtendDto ticketAppExtendDto = adTicketDto.getTicketAppExtendDto();
    // Copies same-named properties first. Every explicit setter below must stay after this copy,
    // or the copied values would overwrite the converted ones. For ticket types other than
    // activity and direct, the copied values are what gets kept.
    BeanUtils.copyProperties(ticketAppExtendDto, adTicketAppExtend);
    // Set after the copy so the caller's ticket id wins over anything copied from the DTO.
    adTicketAppExtend.setTicketId(ticketId);
    // 设置高级定向appPackageRule
    adTicketAppExtend.setAppPackageRule(adTicketDto.getControlDto().getAppPackageRule());
    // 活动券和直投券的出价、预算等需要转为立的单位
    if (AdTicket.AdTicketType.TYPE_ACTIVITY == adTicketType
            || AdTicket.AdTicketType.TYPE_DIRECT == adTicketType) {
        Money adxPriceMoney = Money.ofYuan(ticketAppExtendDto.getAdxPrice());
        // getLi() is a long and is narrowed to int for storage.
        adTicketAppExtend.setAdxPrice(Long.valueOf(adxPriceMoney.getLi()).intValue());
        Money adxBudgetDailyMoney = Money.ofYuan(ticketAppExtendDto.getAdxBudgetDaily());
        adTicketAppExtend.setAdxBudgetDaily(Long.valueOf(adxBudgetDailyMoney.getLi()).intValue());
        Double adxTargetCpa = ticketAppExtendDto.getAdxTargetCpa();
        if (Objects.nonNull(adxTargetCpa)) {
            Money adxTargetCpaMoney = Money.ofYuan(adxTargetCpa);
            adTicketAppExtend.setAdxTargetCpa(Long.valueOf(adxTargetCpaMoney.getLi()).intValue());
        } else {
            // Cleared explicitly so a value left by the property copy is not kept when the DTO has
            // no target CPA.
            adTicketAppExtend.setAdxTargetCpa(null);
        }
        adTicketAppExtend.setAdxPriceType(ticketAppExtendDto.getAdxPriceType());
        // 设备方向为空时默认为"1"
        adTicketAppExtend.setDeviceOrientation(StringUtils.defaultIfBlank(adTicketAppExtend.getDeviceOrientation(), "1"));

        Double tbWaresDetailRate = ticketAppExtendDto.getTbWaresDetailRate();
        if (Objects.nonNull(tbWaresDetailRate)) {
            // Rate is stored as an integer percentage with half-up rounding. Example: 0.125
            // becomes 12.5, which rounds to 13. BigDecimal.valueOf uses the double's decimal text,
            // so 0.125 is not affected by binary error.
            int tbWaresDetailRateInt = BigDecimal.valueOf(tbWaresDetailRate).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setTbWaresDetailRate(tbWaresDetailRateInt);
        } else {
            adTicketAppExtend.setTbWaresDetailRate(null);
        }

        Double tbFirstCallAndWaresDetailRate = ticketAppExtendDto.getTbFirstCallAndWaresDetailRate();
        if (Objects.nonNull(tbFirstCallAndWaresDetailRate)) {
            int tbFirstCallAndWaresDetailRateInt = BigDecimal.valueOf(tbFirstCallAndWaresDetailRate).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setTbFirstCallAndWaresDetailRate(tbFirstCallAndWaresDetailRateInt);
        } else {
            adTicketAppExtend.setTbFirstCallAndWaresDetailRate(null);
        }
        Double roiCoefficient = ticketAppExtendDto.getRoiCoefficient();
        if (Objects.nonNull(roiCoefficient)) {
            // Same two-place scaling as the rates: 1.234 becomes 123.4, which rounds to 123.
            int roiCoefficientInt = BigDecimal.valueOf(roiCoefficient).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setRoiCoefficient(roiCoefficientInt);
        } else {
            adTicketAppExtend.setRoiCoefficient(null);
        }
        Double adxAppRvCover = ticketAppExtendDto.getAdxAppRvCover();
        if (Objects.nonNull(adxAppRvCover)) {
            // Only one decimal place is kept here, unlike the fields above: 2.35 becomes 23.5,
            // which rounds to 24.
            int adxAppRvCoverInt = BigDecimal.valueOf(adxAppRvCover).movePointRight(1).setScale(0, RoundingMode.HALF_UP).intValue();
            adTicketAppExtend.setAdxAppRvCover(adxAppRvCoverInt);
        } else {
            adTicketAppExtend.setAdxAppRvCover(null);
        }
    }
}

@Autowired
private AdFlowPackageMapper adFlowPackageMapper;
@Autowired
private AdTicketGetuiTagRefMapperExt adTicketGetuiTagRefMapperExt;

/**
 * 个推人群分级
 * @param controlDto
 * @param ticketId
 */
private void saveGetuiTagRef(AdTicketDto.ControlDto controlDto, Long ticketId) {
    List<AdTicketGetuiTagRef> adTicketGetuiTagRefs = new ArrayList<>();
    // personsGrade is a comma-separated list of groups shaped "code-v1-v2". Blank groups and
    // groups with a blank code are skipped.
    String[] split = controlDto.getPersonsGrade().split(",");
    for (String tagGroupConf : split) {
        if (StringUtils.isNotBlank(tagGroupConf)) {
            String[] tagGroupConfArray = tagGroupConf.split("-");
            String tagGroupCode = tagGroupConfArray[0];
            if (StringUtils.isNotBlank(tagGroupCode)) {
                AdTicketGetuiTagRef adTicketGetuiTagRef = new AdTicketGetuiTagRef();
                adTicketGetuiTagRef.setTicketId(ticketId);
                adTicketGetuiTagRef.setTagGroupCode(tagGroupCode);
                // "A-1-2" is stored as code "A" with value "1,2". A group with no dash, such as
                // "A", keeps the whole text "A" as its value.
                String tagGroupValue = tagGroupConf.replace(tagGroupCode + "-", "").replace("-", ",");
                adTicketGetuiTagRef.setTagGroupValue(tagGroupValue);
                adTicketGetuiTagRefs.add(adTicketGetuiTagRef);
            }
        }
    }
    // No insert is issued when no group produced a row.
    if (CollectionUtils.isNotEmpty(adTicketGetuiTagRefs)) {
        adTicketGetuiTagRefMapperExt.insertBatch(adTicketGetuiTagRefs);
    }
}


/**
 * Builds the ticket's rules keyed by fixed names such as "region" or "timeline". A rule is added
 * only when its source value is non-blank, so the map can be empty.
 */
public Map<String, Rule> getRuleMap(AdTicketDto adTicketDto, BigInteger ticketId) {
    Map<String, Rule> ruleMap = new HashMap<String, Rule>();

    // 区域描述
    if (StringUtils.isNoneBlank(adTicketDto.getCitys())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.DIYUXIANZHI.getValue());
        rule.setRuleValue(adTicketDto.getCitys());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("region", rule);
    }

    /*************************** IP库 ******************************/
    if (StringUtils.isNoneBlank(adTicketDto.getIpLibrary())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.IPLIB.getValue());
        rule.setRuleValue(adTicketDto.getIpLibrary());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("ipLib", rule);
    }

    /*************************** 媒体控制 ******************************/
    AdTicketDto.ControlDto controlDto = adTicketDto.getControlDto();
    // Region and IP rules are built before this check, so they are still returned when there is no
    // control data. Every rule below needs controlDto.
    if (controlDto == null) {
        return ruleMap;
    }

    // 时间段
    if (StringUtils.isNoneBlank(controlDto.getTimes())) {
        Rule rule = new Rule();
        // 转换立后的时间段
        String ruleValue = controlDto.getTimes();
        // 结算类型为1、4、5时转换为立
        if (Integer.valueOf(1).shortValue() == adTicketDto.getSettleType().shortValue() || Integer.valueOf(4).shortValue() == adTicketDto.getSettleType().shortValue()
                || Integer.valueOf(5).shortValue() == adTicketDto.getSettleType().shortValue()) {
            // Time slots are converted only for settle types 1, 4 and 5. For other settle types
            // they are stored as entered.
            ruleValue = transformLiTimes(ruleValue);
        }
        rule.setRuleType(RuleTypeEnum.SHIJIANDUAN.getValue());
        rule.setRuleValue(ruleValue);
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("timeline", rule);
    }
    // 时间段 出价百分比
    if (StringUtils.isNoneBlank(controlDto.getTimeBidding())) {
        Rule rule = new Rule();
        // 转换立后的时间段
        String ruleValue = controlDto.getTimeBidding();
        // Unlike the plain time slots, the bidding time slots are converted for every settle type.
        ruleValue = transformLiTimes(ruleValue);
        rule.setRuleType(RuleTypeEnum.TIME_BIDDING.getValue());
        rule.setRuleValue(ruleValue);
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("timeBidding", rule);
    }
    // 广告位
    if (StringUtils.isNoneBlank(controlDto.getBanners())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.GUANGGAOWEI.getValue());
        rule.setRuleValue(controlDto.getBanners());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("position", rule);
    }
    // 频次
    if (StringUtils.isNoneBlank(controlDto.getFrequencys())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.PINCI.getValue());
        rule.setRuleValue(controlDto.getFrequencys());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("times", rule);
    }
    // 第三方人群包
    if (StringUtils.isNoneBlank(controlDto.getCrowdPackage())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.THIRD_PARTY_CROWD_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getCrowdPackage());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("crowdPackage", rule);
    }

    // 券包
    if (StringUtils.isNoneBlank(controlDto.getTicketPackage())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.TICKET_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getTicketPackage());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("ticketPackage", rule);
    }
    // 运营商
    if (StringUtils.isNoneBlank(controlDto.getIsp())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ISP.getValue());
        rule.setRuleValue(controlDto.getIsp());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("isp", rule);
    }
    // 网络环境
    if (StringUtils.isNoneBlank(controlDto.getNetworkType())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.NETWORK_TYPE.getValue());
        rule.setRuleValue(controlDto.getNetworkType());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("networkType", rule);
    }
    // 投放媒体质量
    if (StringUtils.isNoneBlank(controlDto.getAdQuality())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.AD_QUALITY.getValue());
        rule.setRuleValue(controlDto.getAdQuality());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adQuality", rule);
    }
    // 活动定向
    if (StringUtils.isNoneBlank(controlDto.getActivityOrientation())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ACTIVITY_ORIENTATION.getValue());
        rule.setRuleValue(controlDto.getActivityOrientation());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("activityOrientation", rule);
    }

    /* ***** 如果有多份流量包，一起加入广告规则 ***** */
    List<AdFlowPackageNewDto> packages = new ArrayList<>();
    // flowPackageArray is a JSON array of AdFlowPackageNewDto. When it is empty, no positionGroup
    // rule is produced.
    if (StringUtil.isNotEmpty(adTicketDto.getFlowPackageArray())) {
        packages = (JSON.parseArray(adTicketDto.getFlowPackageArray(), AdFlowPackageNewDto.class));
    }
    if (CollectionUtils.isNotEmpty(packages)) {
        StringBuffer sb = new StringBuffer();
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.FLOWPACKAGE.getValue());
        for (AdFlowPackageNewDto packageNewDto : packages) {
            String quota = packageNewDto.getQuota();
            // A quota of "infinity" (any case) or an empty quota is written as "0|". A numeric
            // quota is converted to li and gets its own "|" only for settle types 1, 4 and 5.
            if (!"infinity".equalsIgnoreCase(quota) && StringUtil.isNotEmpty(quota)) {
                // 结算类型为1、4、5时转换为立
                if (Integer.valueOf(1).shortValue() == adTicketDto.getSettleType().shortValue() || Integer.valueOf(4).shortValue() == adTicketDto.getSettleType().shortValue()
                        || Integer.valueOf(5).shortValue() == adTicketDto.getSettleType().shortValue()) {
                    Money money = Money.ofYuan(Double.valueOf(quota));
                    quota = money.getLi() + "|";
                }
            } else {
                quota = "0|";
            }
            // 转换流量包价格为立
            String price = packageNewDto.getPrice();
            // The price carries its own trailing "|" only when it is non-empty.
            if (StringUtil.isNotEmpty(price)) {
                Money money = Money.ofYuan(Double.valueOf(price));
                price = money.getLi() + "|";
            }

            // Looks up the package's position ids by the package id as a string.
            AdFlowPackage adFlow = adFlowPackageMapper.findById(packageNewDto.getFlowPackageId().toString());

            // Entry layout is packageId|quota|price|positions. Commas inside the position list
            // become "^" because entries themselves are comma-separated.
            sb.append(packageNewDto.getFlowPackageId() + "|" + quota + price + (adFlow.getPositionId().replaceAll(",", "^")));

            //设置该流量包对应的cpa出价和深度cpa出价
            sb.append("|" + packageNewDto.getCpaPrice() + "|" + packageNewDto.getDeepCpaPrice());

            sb.append(",");
        }
        // Drops the trailing comma from the last entry. This is only reached with at least one
        // package, so the string is never empty here.
        rule.setRuleValue(sb.toString().substring(0, sb.toString().length() - 1));
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("positionGroup", rule);
    }
    //应用包定向
    if (StringUtils.isNotBlank(controlDto.getAppPackageRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.APP_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getAppPackageRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("appPackage", rule);
    }
    //媒体应用包定向
    if (adTicketDto.getTicketAppExtendDto() != null && StringUtils.isNotBlank(adTicketDto.getTicketAppExtendDto().getMediaAppPackageRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.MEDIA_APP_PACKAGE.getValue());
        rule.setRuleValue(adTicketDto.getTicketAppExtendDto().getMediaAppPackageRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("mediaAppPackage", rule);
    }
    //adx appId定向
    if (StringUtils.isNotBlank(controlDto.getAdxAppIdRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ADX_APP_ID.getValue());
        rule.setRuleValue(controlDto.getAdxAppIdRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adxAppId", rule);
    }
    //新老用户类型
    if (StringUtils.isNotBlank(controlDto.getNewAndOldUsers())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.NEW_AND_OLD_USERS.getValue());
        rule.setRuleValue(controlDto.getNewAndOldUsers());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("newAndOldUsers", rule);
    }
    //性别(个推标签)
    if (StringUtils.isNotBlank(controlDto.getGetuiSex())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.GETUI_SEX.getValue());
        rule.setRuleValue(controlDto.getGetuiSex());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("getuiSex", rule);
    }
    //性别(BES)
    if (StringUtils.isNotBlank(controlDto.getBesGender())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.BES_GENDER.getValue());
        rule.setRuleValue(controlDto.getBesGender());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("besGender", rule);
    }
    //年龄(BES)
    if (StringUtils.isNotBlank(controlDto.getBesAge())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.BES_AGE.getValue());
        rule.setRuleValue(controlDto.getBesAge());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("besAge", rule);
    }
    //手机品牌
    if (StringUtils.isNotBlank(controlDto.getPhoneBrand())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.PHONE_BRAND.getValue());
        rule.setRuleValue(controlDto.getPhoneBrand());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("phoneBrand", rule);
    }
    //app入口
    if (StringUtils.isNotBlank(controlDto.getAdxAPPEntranceRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ADX_ENTRANCE.getValue());
        rule.setRuleValue(controlDto.getAdxAPPEntranceRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adxAPPEntrance", rule);
    }
    //appId包
    if (StringUtils.isNotBlank(controlDto.getAppIdPackage())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.APP_ID_PACKAGE.getValue());
        rule.setRuleValue(controlDto.getAppIdPackage());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("appIdPackage", rule);
    }
    if (StringUtils.isNotBlank(controlDto.getAdxTagIdRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.ADX_TAG_ID.getValue());
        rule.setRuleValue(controlDto.getAdxTagIdRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("adxTagIdRule", rule);
    }

    //国家
    if (StringUtils.isNoneBlank(controlDto.getCountry())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.COUNTRY.getValue());
        rule.setRuleValue(controlDto.getCountry());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("country", rule);
    }

    //百度look-like定向规则
    if (StringUtils.isNotBlank(controlDto.getBaiduLookLikeRule())) {
        Rule rule = new Rule();
        rule.setRuleType(RuleTypeEnum.BAIDU_LOOK_LIKE.getValue());
        rule.setRuleValue(controlDto.getBaiduLookLikeRule());
        rule.setTarget(RuleTargetEnum.GUANGGAO_QUAN.getValue());
        rule.setTargetId(ticketId);
        ruleMap.put("baiduLookLikeRule", rule);
    }

    return ruleMap;
}

}
