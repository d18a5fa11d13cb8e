/*
 * Writes a ticket and its creatives into the program's database and Bidded log lines into
 * openlog_record in the standin database, then checks what CreativeStatusRejectingLogSubscriber
 * made of them. Log intake is asynchronous, so the test first polls Redis for the field of the
 * last log before calling handleCreativeAdxStatus by hand. It then reads adx_audit_status for each
 * creative and polls the standin database for the ticket pushed on route /push/TICKET, parsing its
 * JSON body.
 */
package com.zennerix.adsmanager.monitor.openlog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.monitor.MonitorJobTest;
import com.zennerix.adsmanager.openlog.CreativeStatusRejectingLogSubscriber;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

import redis.clients.jedis.Jedis;

/**
 * The Bidded logs that the stand-in's openlog keeps reach the subscriber: a QTT creative that the
 * audit filtered is rejected and its ticket pushed to adsprod; other QTT failures land in the
 * Redis hash; logs of other exchanges change nothing.
 */
class CreativeStatusRejectingLogSubscriberTest extends MonitorJobTest {

    /**
     * This is the Redis hash where failures other than the audit filter land, keyed by
     * <adid>-<createid>.
     */
    private static final String HASH = "AD:PANGU:QTT:BIDDED";

    @Autowired
    private CreativeStatusRejectingLogSubscriber subscriber;

    @Test
    void rejectsFilteredQttCreativesAndKeepsOtherFailures() throws Exception {
        // This pins a fixed delay of 10000 ms between runs; the test still calls the handler
        // itself.
        assertEquals(10_000, CreativeStatusRejectingLogSubscriber.class.getMethod("handleCreativeAdxStatus")
                .getAnnotation(Scheduled.class).fixedDelay());
        long ticket = newId();
        long filtered = newId();
        long otherAdx = newId();
        long lowBid = newId();
        long noPlan = newId();
        // The ticket id comes from newId(), so the pushed request can be found by its ticketid
        // query; the advertiser gets a fresh id of its own.
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type, price, budget_daily) VALUES (?, ?, 13, 1, ?, 1, 100, 5000)",
                ticket, "t" + ticket, newId());
        // Both creatives belong to this ticket and start at adx_audit_status 1, as creative()
        // writes them.
        creative(filtered, ticket);
        creative(otherAdx, ticket);
        // This creative's ticket id is a fresh one with no ad_ticket row.
        creative(noPlan, newId());
        // Exchange 1 with 审核过滤 and adid set to the ticket is expected to end at status 3.
        log("1", filtered, "审核过滤", ticket);
        // a filtered creative's log without a plan id
        standin.update("INSERT INTO openlog_record (production, mt, fields) VALUES ('PANGU', 'Bidded', ?)",
                JSON.toJSONString(Map.of("adxid", "1", "createid", String.valueOf(noPlan), "failreason", "审核过滤")));
        // The same reason on exchange 2 is expected to leave the status at 1.
        log("2", otherAdx, "审核过滤", ticket);
        // A different reason on exchange 1, for an id that has no creative row; it is expected to
        // show up only in the Redis hash.
        log("1", lowBid, "出价过低", ticket);

        // The field is <adid>-<createid>; for example, ticket 5000001 and creative 5000005 give
        // 5000001-5000005.
        String field = ticket + "-" + lowBid;
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // Checks up to 100 times, 100 ms apart (about 10 s), because the log reaches the
            // subscriber asynchronously; waiting for this last-written log also gives the earlier
            // ones time to arrive.
            for (int i = 0; i < 100 && jedis.hget(HASH, field) == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("出价过低", jedis.hget(HASH, field));
        }
        // Runs the status pass now rather than waiting for its schedule.
        subscriber.handleCreativeAdxStatus();

        assertEquals(3, adxAuditStatus(filtered));
        assertEquals(1, adxAuditStatus(otherAdx));
        // This creative is rejected even though its log carried no adid.
        assertEquals(3, adxAuditStatus(noPlan));
        JSONObject pushed = pushedTicket(ticket);
        assertEquals(ticket, pushed.getLongValue("id"));
        // Both creatives of the ticket are pushed, in this order, with the other exchange's
        // creative still at 1.
        assertEquals(List.of(Map.of("id", filtered, "adxAuditStatus", 3), Map.of("id", otherAdx, "adxAuditStatus", 1)),
                pushed.getJSONArray("templateAssets").stream().map(a -> Map.of("id", ((JSONObject) a).getLongValue("id"),
                        "adxAuditStatus", ((JSONObject) a).getIntValue("adxAuditStatus"))).collect(Collectors.toList()));
    }

    private void creative(long id, long ticket) {
        // Every creative starts with status 1 and adx_audit_status 1, so a 3 afterwards can only
        // come from the subscriber.
        jdbc.update("INSERT INTO ad_assets_template_assets (id, ticket_id, assets_name, status, adx_audit_status) VALUES (?, ?, ?, 1, 1)",
                id, ticket, "c" + id);
    }

    /** A Bidded log line of PANGU kept by the stand-in's openlog. */
    private static void log(String adxId, long creativeId, String failReason, long adPlanId) {
        // fastjson writes the map as the JSON fields of a PANGU Bidded record, with all ids as
        // strings.
        standin.update("INSERT INTO openlog_record (production, mt, fields) VALUES ('PANGU', 'Bidded', ?)", JSON.toJSONString(
                Map.of("adxid", adxId, "createid", String.valueOf(creativeId), "failreason", failReason, "adid", String.valueOf(adPlanId))));
    }

    private int adxAuditStatus(long id) {
        return jdbc.queryForObject("SELECT adx_audit_status FROM ad_assets_template_assets WHERE id = ?", Integer.class, id);
    }

    /** The ticket pushed to adsprod (TICKET), once the stand-in has it. */
    private static JSONObject pushedTicket(long ticket) throws InterruptedException {
        List<String> bodies = List.of();
        // Polls up to 100 times at 100 ms, the first at once; if nothing arrives, bodies.get(0)
        // throws and the test fails.
        for (int i = 0; i < 100 && bodies.isEmpty(); i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            // Requests are matched on the route and the exact query ticketid=<id>, so pushes for
            // other tickets are ignored.
            bodies = standin.queryForList("SELECT body FROM received_request WHERE route = '/push/TICKET' AND query = ?",
                    String.class, "ticketid=" + ticket);
        }
        return JSON.parseObject(bodies.get(0));
    }
}
