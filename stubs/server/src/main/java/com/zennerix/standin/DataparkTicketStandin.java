// Stand-in server (not the real thing): datapark's ticket (certificate) statistics.
package com.zennerix.standin;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Ticket statistics of a day (DataparkTicketPullerIntegration): per ticket from the table
 * ticket_count, per ticket and position from ticket_app_business_count.
 */
@RestController
public class DataparkTicketStandin {

    @Autowired
    private Rows rows;

    private final ObjectMapper json = new ObjectMapper();

    /** Each ticket's statistics of the day, limited to certificateIds (JSON array) when given. */
    @GetMapping("/ticket/count")
    public Map<String, Object> ticketCount(@RequestParam("datetime") String datetime,
                                           @RequestParam(value = "certificateIds", required = false) String certificateIds) throws Exception {
        List<Long> ids = certificateIds == null ? null : json.readValue(certificateIds, new TypeReference<List<Long>>() {
        });
        return Rows.ok(rows.from("ticket_count").eq("datetime", datetime).in("certificateid", ids).list());
    }

    /** A ticket's statistics of the day per position, limited to the app and business when given. */
    @GetMapping("/ticket/app/business/count")
    public Map<String, Object> ticketAppBusinessCount(@RequestParam("datetime") String datetime,
                                                      @RequestParam(value = "certificateid", required = false) Long certificateid,
                                                      @RequestParam(value = "appKey", required = false) String appKey,
                                                      @RequestParam(value = "business", required = false) String business) {
        return Rows.ok(rows.from("ticket_app_business_count").eq("datetime", datetime).eq("certificateid", certificateid)
                .eq("appkey", appKey).eq("business", business).list());
    }
}
