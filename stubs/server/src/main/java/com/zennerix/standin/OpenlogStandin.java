// Stand-in server (not the real thing): the openlog service that hands log records to the
// subscribers of the log SDK, from the table openlog_record.
package com.zennerix.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Log records of a production and its types (mt), each handed to a subscriber once: a record
 * given to a subscriber id is noted in openlog_delivery.
 */
@RestController
public class OpenlogStandin {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /** The records not yet given to this subscriber, oldest first: id, production, mt and fields (a JSON object). */
    @PostMapping("/openlog/pull")
    public List<Map<String, Object>> pull(@RequestParam("subscriberId") String subscriberId,
                                          @RequestParam("production") String production, @RequestParam("mts") List<String> mts) {
        MapSqlParameterSource params = new MapSqlParameterSource("subscriberId", subscriberId)
                .addValue("production", production).addValue("mts", mts);
        List<Map<String, Object>> records = jdbc.queryForList("SELECT id, production, mt, fields FROM openlog_record r"
                + " WHERE production = :production AND mt IN (:mts) AND NOT EXISTS (SELECT 1 FROM openlog_delivery d"
                + " WHERE d.subscriber_id = :subscriberId AND d.record_id = r.id) ORDER BY id", params);
        List<Map<String, Object>> handed = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (jdbc.update("INSERT IGNORE INTO openlog_delivery (subscriber_id, record_id) VALUES (:subscriberId, :recordId)",
                    new MapSqlParameterSource("subscriberId", subscriberId).addValue("recordId", record.get("id"))) == 1) {
                handed.add(record);
            }
        }
        return handed;
    }
}
