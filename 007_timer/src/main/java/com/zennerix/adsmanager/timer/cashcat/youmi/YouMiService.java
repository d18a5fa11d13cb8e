package com.zennerix.adsmanager.timer.cashcat.youmi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.overseas.OverseasOfflineAdvertMapper;
import com.zennerix.adsmanager.model.dao.overseas.OverseasOfflineAdvert;
import com.zennerix.adsmanager.model.dto.overseas.OverseasOfflineAdSyncDto;
import com.zennerix.adsmanager.timer.cashcat.OfflineAdPush;
import com.zennerix.adsmanager.timer.cashcat.OfflineApiService;
import com.zennerix.adsmanager.timer.cashcat.OfflineConfig;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Youmi offline ads: pulls the offers from the Youmi offline API (youMiConfig.apiUrl) and keeps
 * them as this source's overseas offline adverts (new ones added, changed ones updated, ones no
 * longer offered removed).
 */
@Service
@EnableConfigurationProperties(OfflineConfig.class)
public class YouMiService implements OfflineAdPush, OfflineApiService {
    private static final Logger log = LoggerFactory.getLogger(YouMiService.class);

    /** offerSource of the adverts that come from Youmi */
    private static final int YOUMI_SOURCE = 1;

    @Autowired
    private OfflineConfig offlineConfig;

    @Autowired
    private OverseasOfflineAdvertMapper overseasOfflineAdvertMapper;

    private final RestTemplate restTemplate = new RestTemplate();

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Pulls the offers (request parameters override the configured filters) and stores them.
     */
    @Override
    public void pushOfflineAd(MultiValueMap<String, String> params) {
        OverseasOfflineAdSyncDto dto = offer(params);
        List<OverseasOfflineAdvert> adverts = dto.getData();
        List<OverseasOfflineAdvert> existing = overseasOfflineAdvertMapper.selectBySelective(
                OverseasOfflineAdvert.builder().offerSource(YOUMI_SOURCE).build());
        Map<String, OverseasOfflineAdvert> existingByOffer = new HashMap<>();
        for (OverseasOfflineAdvert advert : existing) {
            existingByOffer.put(advert.getOfferId(), advert);
        }
        Set<String> offered = adverts.stream().map(OverseasOfflineAdvert::getOfferId).collect(Collectors.toSet());
        int added = 0;
        int updated = 0;
        for (OverseasOfflineAdvert advert : adverts) {
            OverseasOfflineAdvert old = existingByOffer.get(advert.getOfferId());
            if (old == null) {
                overseasOfflineAdvertMapper.insertSelective(advert);
                added++;
            } else {
                advert.setId(old.getId());
                overseasOfflineAdvertMapper.updateByPrimaryKeySelective(advert);
                updated++;
            }
        }
        List<Long> removed = existing.stream().filter(a -> !offered.contains(a.getOfferId()))
                .map(OverseasOfflineAdvert::getId).collect(Collectors.toList());
        if (!removed.isEmpty()) {
            overseasOfflineAdvertMapper.deleteByIds(removed);
        }
        log.info("有米离线广告同步完成 batch:{}, 新增:{}, 更新:{}, 删除:{}", dto.getBatchId(), added, updated, removed.size());
    }

    /**
     * The Youmi offers of one request as one whole batch of adverts.
     */
    @Override
    public OverseasOfflineAdSyncDto offer(MultiValueMap<String, String> params) {
        YouMiConfig config = offlineConfig.getYouMiConfig();
        Request request = Request.builder()
                .app_id(param(params, "app_id", config.getApp_id()))
                .page_size(NumberUtils.toInt(param(params, "page_size", null), config.getPage_size()))
                .page(NumberUtils.toInt(param(params, "page", null), 1))
                .payout_type(param(params, "payout_type", config.getPayout_type()))
                .os(param(params, "os", config.getOs()))
                .country(param(params, "country", config.getCountry()))
                .offer_ids(param(params, "offer_ids", config.getOffer_ids()))
                .build();
        UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(config.getApiUrl());
        JSONObject query = (JSONObject) JSON.toJSON(request);
        query.forEach((k, v) -> {
            if (v != null) {
                uri.queryParam(k, v);
            }
        });
        String body = restTemplate.getForObject(uri.encode().build().toUri(), String.class);
        JSONObject json = body == null ? new JSONObject() : JSON.parseObject(body);
        JSONArray offers = json.containsKey("offers") ? json.getJSONArray("offers") : json.getJSONArray("data");
        List<OverseasOfflineAdvert> adverts = new ArrayList<>();
        if (offers != null) {
            for (Offer offer : offers.toJavaList(Offer.class)) {
                if (StringUtils.isNotBlank(offer.getId())) {
                    adverts.add(toAdvert(offer));
                }
            }
        }
        return OverseasOfflineAdSyncDto.builder()
                .batchId(System.currentTimeMillis())
                .part(false)
                .total(adverts.size())
                .data(adverts)
                .build();
    }

    private static OverseasOfflineAdvert toAdvert(Offer offer) {
        return OverseasOfflineAdvert.builder()
                .offerId(offer.getId())
                .offerSource(YOUMI_SOURCE)
                .dailyCap(offer.getCap())
                .payPrice(NumberUtils.isCreatable(offer.getPayout()) ? new BigDecimal(offer.getPayout()) : null)
                .iconMaterial(Constants.getIcon(offer.getIcon_url()))
                .imageMaterial(Constants.getCreative(offer.getCreative()))
                .videoMaterial(Constants.getVideo(offer.getVideo()))
                .build();
    }

    private static String param(MultiValueMap<String, String> params, String name, String defaultValue) {
        String value = params == null ? null : params.getFirst(name);
        return StringUtils.isNotBlank(value) ? value : defaultValue;
    }
}
