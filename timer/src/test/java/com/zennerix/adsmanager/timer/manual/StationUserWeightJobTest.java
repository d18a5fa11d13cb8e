/*
 * Creates one ticket tagged with a fresh tag code and two weight plans of coefficient 150 for the
 * same advertiser and tag, each limited to one flow package on its own position. Both plans are
 * cached under the advertiser in PLANS, and the ticket gets a weight in each position's MIF hash.
 * Only the cached weight decides the outcome: 1.50 matches 150 / 100 and 1.20 does not. After the
 * route runs, the alert bodies posted to /robot/send are counted per plan id.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/**
 * /stationUserWeightCheck: each weight plan cached in Redis is checked against its tickets, flow
 * package positions and the cached position weights (coefficient / 100); a mismatch is alerted on
 * DingTalk.
 */
class StationUserWeightJobTest extends TimerJobTest {

    private static final String PLANS = "AD:ADVERTISER:STATION_USER_WEIGHT";

    @Test
    void onlyAMismatchingPlanIsAlerted() {
        long advertiser = newId(), tag = newId() % 100000;
        long ticket = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, advertiser, settle_type, status) VALUES (?, 'cpc', ?, 1, 1)", ticket, advertiser);
        jdbc.update("INSERT INTO ad_ticket_tag_conf (ticket_id, tag_code) VALUES (?, ?)", ticket, String.valueOf(tag));
        String good = "su" + newId() + "-1", bad = "su" + newId() + "-1";
        // The two plans share advertiser, tag and coefficient; only their position differs.
        long goodPlan = plan(advertiser, tag, good), badPlan = plan(advertiser, tag, bad);
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.hset("AD:WEIGHT:POSITION_MIF:" + good, String.valueOf(ticket), "1.50");
            // another ticket's neutral weight on the same position is not the plan's
            jedis.hset("AD:WEIGHT:POSITION_MIF:" + good, String.valueOf(newId()), "1");
            // 1.20 against the expected 1.50 makes this plan mismatch.
            jedis.hset("AD:WEIGHT:POSITION_MIF:" + bad, String.valueOf(ticket), "1.20");
            // Both plans sit in one JSON array under the advertiser's field, so one check run sees
            // both.
            jedis.hset(PLANS, String.valueOf(advertiser), "[" + cached(goodPlan, tag, ticket, good) + ","
                    + cached(badPlan, tag, ticket, bad) + "]");

            assertThat(http.getForObject("/common/adsmanager/timer/stationUserWeightCheck", String.class)).contains("\"successed\":true");

            jedis.hdel(PLANS, String.valueOf(advertiser));
            jedis.del("AD:WEIGHT:POSITION_MIF:" + good, "AD:WEIGHT:POSITION_MIF:" + bad);
        }
        // Exactly one alert for the mismatching plan, carrying the fixed mismatch text.
        assertThat(alerts(badPlan)).hasSize(1).allMatch(body -> body.contains("广告位权重不一致"));
        assertThat(alerts(goodPlan)).isEmpty();
    }

    private long plan(long advertiser, long tag, String position) {
        long flowPackage = newId(), plan = newId();
        jdbc.update("INSERT INTO ad_flow_package (id, package_name, position_id) VALUES (?, 'p', ?)", flowPackage, position);
        jdbc.update("INSERT INTO tbl_station_user_weight (id, advertiser_id, ticket_tag_code, flow_package_ids_str, "
                + "limit_flow_package_flag, weight_coefficient, status) VALUES (?, ?, ?, ?, 1, 150, 1)", plan, advertiser, tag,
                String.valueOf(flowPackage));
        return plan;
    }

    private static String cached(long plan, long tag, long ticket, String position) {
        // ticketIdsStr and positionIdsStr are wrapped in leading and trailing commas, as in
        // ",123,"; limitPositionFlag true matches limit_flow_package_flag 1 in the table.
        return "{\"stationUserWeightId\":" + plan + ",\"ticketTagCode\":" + tag + ",\"ticketIdsStr\":\"," + ticket
                + ",\",\"limitPositionFlag\":true,\"positionIdsStr\":\"," + position + ",\",\"weightCoefficient\":150}";
    }

    private java.util.List<String> alerts(long plan) {
        // Fixed text on both sides of the id keeps plan 12 from matching an alert for plan 123.
        return standin.queryForList("SELECT body FROM received_request WHERE route = '/robot/send' AND body LIKE ?",
                String.class, "%权重ID:" + plan + "检查报警%");
    }
}
