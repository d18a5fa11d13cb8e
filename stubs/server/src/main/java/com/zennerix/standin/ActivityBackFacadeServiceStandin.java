// Stand-in server (not the real thing): the activity back end (ActivityBackFacadeService of the service "activites").
package com.zennerix.standin;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The positions of the activity media: each save is kept in received_request.
 */
@RestController
public class ActivityBackFacadeServiceStandin {

    @Autowired
    private Received received;

    @PostMapping("/facade/activityBack/saveActivityPOsitionRelationList")
    public void saveActivityPOsitionRelationList(HttpServletRequest request) {
        received.keep(request, null);
    }
}
