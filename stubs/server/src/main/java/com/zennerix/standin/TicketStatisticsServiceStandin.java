// Stand-in server (not the real thing): adsprod's ticket statistics (TicketStatisticsService).
package com.zennerix.standin;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * A ticket's spending of today, in li, summed from the rows of ticket_budget_hour (one row per
 * ticket, day and hour).
 */
@RestController
public class TicketStatisticsServiceStandin {

    private static final String SPENT_TODAY = "SELECT COALESCE(SUM(budget), 0) FROM ticket_budget_hour"
            + " WHERE ticketId = ? AND datetime = CURDATE()";

    @Autowired
    private JdbcTemplate jdbc;

    @GetMapping("/facade/ticketStatistics/getBudgetOfToday")
    public Long getBudgetOfToday(@RequestParam("ticketId") Long ticketId) {
        return jdbc.queryForObject(SPENT_TODAY, Long.class, ticketId);
    }

    /** Spent today from startHour (inclusive) to endHour (exclusive). */
    @GetMapping("/facade/ticketStatistics/getBudgetOfTimeline")
    public long getBudgetOfTimeline(@RequestParam("ticketId") Long ticketId, @RequestParam("startHour") int startHour,
                                    @RequestParam("endHour") int endHour) {
        return jdbc.queryForObject(SPENT_TODAY + " AND hour >= ? AND hour < ?", Long.class, ticketId, startHour, endHour);
    }
}
