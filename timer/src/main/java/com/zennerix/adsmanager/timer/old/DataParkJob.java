/*
 * Two schedules share one source and one sink. Each reads the whole ticket map from
 * ProdPullerIntegration, builds one row per ticket, and passes the list to send. send posts the
 * list as JSON to a datapark path along with a parameter map and logs the result. saveTicketTask
 * runs daily at 00:20 with fixed ticket fields, and saveTicketCountForHour runs at minute 5 of
 * every hour with three counters per ticket. send catches every exception, so a failed post only
 * leaves a log line.
 */
package com.zennerix.adsmanager.timer.old;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;
import com.zennerix.adsprod.facade.ticket.Ticket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Hands ticket data to datapark (datapark.url): the tickets in delivery as datapark's statistics
 * tasks, and each hour the tickets' counts of the day so far (views, clicks, consumption) from the
 * delivery cache.
 */
@Component
public class DataParkJob {
    private static final Logger log = LoggerFactory.getLogger(DataParkJob.class);

    /**
     * Day key for the counter lookups and the datetime parameter: four-digit year, then two-digit
     * month and day, with no separators.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Saves every ticket in delivery as a datapark task (id, type, status, domain).
     */
    @Scheduled(cron = "0 20 0 * * *")
    public void saveTicketTask() {
        Map<String, Ticket> tickets = prodPullerIntegration.fetchTicketAll();
        if (tickets == null || tickets.isEmpty()) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ticketId", ticket.getId());
            row.put("type", ticket.getType());
            row.put("status", ticket.getStatus());
            row.put("domainCode", ticket.getDomainCode());
            rows.add(row);
        }
        send("/ticket/task/save", new HashMap<>(), rows);
    }

    /**
     * Saves the counts of the day so far of every ticket in delivery, for the current hour.
     */
    @Scheduled(cron = "0 5 * * * *")
    public void saveTicketCountForHour() {
        Map<String, Ticket> tickets = prodPullerIntegration.fetchTicketAll();
        if (tickets == null || tickets.isEmpty()) {
            return;
        }
        // now is read once, so day and hour always describe the same instant; a run at 00:05 sends
        // hour 0 with the new day.
        LocalDateTime now = LocalDateTime.now();
        String day = DAY.format(now);
        List<Map<String, Object>> rows = new ArrayList<>();
        // Three calls per ticket, one per counter, so 1000 tickets cost 3000 ProdPullerIntegration
        // calls in one run.
        for (String ticketId : tickets.keySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ticketId", ticketId);
            row.put("openPv", prodPullerIntegration.fetchOpenPvCount(ticketId, day));
            row.put("clickPv", prodPullerIntegration.fetchClikePvCount(ticketId, day));
            row.put("consume", prodPullerIntegration.fetchBudgetOfDailyCount(ticketId, day));
            rows.add(row);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("datetime", day);
        params.put("hour", now.getHour());
        send("/ticket/count/hour/save", params, rows);
    }

    /**
     * Logs rather than rethrows, so the scheduled caller never sees a failure. The row count is
     * logged either way.
     */
    private void send(String path, Map<String, Object> params, List<Map<String, Object>> rows) {
        try {
            String result = restTemplateClient.postJson(dataparkUrl + path, params, JSON.toJSONBytes(rows));
            log.info("datapark保存 {} {}条: {}", path, rows.size(), result);
        } catch (Exception e) {
            log.error("datapark保存失败 {} {}条", path, rows.size(), e);
        }
    }
}
