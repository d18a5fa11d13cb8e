// Stand-in server (not the real thing): datapark's saves that the timer's DataParkJob and AdvertiserJob post.
package com.zennerix.standin;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Ticket tasks, hourly ticket counts and advertisers with their tickets: each save is kept in
 * received_request and accepted.
 */
@RestController
public class DataparkSaveStandin {

    @Autowired
    private Received received;

    @PostMapping({"/ticket/task/save", "/ticket/count/hour/save", "/advertiser/ticket/save"})
    public Map<String, Object> save(HttpServletRequest request, @RequestBody String body) {
        received.keep(request, body);
        return Rows.ok(true);
    }
}
