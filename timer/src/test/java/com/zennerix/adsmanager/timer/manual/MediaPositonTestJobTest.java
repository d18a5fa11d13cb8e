/*
 * Sets up one running test (state 1) on a fresh position whose ticket_id column lists three
 * tickets, separated by commas. The tickets get close thresholds in AD:TICKET:ALL and test clicks
 * in the position's click hash. The route is then called, and both Redis and the database are
 * checked. The three tickets cover reaching the threshold exactly, staying one short, and having
 * no threshold at all.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsmanager.timer.media.MediaPositonTestJob;

import org.junit.jupiter.api.Test;
import org.springframework.scheduling.annotation.Scheduled;
import redis.clients.jedis.Jedis;

/**
 * /updateMediaTestWeight: a ticket of a running position test whose test clicks reached its close
 * threshold leaves the test; its weight on the position goes back to 100 (1.0 in Redis) and its
 * test clicks are cleared.
 */
class MediaPositonTestJobTest extends TimerJobTest {

    @Test
    void ticketsAtTheirCloseThresholdLeaveTheTest() throws Exception {
        // The route /updateMediaTestWeight runs the method updateWeight, scheduled every ten
        // minutes.
        assertThat(MediaPositonTestJob.class.getMethod("updateWeight").getAnnotation(Scheduled.class).cron())
                .isEqualTo("0 */10 * * * *");
        String position = "mt" + newId() + "-1";
        String reached = String.valueOf(newId()), below = String.valueOf(newId()), noThreshold = String.valueOf(newId());
        long test = newId();
        jdbc.update("INSERT INTO ad_media_test (id, position_id, ticket_id, state, count) VALUES (?, ?, ?, 1, 1000)",
                test, position, reached + "," + below + "," + noThreshold);
        String clicks = "AD:COUNTER:POSITION_TEST:CLICK:" + position, weights = "AD:WEIGHT:POSITION_TICKET:" + position;
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.hset("AD:TICKET:ALL", reached, "{\"id\":" + reached + ",\"closeThreshold\":40}");
            jedis.hset("AD:TICKET:ALL", below, "{\"id\":" + below + ",\"closeThreshold\":40}");
            jedis.hset("AD:TICKET:ALL", noThreshold, "{\"id\":" + noThreshold + "}");
            // 40 clicks against a threshold of 40 leaves the test, so equality counts; 39 stays;
            // 500 without closeThreshold also stays, so a missing threshold never closes a ticket.
            jedis.hset(clicks, Map.of(reached, "40", below, "39", noThreshold, "500"));

            assertThat(http.getForObject("/common/adsmanager/timer/updateMediaTestWeight", String.class)).contains("\"successed\":true");

            assertThat(jedis.hkeys(clicks)).containsExactlyInAnyOrder(below, noThreshold);
            // containsOnly: the weight hash gains only the leaving ticket, at "1.0", which is 100
            // / 100.
            assertThat(jedis.hgetAll(weights)).containsOnly(Map.entry(reached, "1.0"));
            jedis.hdel("AD:TICKET:ALL", reached, below, noThreshold);
            jedis.del(clicks, weights);
        }
        // The leaving ticket is cut out of the list, which keeps the order of the rest, and the
        // row is marked as changed by system.
        assertThat(jdbc.queryForMap("SELECT ticket_id, modify_user FROM ad_media_test WHERE id = ?", test))
                .containsEntry("ticket_id", below + "," + noThreshold).containsEntry("modify_user", "system");
        // A database weight row with intervention_factor 100 is written for the leaving ticket
        // only.
        assertThat(jdbc.queryForList("SELECT CONCAT(ticket_id, ':', intervention_factor) FROM ad_ticket_position_weight "
                + "WHERE position_id = ?", String.class, position)).containsExactly(reached + ":100");
    }
}
