/*
 * Seeds three asset counters in the Redis hash and links two of the assets to one ticket. It then
 * calls the job over HTTP and checks the temporary statistics rows per asset and the final
 * statistics row per ticket.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/**
 * /adAssetsStatJob: the 24-hour opens and clicks of each asset (Redis hash AD:COUNTER:ASSETS:24H,
 * "open-click") give the click rate of the assets opened more than 1000 times, kept with their ticket.
 */
class AdAssetsStatJobTest extends TimerJobTest {

    private static final String KEY = "AD:COUNTER:ASSETS:24H";

    @Test
    void assetsOpenedOften() {
        long ticket = newId(), often = newId(), seldom = newId(), noClicks = newId();
        jdbc.update("INSERT INTO ad_ticket_assets_ref (ticket_id, assets_id) VALUES (?, ?), (?, ?)", ticket, often, ticket, seldom);
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // 2500 opens and 30 clicks give 30 / 2500 = 1.2%, stored as "1%". 900 opens is not
            // above 1000, so that asset gets no row. "1200-" has no clicks.
            jedis.hset(KEY, String.valueOf(often), "2500-30");
            jedis.hset(KEY, String.valueOf(seldom), "900-50");
            jedis.hset(KEY, String.valueOf(noClicks), "1200-");

            assertThat(http.getForObject("/common/adsmanager/timer/adAssetsStatJob", String.class)).contains("\"successed\":true");

            // Removed right after the call so the shared Redis hash does not carry these fields
            // into other tests.
            jedis.hdel(KEY, String.valueOf(often), String.valueOf(seldom), String.valueOf(noClicks));
        }
        assertThat(jdbc.queryForList("SELECT actual_click_rate FROM ad_assets_tmp_statistics WHERE assets_id IN (?, ?)",
                String.class, often, seldom)).containsExactly("1%");
        // no clicks after the dash count as 0
        assertThat(jdbc.queryForList("SELECT actual_click_rate FROM ad_assets_tmp_statistics WHERE assets_id = ?",
                String.class, noClicks)).containsExactly("0%");
        List<Map<String, Object>> rows = jdbc.queryForList(
                "SELECT assets_id, actual_click_rate FROM ad_assets_statistics WHERE ticket_id = ?", ticket);
        // Only the often-opened asset appears. seldom is linked to the ticket but filtered out,
        // and noClicks has no ticket link.
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0)).containsEntry("assets_id", often).containsEntry("actual_click_rate", "1%");
    }
}
