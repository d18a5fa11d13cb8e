/*
 * Inserts three weight rows on one fresh position, with stop times 14 hours back, 1 hour back and
 * null. The rows are mirrored as fields of the position's Redis hash, and the route is called.
 * Each row's status and the hash fields that remain are then checked. The recent and open rows are
 * the controls.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.sql.Timestamp;

import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/**
 * /closePositionWeight: weights whose stop time lies more than 13 hours back are set to -1 and leave
 * the position's weight hash; later ones and those without a stop time stay.
 */
class PositionWeightJobTest extends TimerJobTest {

    @Test
    void expiredWeightsAreClosedAndLeaveTheHash() {
        String position = "pw" + newId() + "-1";
        long expired = newId(), recent = newId(), open = newId();
        long now = System.currentTimeMillis();
        // 14 hours lies one hour past the 13-hour cut; the 1-hour row lies well inside it.
        long expiredId = weight(expired, position, new Timestamp(now - 14 * 3600_000L));
        long recentId = weight(recent, position, new Timestamp(now - 3600_000L));
        long openId = weight(open, position, null);
        String key = "AD:POSITION:TICKET:WEIGHT:NEW:" + position;
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.hset(key, String.valueOf(expired), "1.5");
            jedis.hset(key, String.valueOf(recent), "1.2");
            jedis.hset(key, String.valueOf(open), "1.1");

            assertThat(http.getForObject("/common/adsmanager/timer/closePositionWeight", String.class)).contains("\"successed\":true");

            // -1 marks a closed row; 1 is the value every row was inserted with, so unchanged rows
            // keep it.
            assertThat(status(expiredId)).isEqualTo(-1);
            assertThat(status(recentId)).isEqualTo(1);
            assertThat(status(openId)).isEqualTo(1);
            // Only the expired ticket's field leaves the hash; the key is then deleted so later
            // runs start empty.
            assertThat(jedis.hkeys(key)).containsExactlyInAnyOrder(String.valueOf(recent), String.valueOf(open));
            jedis.del(key);
        }
    }

    private long weight(long ticketId, String position, Timestamp stopTime) {
        long id = newId();
        // position_code is made unique per row from its id; weight 1.5 and status 1 are the same
        // for all rows.
        jdbc.update("INSERT INTO ad_ticket_position_weight_new (id, ticket_id, position_id, position_code, weight, stop_time, status) "
                + "VALUES (?, ?, ?, ?, 1.5, ?, 1)", id, ticketId, position, "code" + id, stopTime);
        return id;
    }

    private Integer status(long id) {
        return jdbc.queryForObject("SELECT status FROM ad_ticket_position_weight_new WHERE id = ?", Integer.class, id);
    }
}
