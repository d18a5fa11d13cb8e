/*
 * Fetches Youmi offers page by page over HTTP, turns each offer into an OverseasOfflineAdvert and
 * publishes each non-empty page as an application event. pushOfflineAd drives the loop and calls
 * offer once per page, each time with a copy of the caller's parameters in which only the page
 * number changes. offer builds the request from those parameters, using OfflineConfig's Youmi
 * settings as defaults, and maps the response through toAdvert. Every part of one run carries the
 * same batch id, the part flag and the wait time. setApplicationContext has to have run before
 * pushOfflineAd, because publishing goes through the stored context.
 */
package com.zennerix.adsmanager.timer.cashcat.youmi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.model.dao.overseas.OverseasOfflineAdvert;
import com.zennerix.adsmanager.model.dto.overseas.OverseasOfflineAdSyncDto;
import com.zennerix.adsmanager.model.enums.OverseasOfflineAdSourceEnum;
import com.zennerix.adsmanager.model.enums.OverseasOfflineAdStatusEnum;
import com.zennerix.adsmanager.model.enums.OverseasOfflinePayTypeEnum;
import com.zennerix.adsmanager.timer.cashcat.OfflineAdPush;
import com.zennerix.adsmanager.timer.cashcat.OfflineApiService;
import com.zennerix.adsmanager.timer.cashcat.OfflineConfig;
import com.zennerix.warcar.utils.JsonHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Youmi offline ads: pages through the offers of the Youmi offline API (youMiConfig.apiUrl) and
 * publishes each page as one part of a batch (OverseasOfflineAdSyncDto); OverseasOfflineAdSyncListener
 * keeps the whole batch as this source's overseas offline adverts.
 */
@Service
@EnableConfigurationProperties(OfflineConfig.class)
public class YouMiService implements OfflineAdPush, OfflineApiService {
    private static final Logger log = LoggerFactory.getLogger(YouMiService.class);

    /** how long the listener waits for the rest of a batch, in milliseconds */
    private static final long BATCH_WAIT_MILLIS = 30 * 60 * 1000L;

    @Autowired
    private OfflineConfig offlineConfig;

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * Set only through setApplicationContext and null until then.
     */
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Publishes every page of offers (request parameters override the configured filters) as a
     * part of one batch.
     */
    @Override
    public void pushOfflineAd(MultiValueMap<String, String> params) {
        // The start time in milliseconds, shared by every part published in this run.
        long batchId = System.currentTimeMillis();
        // The first page comes from the request's page parameter; a missing, blank or non-numeric
        // value gives 1.
        int page = NumberUtils.toInt(param(params, "page", null), 1);
        int published = 0;
        OverseasOfflineAdSyncDto part;
        do {
            // A fresh copy is made per page, so setting page never changes the caller's map and
            // each request keeps the caller's other filters.
            MultiValueMap<String, String> pageParams = new LinkedMultiValueMap<>();
            if (params != null) {
                pageParams.putAll(params);
            }
            // set replaces any page value the caller gave, and the counter then moves on to the
            // next page.
            pageParams.set("page", String.valueOf(page++));
            part = offer(pageParams);
            // An empty page ends the run even before total is reached; this includes a page whose
            // offers all lacked an id, since offer drops those.
            if (CollectionUtils.isEmpty(part.getData())) {
                break;
            }
            part.setBatchId(batchId);
            part.setPart(true);
            part.setTime(BATCH_WAIT_MILLIS);
            applicationContext.publishEvent(part);
            // Counts only the adverts that offer kept.
            published += part.getData().size();
        } while (published < part.getTotal());
        log.info("有米离线广告推送完成 batch:{}, 条数:{}", batchId, published);
    }

    /**
     * One page of Youmi offers as adverts; total is the number of offers of all pages.
     */
    @Override
    public OverseasOfflineAdSyncDto offer(MultiValueMap<String, String> params) {
        YouMiConfig config = offlineConfig.getYouMiConfig();
        // Each request field takes the caller's non-blank value, else the configured one; a
        // page_size that is not a number falls back to the configured size, and page falls back to
        // 1.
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
        // The request as a JSON object with one entry per property; entries whose value is null
        // add no query parameter, so unset filters stay out of the URL.
        JSONObject query = (JSONObject) JSON.toJSON(request);
        query.forEach((k, v) -> {
            if (v != null) {
                uri.queryParam(k, v);
            }
        });
        // A null body is treated as an empty response, giving no offers and, through the fallback
        // below, a total of 0, which ends pushOfflineAd's loop.
        String body = restTemplate.getForObject(uri.encode().build().toUri(), String.class);
        JSONObject json = body == null ? new JSONObject() : JSON.parseObject(body);
        JSONArray offers = json.getJSONArray("offers");
        List<OverseasOfflineAdvert> adverts = new ArrayList<>();
        if (offers != null) {
            for (Offer offer : offers.toJavaList(Offer.class)) {
                // Offers without an id are skipped, since the id becomes offerId.
                if (StringUtils.isNotBlank(offer.getId())) {
                    adverts.add(toAdvert(offer));
                }
            }
        }
        // When the response has no total, the size of this page stands in for it, so pushOfflineAd
        // stops after one page: 40 kept offers give total 40, and published reaches 40 at once.
        return OverseasOfflineAdSyncDto.builder()
                .total(json.getInteger("total") == null ? adverts.size() : json.getInteger("total"))
                .data(adverts)
                .build();
    }

    /**
     * Every advert gets the Youmi source and the online status. Optional numbers are parsed only
     * when well formed: size "2048" gives appSize 2048 while "20MB" gives null, and payout "0.35"
     * gives payPrice 0.35 while a blank payout gives null. List fields are stored as JSON text,
     * and taskDesc takes only the English text of the user task description.
     */
    private static OverseasOfflineAdvert toAdvert(Offer offer) {
        return OverseasOfflineAdvert.builder()
                .offerId(offer.getId())
                .offerSource(OverseasOfflineAdSourceEnum.YOU_MI.getCode())
                .offerStatus(OverseasOfflineAdStatusEnum.ONLINE.getCode())
                .offerName(offer.getName())
                .offerDesc(offer.getAdtxt())
                .offerCategory(offer.getCategory())
                .offerCountry(jsonList(offer.getCountry()))
                .appPackageName(offer.getPkg())
                .appSize(NumberUtils.isDigits(offer.getSize()) ? Integer.valueOf(offer.getSize()) : null)
                .appRate(offer.getStore_rating())
                .appLabel(jsonList(offer.getStore_label()))
                .kpi(offer.getKpi())
                .dailyCap(offer.getCap())
                .payPrice(NumberUtils.isCreatable(offer.getPayout()) ? new BigDecimal(offer.getPayout()) : null)
                .payType(OverseasOfflinePayTypeEnum.getEnumByCodeStr(offer.getPayout_type()).getCode())
                .trackingLink(offer.getTrackinglink())
                .trackingLinkParameter(Constants.getTrackingLinkParameter(offer.getMandatory_device()))
                .trafficSource(Constants.getTrafficSource(offer.getTraffic(), offer.getStream_type()))
                .targetPlatform(jsonList(offer.getOs()))
                .targetCarries(jsonList(offer.getCarrier()))
                .minVersion(offer.getOs_version())
                .previewUrl(offer.getPreview_url())
                .conversionFlow(offer.getConversion_flow_description())
                .taskDesc(offer.getTask_description_for_user() == null ? null : offer.getTask_description_for_user().getEn())
                .iconMaterial(Constants.getIcon(offer.getIcon_url()))
                .imageMaterial(Constants.getCreative(offer.getCreative()))
                .videoMaterial(Constants.getVideo(offer.getVideo()))
                .build();
    }

    /**
     * A null or empty list becomes null rather than "[]"; a list of US and GB becomes the JSON
     * array text of those two codes.
     */
    private static String jsonList(List<String> values) {
        return CollectionUtils.isEmpty(values) ? null : JsonHelper.convert(values);
    }

    /**
     * Blank caller values count as missing, so country=" " falls back to the configured country.
     */
    private static String param(MultiValueMap<String, String> params, String name, String defaultValue) {
        String value = params == null ? null : params.getFirst(name);
        return StringUtils.isNotBlank(value) ? value : defaultValue;
    }
}
