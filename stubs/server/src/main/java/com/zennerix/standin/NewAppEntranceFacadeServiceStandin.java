// Stand-in server (not the real thing): adsmedia's ad positions (AppEntranceFacadeService), from the
// table app_entrance_ad_ro.
package com.zennerix.standin;

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The positions of adsmedia that the jobs look up.
 */
@RestController
public class NewAppEntranceFacadeServiceStandin {

    @Autowired
    private Rows rows;

    /** The positions whose positionId is in the comma-separated list. */
    @PostMapping("/facade/appEntrance/findListByPositionIds")
    public Map<String, Object> findListByPositionIds(@RequestParam("positionIdsStr") String positionIdsStr) {
        return Rows.ok(rows.from("app_entrance_ad_ro").in("positionId", Arrays.asList(positionIdsStr.split(","))).list());
    }
}
