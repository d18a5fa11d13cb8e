// Stand-in server (not the real thing): adsprod's ticket service (TicketService), from the table ticket.
package com.zennerix.standin;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The tickets in delivery that adsprod holds: one row of ticket each; the list columns (oss, tags,
 * onoffs) hold JSON arrays.
 */
@RestController
public class TicketServiceStandin {

    private static final String[] JSON_COLUMNS = {"oss", "tags", "onoffs"};

    @Autowired
    private Rows rows;

    @Autowired
    private ObjectMapper objectMapper;

    @GetMapping("/facade/ticket/getAllTickets")
    public List<Map<String, Object>> getAllTickets() throws IOException {
        List<Map<String, Object>> tickets = rows.from("ticket").sort("id", "asc").list();
        for (Map<String, Object> ticket : tickets) {
            for (String column : JSON_COLUMNS) {
                Object value = ticket.get(column);
                ticket.put(column, value == null ? null : objectMapper.readTree(value.toString()));
            }
        }
        return tickets;
    }
}
