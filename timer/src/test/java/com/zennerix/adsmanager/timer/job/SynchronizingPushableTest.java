/*
 * The static block seeds one changed and one day-old row of each kind in the standin database. It
 * also sets both Redis resume points one second before the change. The test then polls the
 * received_request table until both pushes appear. It checks that only the changed rows were
 * pushed and that each resume point moved to the change time.
 */
package com.zennerix.adsmanager.timer.job;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * The advertiser and position synchronisation that starts with the timer: the ZooKeeper leader
 * pushes what changed since the resume point to adsprod. Runs first, so its input is in place
 * before the context starts.
 */
@Order(1)
class SynchronizingPushableTest extends TimerJobTest {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Truncated to seconds because the resume points are stored as yyyy-MM-dd HH:mm:ss. With
     * milliseconds left in, the expected final resume point could not match.
     */
    private static final LocalDateTime CHANGED = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);

    private static final long ADVERTISER = newId();

    private static final long OLD_ADVERTISER = newId();

    private static final String POSITION = "app" + newId() + "-1";

    private static final String OLD_POSITION = "app" + newId() + "-2";

    static {
        standin.update("INSERT INTO advertiser (id, company, accountType, status, created, updated) VALUES (?, 'changed', 1, 1, ?, ?), (?, 'old', 1, 1, ?, ?)",
                ADVERTISER, CHANGED, CHANGED, OLD_ADVERTISER, CHANGED.minusDays(1), CHANGED.minusDays(1));
        standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, appKey, appEntranceName, createdTime, modifiedTime) VALUES (?, ?, 'app', 'changed', ?, ?), (?, ?, 'app', 'old', ?, ?)",
                newId(), POSITION, CHANGED, CHANGED, newId(), OLD_POSITION, CHANGED.minusDays(1), CHANGED.minusDays(1));
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // One second before CHANGED, so the changed rows fall after the resume point and the
            // day-old rows fall before it.
            jedis.set("advertiser:sync:last:time", CHANGED.minusSeconds(1).format(DATE_TIME));
            jedis.set("position:sync:last:time", CHANGED.minusSeconds(1).format(DATE_TIME));
        }
    }

    @Test
    void theLeaderPushesAdvertisersAndPositionsChangedSinceTheResumePoint() throws Exception {
        // Polls at most 600 times with 100 ms sleeps, about 60 seconds, and stops once both pushes
        // are present. The assertions below fail if they never come.
        for (int i = 0; i < 600 && (advertiserPushes(ADVERTISER).isEmpty() || positionPushes(POSITION).isEmpty()); i++) {
            Thread.sleep(100);
        }
        assertThat(advertiserPushes(ADVERTISER)).singleElement().asString().contains("\"company\":\"changed\"");
        assertThat(positionPushes(POSITION)).singleElement().asString().contains("\"appEntranceName\":\"changed\"");
        assertThat(advertiserPushes(OLD_ADVERTISER)).isEmpty();
        assertThat(positionPushes(OLD_POSITION)).isEmpty();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            assertThat(jedis.get("advertiser:sync:last:time")).isEqualTo(CHANGED.format(DATE_TIME));
            assertThat(jedis.get("position:sync:last:time")).isEqualTo(CHANGED.format(DATE_TIME));
        }
    }

    private List<String> advertiserPushes(long id) {
        // The trailing comma keeps id 12 from matching a body that contains "id":123.
        return pushed("ADVERTISER", "\"id\":" + id + ",");
    }

    private List<String> positionPushes(String positionId) {
        // The quotes keep app5-1 from matching app5-10.
        return pushed("MEDIA_POSITION", "\"" + positionId + "\"");
    }

    private List<String> pushed(String serviceName, String text) {
        return standin.queryForList("SELECT body FROM received_request WHERE route = ? AND body LIKE ?", String.class,
                "/push/" + serviceName, "%" + text + "%");
    }
}
