// Stand-in server (not the real thing): adsprod's position-group budgets (PositionGroupService).
package com.zennerix.standin;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * A ticket's spending of today in each of its position groups, in li, summed from the rows of
 * position_group_budget.
 */
@RestController
public class PositionGroupServiceStandin {

    @Autowired
    private JdbcTemplate jdbc;

    /** Group id -> spent today. */
    @GetMapping("/facade/positionGroup/getBudgetOfToday")
    public Map<String, Long> getBudgetOfToday(@RequestParam("ticketId") Long ticketId) {
        Map<String, Long> budgets = new HashMap<>();
        jdbc.query("SELECT groupId, SUM(budget) FROM position_group_budget WHERE ticketId = ? AND datetime = CURDATE() GROUP BY groupId",
                row -> { budgets.put(row.getString(1), row.getLong(2)); }, ticketId);
        return budgets;
    }
}
