/*
 * Deletes any consume record of yesterday, marks yesterday's profit summary as in, and gives two
 * of one account's three positions a profit. The route is then called twice, and the per-position
 * records, the balance and the single consume record are checked. The second call is what proves
 * the once-a-day rule: a second deduction would leave 65.30 instead of 82.65.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.util.DateUtil;

import org.junit.jupiter.api.Test;

/**
 * /prechargeUpdateJob: yesterday's actual profit of the positions of each pre-charge account is
 * recorded per position and deducted from the balance, once a day.
 */
class PrechargeJobTest extends TimerJobTest {

    /**
     * The day before today, formatted by DateUtil, is the datetime value every row below uses.
     */
    private final String day = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));

    @Test
    void profitOfTheAccountsPositionsIsDeductedOnce() {
        // the day's summary is in, and no consume record of the day yet
        jdbc.update("DELETE FROM precharge_record WHERE datetime = ? AND type = 2 AND record_type = 1", day);
        long summary = newId();
        jdbc.update("INSERT INTO tbl_ad_profit_all (id, datetime, status) VALUES (?, ?, 1)", summary, day);
        String first = "pc" + newId() + "-1", second = "pc" + newId() + "-2", idle = "pc" + newId() + "-3";
        // profit_actual turns into consume at a thousandth, rounded to two places: 12345 / 1000 =
        // 12.345 gives 12.35, and 5000 gives 5.00.
        jdbc.update("INSERT INTO tbl_ad_profit_position (position_id, datetime, profit_actual) VALUES (?, ?, 12345), (?, ?, 5000)",
                first, day, second, day);
        // The position names in the records come from appEntranceName in this table.
        standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, appEntranceName) VALUES (?, ?, 'first'), (?, ?, 'second')",
                newId(), first, newId(), second);
        long account = newId();
        // The idle position has no profit row, so it gets no position record.
        jdbc.update("INSERT INTO precharge_config (id, account_name, balance, positions) VALUES (?, 'media', 100, ?)",
                account, first + "," + second + "," + idle);

        assertThat(http.getForObject("/common/adsmanager/timer/prechargeUpdateJob", String.class)).contains("\"successed\":true");
        assertThat(http.getForObject("/common/adsmanager/timer/prechargeUpdateJob", String.class)).contains("\"successed\":true");

        assertThat(jdbc.queryForList("SELECT CONCAT(position_id, ' ', position_name, ' ', consume) FROM precharge_position_record "
                + "WHERE account_id = ? AND datetime = ? ORDER BY position_id", String.class, account, day))
                .containsExactly(first + " first 12.35", second + " second 5.00");
        // 100 - (12.35 + 5.00) = 82.65.
        assertThat(jdbc.queryForObject("SELECT balance FROM precharge_config WHERE id = ?", BigDecimal.class, account))
                .isEqualByComparingTo("82.65");
        // queryForMap needs exactly one row, so a second consume record from the repeated call
        // would throw here.
        Map<String, Object> record = jdbc.queryForMap("SELECT consume_amount, balance, record_type FROM precharge_record "
                + "WHERE account_id = ? AND datetime = ? AND type = 2", account, day);
        assertThat(record).containsEntry("consume_amount", new BigDecimal("17.35")).containsEntry("balance", new BigDecimal("82.65"));
    }
}
