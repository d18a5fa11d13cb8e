package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDate;
import java.util.List;

import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Test;

/**
 * /openTime: the open windows of yesterday of each ticket of adsprod, from its time rule when its
 * times did not change yesterday, else from the operation logs (the state before yesterday and each
 * change of yesterday at its hour).
 */
class AdTicketOpenTimeJobTest extends TimerJobTest {

    private final LocalDate yesterday = LocalDate.now().minusDays(1);

    @Test
    void windowsOfTheRuleOrOfTheLoggedChanges() {
        long unchanged = ticket("8-12-5,14-18-5");
        long changed = ticket("10-18-5");
        log(changed, yesterday.minusDays(5) + " 09:30:00", "{\"times\":\"8-20-5\"}");
        log(changed, yesterday + " 14:10:00", "{\"name\":\"a\",\"times\":\"10-18-5\"}");
        long twice = ticket("16-18-5");
        log(twice, yesterday.minusDays(5) + " 09:30:00", "{\"times\":\"8-20-5\"}");
        log(twice, yesterday + " 10:05:00", "{\"times\":\"10-20-5\"}");
        log(twice, yesterday + " 14:10:00", "{\"times\":\"10-12-5, 16-18-5\"}");

        assertThat(http.getForObject("/common/adsmanager/timer/openTime", String.class)).contains("\"successed\":true");

        assertThat(windows(unchanged)).containsExactly(yesterday + " 08:00:00-12:00:00", yesterday + " 14:00:00-18:00:00");
        // 8-20 until the change at 14, then 10-18 from 14: 8 to 18
        assertThat(windows(changed)).containsExactly(yesterday + " 08:00:00-18:00:00");
        // 8-20 until 10, 10-20 until 14, then 10-12 and 16-18 (logged with a space after the comma)
        assertThat(windows(twice)).containsExactly(yesterday + " 08:00:00-14:00:00", yesterday + " 16:00:00-18:00:00");
    }

    private long ticket(String times) {
        long id = newId();
        standin.update("INSERT INTO ticket (id, type, status) VALUES (?, 1, 1)", id);
        jdbc.update("INSERT INTO ad_rules (target, target_id, rule_type, rule_value) VALUES (2, ?, 1, ?)", id, times);
        return id;
    }

    private void log(long ticket, String time, String content) {
        standin.update("INSERT INTO log_model (collectionName, adticketId, content, dateTime) VALUES ('logs_adsmanager', ?, ?, ?)",
                String.valueOf(ticket), content, time);
    }

    private List<String> windows(long ticket) {
        return jdbc.queryForList("SELECT CONCAT(start_time, '-', TIME(end_time)) FROM ticket_opening_time WHERE ticket_id = ? "
                + "ORDER BY start_time", String.class, ticket);
    }
}
