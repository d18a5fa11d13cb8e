// Stand-in server (not the real thing): datapark's ticket (certificate) statistics
// (DataparkTicketPullerIntegration).
package com.zennerix.standin;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rows of a ticket per day: of the whole ticket (ticket_count) and of a position
 * (ticket_app_business_count).
 */
@RestController
public class DataparkTicketStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private ObjectMapper json;

    /** Each ticket on the day, of the scene and among certificateIds (JSON array) when given. */
    @GetMapping("/ticket/count")
    public Map<String, Object> count(@RequestParam String datetime, @RequestParam(required = false) Integer scene,
                                     @RequestParam(required = false) String certificateIds) throws IOException {
        return Rows.ok(rows.from("ticket_count").eq("datetime", datetime).eq("scene", scene)
                .in("certificateid", list(certificateIds)).sort("certificateid", "asc").list());
    }

    /** One ticket on the day per position, of the app and business when given. */
    @GetMapping("/ticket/app/business/count")
    public Map<String, Object> appBusinessCount(@RequestParam String datetime, @RequestParam Long certificateid,
                                                @RequestParam(required = false) String appKey,
                                                @RequestParam(required = false) String business) {
        return Rows.ok(rows.from("ticket_app_business_count").eq("datetime", datetime)
                .eq("certificateid", certificateid).eq("appKey", appKey).eq("business", business)
                .sort("business", "asc").list());
    }

    /** The values of a JSON array parameter; null when absent. */
    private List<Object> list(String array) throws IOException {
        return array == null || array.isEmpty() ? null : json.readValue(array, new TypeReference<List<Object>>() {
        });
    }
}
