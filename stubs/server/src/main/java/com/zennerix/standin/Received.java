// Stand-in server (not the real thing): keeps what the programs send, so a run can see it.
package com.zennerix.standin;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The table received_request: route, query string, body and time of each request kept.
 */
@Component
public class Received {

    @Autowired
    private JdbcTemplate jdbc;

    public void keep(HttpServletRequest request, String body) {
        jdbc.update("INSERT INTO received_request (route, query, body, created) VALUES (?, ?, ?, NOW(3))",
                request.getRequestURI(), request.getQueryString(), body);
    }
}
