// Stand-in server (not the real thing): the routes that only take what the programs send.
package com.zennerix.standin;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Pushes to adsprod, datapark's saves and income hand-over, the activity back end's position saves
 * and DingTalk robot messages: each is kept in received_request and accepted.
 */
@RestController
public class Kept {

    @Autowired
    private Received received;

    /**
     * adsprod's push of one business group (ProdPusherIntegration); datapark's saves of the timer's
     * DataParkJob and AdvertiserJob and its income hand-over (DataparkIncomeIntergration).
     */
    @PostMapping({"/push/{serviceName}", "/ticket/task/save", "/ticket/count/hour/save", "/advertiser/ticket/save",
            "/income/ticket"})
    public Map<String, Object> push(HttpServletRequest request, @RequestBody(required = false) String body) {
        received.keep(request, body);
        return Rows.ok(null);
    }

    /** The activity back end (ActivityBackFacadeService of the service "activites"): positions of the activity media. */
    @PostMapping("/facade/activityBack/saveActivityPOsitionRelationList")
    public void saveActivityPositions(HttpServletRequest request) {
        received.keep(request, null);
    }

    /** DingTalk's group robot. */
    @PostMapping("/robot/send")
    public Map<String, Object> robot(HttpServletRequest request, @RequestBody String body) {
        received.keep(request, body);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errcode", 0);
        result.put("errmsg", "ok");
        return result;
    }
}
