/*
 * Puts one ticket into AD:TICKET:ALL with its view, click and budget counters under today's day
 * keys, and calls both routes. It then removes those Redis entries and inspects the newest request
 * recorded per datapark route. The static row helper picks one object out of a JSON array body by
 * a key's value; AdvertiserJobTest uses it as well.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsmanager.timer.old.DataParkJob;

import org.junit.jupiter.api.Test;
import org.springframework.scheduling.annotation.Scheduled;
import redis.clients.jedis.Jedis;

/**
 * /saveTicketTask and /saveTicketCountForHour: the tickets in delivery (Redis hash AD:TICKET:ALL)
 * handed to datapark as tasks, and with their counts of the day so far.
 */
class DataParkJobTest extends TimerJobTest {

    private static final String TICKETS = "AD:TICKET:ALL";

    @Test
    void ticketsAndTheirCountsReachDatapark() throws Exception {
        // Both schedules are read by reflection: the task push at 00:20 daily, the count push at
        // minute 5 of every hour.
        assertThat(DataParkJob.class.getMethod("saveTicketTask").getAnnotation(Scheduled.class).cron()).isEqualTo("0 20 0 * * *");
        assertThat(DataParkJob.class.getMethod("saveTicketCountForHour").getAnnotation(Scheduled.class).cron()).isEqualTo("0 5 * * * *");
        String ticket = String.valueOf(newId());
        // The same yyyyMMdd string names the three counter hashes and is expected at the start of
        // the hour route's query, so both must use today's date.
        String day = DateTimeFormatter.ofPattern("yyyyMMdd").format(LocalDateTime.now());
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.hset(TICKETS, ticket, "{\"id\":" + ticket + ",\"type\":1,\"status\":1,\"domainCode\":\"edu\"}");
            jedis.hset("AD:COUNTER:VIEW:" + day, ticket, "300");
            jedis.hset("AD:COUNTER:CLICK:" + day, ticket, "12");
            jedis.hset("AD:COUNTER:BUDGET:" + day, ticket, "4500");

            assertThat(http.getForObject("/common/adsmanager/timer/saveTicketTask", String.class)).contains("\"successed\":true");
            assertThat(http.getForObject("/common/adsmanager/timer/saveTicketCountForHour", String.class)).contains("\"successed\":true");

            // Cleanup runs inside the try, before the assertions on recorded requests, so a
            // failing check below still leaves Redis clean; a failing HTTP call above skips it.
            jedis.hdel(TICKETS, ticket);
            for (String counter : new String[] {"VIEW", "CLICK", "BUDGET"}) {
                jedis.hdel("AD:COUNTER:" + counter + ":" + day, ticket);
            }
        }
        assertThat(row(last("/ticket/task/save").get("body"), "ticketId", ticket))
                .containsEntry("type", 1).containsEntry("status", 1).containsEntry("domainCode", "edu");
        Map<String, Object> hour = last("/ticket/count/hour/save");
        // doesNotContain("null") catches a day or hour that was never filled into the query.
        assertThat((String) hour.get("query")).startsWith("datetime=" + day + "&hour=").doesNotContain("null");
        // The counters are stored as strings in Redis but are expected as JSON numbers: 300 views,
        // 12 clicks, 4500 budget.
        assertThat(row(hour.get("body"), "ticketId", ticket)).containsEntry("openPv", 300).containsEntry("clickPv", 12)
                .containsEntry("consume", 4500);
    }

    private Map<String, Object> last(String route) {
        return standin.queryForMap("SELECT query, body FROM received_request WHERE route = ? ORDER BY id DESC LIMIT 1", route);
    }

    /** The object of the JSON array body whose key has the value. */
    static JSONObject row(Object body, String key, String value) {
        // Each array element is cast to JSONObject and its key is compared as a string. When
        // nothing matches, an empty object comes back, so a missing row fails later on
        // containsEntry rather than here with a null.
        return JSON.parseArray((String) body).stream().map(o -> (JSONObject) o)
                .filter(o -> value.equals(o.getString(key))).findFirst().orElse(new JSONObject());
    }
}
