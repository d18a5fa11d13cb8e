// Stand-in server (not the real thing): datapark's income hand-over.
package com.zennerix.standin;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The income of a day's tickets handed to datapark (DataparkIncomeIntergration), kept in
 * received_request and accepted.
 */
@RestController
public class DataparkIncomeStandin {

    @Autowired
    private Received received;

    /** dealTicketCash: the per ticket, app and position income as a form. */
    @PostMapping("/income/ticket")
    public Map<String, Object> ticketIncome(HttpServletRequest request, @RequestBody String body) {
        received.keep(request, body);
        return Rows.ok(null);
    }
}
