/*
 * Once a day at 00:40, fetches the advertisers from AdShopIntegration and loads the tickets of all
 * their ids in one mapper query. It groups the ticket ids by advertiser and posts one JSON array
 * of rows to datapark's /advertiser/ticket/save. Advertisers without an id are left out of both
 * the query and the rows. An exception from any step ends the run with nothing sent.
 */
package com.zennerix.adsmanager.timer.old;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Hands the advertisers and their tickets to datapark (datapark.url), so its reports know each
 * ticket's advertiser: one row per advertiser with its account data and ticket ids.
 */
@Component
public class AdvertiserJob {
    private static final Logger log = LoggerFactory.getLogger(AdvertiserJob.class);

    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private RestTemplateClient restTemplateClient;

    @Scheduled(cron = "0 40 0 * * *")
    public void saveAdvertiserAndTicket() throws Exception {
        List<AdvertiserDto> advertisers = adShopIntegration.getAdShopList(null);
        if (CollectionUtils.isEmpty(advertisers)) {
            return;
        }
        List<Long> advertiserIds = advertisers.stream().filter(a -> a.getId() != null)
                .map(a -> a.getId().longValue()).collect(Collectors.toList());
        List<AdTicket> tickets = adTicketMapper.findTicketsByAdvertiserIds(advertiserIds);
        Map<Long, List<Long>> ticketIdsByAdvertiser = new HashMap<>();
        if (tickets != null) {
            for (AdTicket ticket : tickets) {
                // Tickets are grouped by their advertiser field. A ticket whose advertiser is null
                // lands under the null key, which no row looks up.
                ticketIdsByAdvertiser.computeIfAbsent(ticket.getAdvertiser(), k -> new ArrayList<>()).add(ticket.getId());
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AdvertiserDto advertiser : advertisers) {
            if (advertiser.getId() == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("advertiserId", advertiser.getId());
            row.put("company", advertiser.getCompany());
            row.put("accountType", advertiser.getAccountType());
            row.put("ae", advertiser.getAe());
            row.put("sale", advertiser.getSale());
            // The key is made a Long with longValue because the map's keys are Long. A boxed
            // Integer never equals a Long, so an unconverted key of another boxed type would
            // always miss. An advertiser with no tickets gets an empty list, not null.
            row.put("ticketIds", ticketIdsByAdvertiser.getOrDefault(advertiser.getId().longValue(), new ArrayList<>()));
            rows.add(row);
        }
        // Sent as a single request with null params. The LinkedHashMap rows keep their field order
        // in the JSON.
        String result = restTemplateClient.postJson(dataparkUrl + "/advertiser/ticket/save", null, JSON.toJSONBytes(rows));
        log.info("广告主及广告券同步datapark {}条: {}", rows.size(), result);
    }
}
