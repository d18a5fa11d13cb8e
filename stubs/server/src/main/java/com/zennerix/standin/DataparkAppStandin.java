// Stand-in server (not the real thing): datapark's daily statistics of apps (media) and positions.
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
 * App and position statistics of a day (DataparkAppPullerIntegration): apps from the table
 * app_count, positions (appKey + business) from app_business_count.
 */
@RestController
public class DataparkAppStandin {

    @Autowired
    private Rows rows;

    private final ObjectMapper json = new ObjectMapper();

    /** Every app's statistics of the day, limited to appKeys (JSON array) when given, sorted as asked. */
    @GetMapping("/app/count/list")
    public Map<String, Object> appCountList(@RequestParam("datetime") String datetime,
                                            @RequestParam(value = "appKeys", required = false) String appKeys,
                                            @RequestParam(value = "sortName", required = false) String sortName,
                                            @RequestParam(value = "sortType", required = false) String sortType) throws Exception {
        List<String> keys = appKeys == null ? null : json.readValue(appKeys, new TypeReference<List<String>>() {
        });
        return Rows.ok(rows.from("app_count").eq("datetime", datetime).in("appKey", keys).sort(sortName, sortType).list());
    }

    /** Every position's statistics of the day, sorted as asked. */
    @GetMapping("/app/business/count/list")
    public Map<String, Object> appBusinessCountList(@RequestParam("datetime") String datetime,
                                                    @RequestParam(value = "sortName", required = false) String sortName,
                                                    @RequestParam(value = "sortType", required = false) String sortType) {
        return Rows.ok(rows.from("app_business_count").eq("datetime", datetime).sort(sortName, sortType).list());
    }
}
