/*
 * Serves overseas offline adverts for display. At startup it fills label maps from four enums and
 * the JDK's ISO country list, and getCondition hands those maps out as filter options. Single
 * lookups and paged queries both pass rows through mappingDoToVo. That method copies bean
 * properties, parses JSON material arrays, turns JSON string lists into comma-joined text,
 * upper-cases country and platform, and then rewrites some fields for the YOU_MI source. The maps
 * are filled once in init and are only read afterwards.
 */
package com.zennerix.adsmanager.service.overseas.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.overseas.OverseasOfflineAdvertMapper;
import com.zennerix.adsmanager.model.dao.overseas.OverseasOfflineAdvert;
import com.zennerix.adsmanager.model.dto.overseas.OverseasOfflineAdvertDto;
import com.zennerix.adsmanager.model.enums.OverseasOfflineAdSourceEnum;
import com.zennerix.adsmanager.model.enums.OverseasOfflineAdStatusEnum;
import com.zennerix.adsmanager.model.enums.OverseasOfflinePayTypeEnum;
import com.zennerix.adsmanager.model.enums.OverseasOfflinePlatformEnum;
import com.zennerix.adsmanager.model.vo.overseas.OverseasGeneralMaterialVo;
import com.zennerix.adsmanager.model.vo.overseas.OverseasOfflineAdvertConditionVo;
import com.zennerix.adsmanager.model.vo.overseas.OverseasOfflineAdvertVo;
import com.zennerix.adsmanager.service.overseas.OverseasOfflineAdvertService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OverseasOfflineAdvertServiceImpl implements OverseasOfflineAdvertService {

    @Autowired
    private OverseasOfflineAdvertMapper advertMapper;

    /**
     * Maps each ISO country code to its Chinese display name, plus an ALL entry added first.
     */
    private final Map<String, String> countryMap = new HashMap<>(300);
    private final Map<Integer, String> sourceMap = new HashMap<>(4);
    private final Map<Integer, String> statusMap = new HashMap<>(4);
    private final Map<Integer, String> payTypeMap = new HashMap<>(16);
    private final Map<String, String> platformMap = new HashMap<>(16);

    /**
     * Runs once after injection, and getCondition depends on it because the maps are empty until
     * then. Enum entries that share a code overwrite each other, with the last one winning. A
     * platform enum whose code is ALL would also replace the ALL entry put in first.
     */
    @PostConstruct
    public void init() {
        countryMap.put("ALL", "全球");

        platformMap.put("ALL", "所有平台");
        for (OverseasOfflineAdSourceEnum tmp : OverseasOfflineAdSourceEnum.values()) {
            sourceMap.put(tmp.getCode(), tmp.getDesc());
        }
        for (OverseasOfflineAdStatusEnum tmp : OverseasOfflineAdStatusEnum.values()) {
            statusMap.put(tmp.getCode(), tmp.getDesc());
        }
        for (OverseasOfflinePayTypeEnum tmp : OverseasOfflinePayTypeEnum.values()) {
            payTypeMap.put(tmp.getCode(), tmp.getDesc());
        }
        for (OverseasOfflinePlatformEnum tmp : OverseasOfflinePlatformEnum.values()) {
            platformMap.put(tmp.getCode(), tmp.getDesc());
        }
        String[] isoCountries = Locale.getISOCountries();
        for (String data : isoCountries) {
            // The locale built for each code is also the display locale, so getDisplayCountry
            // returns the name in Chinese. For example, CN maps to its Chinese name, with the text
            // taken from the JDK's locale data.
            Locale locale = new Locale("zh", data);
            countryMap.put(locale.getCountry(), locale.getDisplayCountry(locale));
        }
    }

    @Override
    public OverseasOfflineAdvertConditionVo getCondition() {
        return OverseasOfflineAdvertConditionVo.builder()
                .offerSourceMap(sourceMap)
                .offerStatusMap(statusMap)
                .payTypeMap(payTypeMap)
                .offerCountryMap(countryMap)
                .targetPlatFormMap(platformMap)
                .build();
    }

    @Override
    public OverseasOfflineAdvertVo getAdvertById(Long id) {
        // An unknown id gives null, because mappingDoToVo returns null for a null row.
        return mappingDoToVo(advertMapper.selectByPrimaryKey(id));
    }

    @Override
    public PageInfo<OverseasOfflineAdvertVo> getAdvertList(OverseasOfflineAdvertDto dto) {
        OverseasOfflineAdvert advert = new OverseasOfflineAdvert();
        // Copies matching filter fields from the DTO into an entity used as the query example; the
        // offer source is also passed to selectByCondition on its own.
        BeanUtils.copyProperties(dto, advert);
        // PageHelper applies pageNum and pageSize to the single query run inside the lambda and
        // gathers totals into the PageInfo.
        PageInfo<OverseasOfflineAdvert> pageInfo = PageHelper.startPage(dto.getPageNum(), dto.getPageSize())
                .doSelectPageInfo(() -> advertMapper.selectByCondition(dto.getOfferSource(), advert));
        PageInfo<OverseasOfflineAdvertVo> pageInfoVo = new PageInfo<>();
        // Copies the paging metadata, including the list; because of generic erasure that list
        // still holds entity rows, so it is replaced on the next line with view objects.
        BeanUtils.copyProperties(pageInfo, pageInfoVo);
        pageInfoVo.setList(mappingDoToVo(pageInfo.getList()));
        return pageInfoVo;
    }

    private List<OverseasOfflineAdvertVo> mappingDoToVo(List<OverseasOfflineAdvert> advert) {
        // Null or empty input yields a new empty list, never null.
        if (CollectionUtils.isEmpty(advert)) {
            return Lists.newArrayList();
        }
        List<OverseasOfflineAdvertVo> vos = Lists.newArrayList();
        for (OverseasOfflineAdvert tmp : advert) {
            vos.add(mappingDoToVo(tmp));
        }
        return vos;
    }

    private OverseasOfflineAdvertVo mappingDoToVo(OverseasOfflineAdvert advert) {
        if (advert == null) {
            return null;
        }
        OverseasOfflineAdvertVo vo = new OverseasOfflineAdvertVo();
        // Copies same-named properties whose types are compatible. The material fields are stored
        // as JSON strings but are lists on the view object, so they are set explicitly below.
        BeanUtils.copyProperties(advert, vo);

        if (StringUtils.isNotEmpty(advert.getIconMaterial())) {
            // Each element of the JSON array becomes an OverseasGeneralMaterialVo; an empty column
            // leaves the view field as the copy left it.
            vo.setIconMaterial(JSON.parseArray(advert.getIconMaterial(), OverseasGeneralMaterialVo.class));
        }
        if (StringUtils.isNotEmpty(advert.getImageMaterial())) {
            vo.setImageMaterial(JSON.parseArray(advert.getImageMaterial(), OverseasGeneralMaterialVo.class));
        }
        if (StringUtils.isNotEmpty(advert.getVideoMaterial())) {
            vo.setVideoMaterial(JSON.parseArray(advert.getVideoMaterial(), OverseasGeneralMaterialVo.class));
        }
        // 每日上限字段允许有 open kpi 设置
        vo.setDailyCap(advert.getDailyCap() == null ? null : advert.getDailyCap().toString());
        // 支付价格字段允许有 dynamic payout 设置
        vo.setPayPrice(advert.getPayPrice() == null ? null : advert.getPayPrice().toString());

        // 国家转换大写字母, like : CN
        vo.setOfferCountry(toUpperCase(replaceListLogo(vo.getOfferCountry())));
        // 平台转换大写字母, like : IOS
        vo.setTargetPlatform(toUpperCase(replaceListLogo(vo.getTargetPlatform())));
        // 格式处理
        vo.setTrafficSource(replaceListLogo(vo.getTrafficSource()));
        // Each of these list columns goes through replaceListLogo, so a stored value like
        // ["a","b"] is shown as a,b, and [] becomes null.
        vo.setAppLabel(replaceListLogo(vo.getAppLabel()));
        vo.setTrackingLinkParameter(replaceListLogo(vo.getTrackingLinkParameter()));
        vo.setOfferCategory(replaceListLogo(vo.getOfferCategory()));
        vo.setAppCategory(replaceListLogo(vo.getAppCategory()));
        vo.setTrafficNetwork(replaceListLogo(vo.getTrafficNetwork()));
        vo.setTrafficExclude(replaceListLogo(vo.getTrafficExclude()));
        vo.setTargetDevice(replaceListLogo(vo.getTargetDevice()));
        vo.setTargetCarries(replaceListLogo(vo.getTargetCarries()));
        vo.setBlacklist(replaceListLogo(vo.getBlacklist()));
        vo.setWhitelist(replaceListLogo(vo.getWhitelist()));
        // 有米特殊逻辑处理
        youMiSpecialDeal(vo);
        return vo;
    }

    private void youMiSpecialDeal(OverseasOfflineAdvertVo vo) {
        // Only adverts whose source code equals YOU_MI's are rewritten. This runs after
        // formatting, so dailyCap and payPrice are already strings and the country list is already
        // joined.
        if (!OverseasOfflineAdSourceEnum.YOU_MI.getCode().equals(vo.getOfferSource())) {
            return;
        }
        // 0 时改为 open kpi
        if ("0".equals(vo.getDailyCap())) {
            vo.setDailyCap("open kpi");
        }
        // 0 时改为 dynamic payout
        if (vo.getPayPrice() != null && new BigDecimal(vo.getPayPrice()).doubleValue() == 0D) {
            // new BigDecimal throws NumberFormatException for non-numeric text. Values such as
            // 0.00 also match, since doubleValue gives 0.
            vo.setPayPrice("dynamic payout");
        }
        // 国家为空时改为 ALL
        if (StringUtils.isEmpty(vo.getOfferCountry())) {
            // Empty here covers both null, which replaceListLogo returns for a stored [], and the
            // empty string.
            vo.setOfferCountry("ALL");
        }
    }

    private String replaceListLogo(String data) {
        // Null and empty strings pass through unchanged.
        if (StringUtils.isEmpty(data)) {
            return data;
        }
        // 元数据为 [] 时设置为空
        if ("[]".equals(data)) {
            return null;
        }
        // Only a bracketed value longer than two characters is parsed. For example, ["cn", "us"]
        // parses to the list [cn, us], whose toString is "[cn, us]"; removing the brackets and all
        // spaces yields cn,us. Spaces inside elements are removed as well, and text that is not a
        // JSON string array makes parseArray throw.
        if (data.charAt(0) == '[' && data.charAt(data.length() - 1) == ']' && data.length() > 2) {
            List<String> list = JSON.parseArray(data, String.class);
            data = list.toString();
            return data.substring(1, data.length() - 1).replaceAll(" ", "");
        }
        return data;
    }

    private String toUpperCase(String data) {
        // Upper-cases using the JVM's default locale, so cn becomes CN and ios becomes IOS.
        if (StringUtils.isEmpty(data)) {
            return data;
        }
        return data.toUpperCase();
    }
}
