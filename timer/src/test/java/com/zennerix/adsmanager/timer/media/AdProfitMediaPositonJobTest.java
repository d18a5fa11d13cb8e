/*
 * Checks the nightly profit jobs that write yesterday's rows: the summary, one row per media app,
 * one row per position, and the later cheat update. Each test first reads the job method's cron
 * from its @Scheduled annotation. It then seeds the counts through standin and the local profit
 * rows for day and dayBefore, and triggers the job through its /test route. Finally it reads back
 * the tbl_ad_profit_* rows for day.
 */
package com.zennerix.adsmanager.timer.media;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.util.DateUtil;

import org.junit.jupiter.api.Test;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * The nightly profit rows of the day before: summary, media and positions, and the cheat update,
 * through their /test routes.
 */
class AdProfitMediaPositonJobTest extends TimerJobTest {

    /**
     * Yesterday as an 8-character date, the day the jobs work on.
     */
    private final String day = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));

    /**
     * Two days ago, the day whose profit and UV give the yester ARPU values.
     */
    private final String dayBefore = DateUtil.dateTo8String(DateUtil.increaseDate(new Date(), -2));

    @Test
    void saveProfitAllMsgAddsTheDaysSummary() throws Exception {
        assertThat(cron("saveProfitAllMsg")).isEqualTo("0 0 1 * * *");
        // A new summary starts with all three statuses at 0; comparing counts before and after
        // allows for rows left by other runs.
        String newSummaries = "SELECT COUNT(*) FROM tbl_ad_profit_all WHERE datetime = ? AND status = 0 AND media_status = 0 "
                + "AND position_status = 0";
        Integer before = jdbc.queryForObject(newSummaries, Integer.class, day);

        http.getForEntity("/test/saveProfitAllMsg", String.class);

        assertThat(jdbc.queryForObject(newSummaries, Integer.class, day)).isEqualTo(before + 1);
    }

    @Test
    void saveMediaAddsARowPerActiveAppWithTheArpuOfTheDayBefore() throws Exception {
        assertThat(cron("saveMediaProfitMsg")).isEqualTo("0 10 3 * * *");
        String app = "app" + newId();
        String fewUv = "app" + newId();
        // app has 200 UV yesterday and 100 the day before; fewUv has only 10 UV yesterday and is
        // expected to get no row.
        standin.update("INSERT INTO app_count (datetime, appKey, indexUv) VALUES (?, ?, 200), (?, ?, 10), (?, ?, 100)",
                day, app, day, fewUv, dayBefore, app);
        jdbc.update("INSERT INTO tbl_ad_profit_media (app_id, datetime, profit_actual, profit_predict) VALUES (?, ?, 50000, 40000)",
                app, dayBefore);

        http.getForEntity("/test/saveMedia", String.class);

        // 50 and 40 yuan over the 100 UV of the day before
        Map<String, Object> row = jdbc.queryForMap("SELECT yester_actual_arpu, yester_predict_arpu, is_upload FROM "
                + "tbl_ad_profit_media WHERE app_id = ? AND datetime = ?", app, day);
        // 50000 over 100 UV comes out as 0.50 and 40000 as 0.40, both at scale 2; a new row has
        // is_upload 0. containsValues does not depend on column order.
        assertThat(row).containsValues(new BigDecimal("0.50"), new BigDecimal("0.40"), (short) 0);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tbl_ad_profit_media WHERE app_id = ?", Integer.class, fewUv))
                .isZero();
    }

    @Test
    void positionProfitRowsCarryArpuCheatAndSafeRatesAndTheCheatIsUpdated() throws Exception {
        assertThat(cron("savePositionProfitMsg")).isEqualTo("0 0 4 * * *");
        String app = "app" + newId();
        // ad-1 has 300 UV yesterday and 100 the day before; ad-2 has 0 UV yesterday.
        standin.update("INSERT INTO app_business_count (datetime, appKey, business, indexUv) VALUES (?, ?, 'ad-1', 300), "
                + "(?, ?, 'ad-2', 0), (?, ?, 'ad-1', 100)", day, app, day, app, dayBefore, app);
        // The day before's profit of 20000 over ad-1's 100 UV of that day gives the 0.20 ARPU.
        jdbc.update("INSERT INTO tbl_ad_profit_position (app_id, position_id, datetime, profit_actual) VALUES (?, ?, ?, 20000)",
                app, app + "-1", dayBefore);
        // Two invalid-consume rows for ad-1, which add up to a profit_cheat of 42.
        jdbc.update("INSERT INTO rpt_app_invalid_certificate_d_stat (datetime, app_key, business, consume) "
                + "VALUES (?, ?, 'ad-1', 30), (?, ?, 'ad-1', 12)", day, app, day, app);
        // These two ab rates come back as safe_rate1 and safe_rate2.
        jdbc.update("INSERT INTO odps_app_business_ab_stat (app_key, business, open_ab_rate2, click_ab_rate2, day_time) "
                + "VALUES (?, 'ad-1', 0.1234, 0.0567, ?)", app, day);

        http.getForEntity("/test/testPosition", String.class);

        Map<String, Object> row = jdbc.queryForMap("SELECT profit_cheat, yester_actual_arpu, safe_rate1, safe_rate2 FROM "
                + "tbl_ad_profit_position WHERE position_id = ? AND datetime = ?", app + "-1", day);
        assertThat(row).containsValues(42, new BigDecimal("0.20"), new BigDecimal("0.1234"),
                new BigDecimal("0.0567"));
        // Only the ad-1 position gets a row; ad-2, with 0 UV, gets none.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tbl_ad_profit_position WHERE app_id = ? AND datetime = ?",
                Integer.class, app, day)).isEqualTo(1);

        // A further 8 added after the row exists; the update must recompute the sum to 30 + 12 + 8
        // = 50.
        jdbc.update("INSERT INTO rpt_app_invalid_certificate_d_stat (datetime, app_key, business, consume) VALUES (?, ?, 'ad-1', 8)",
                day, app);
        http.getForEntity("/test/updateprofitCheat?datetime=" + day, String.class);

        assertThat(jdbc.queryForObject("SELECT profit_cheat FROM tbl_ad_profit_position WHERE position_id = ? AND datetime = ?",
                Integer.class, app + "-1", day)).isEqualTo(50);
    }

    /**
     * getMethod finds only public methods, and it throws if the job method was renamed or removed.
     */
    private static String cron(String method) throws Exception {
        return AdProfitMediaPositonJob.class.getMethod(method).getAnnotation(Scheduled.class).cron();
    }
}
