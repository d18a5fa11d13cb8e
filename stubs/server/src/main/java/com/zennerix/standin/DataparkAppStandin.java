// Stand-in server (not the real thing): datapark's daily statistics of apps and ad positions, for
// DataparkAppPullerIntegration.
package com.zennerix.standin;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rows of app_count (an app on a day) and app_business_count (a position on a day). appKeys and
 * positionIds are JSON arrays; datetime is yyyy-MM-dd.
 */
@RestController
public class DataparkAppStandin {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    private Rows rows;

    @GetMapping("/app/count/list")
    public Map<String, Object> appList(String datetime, String appKeys, String sortName, String sortType) {
        return Rows.ok(apps(datetime, appKeys).sort(sortName, sortType).list());
    }

    @GetMapping("/app/business/count/list")
    public Map<String, Object> positionList(String datetime, String positionIds, String sortName, String sortType) {
        return Rows.ok(positions(datetime, positionIds).sort(sortName, sortType).list());
    }

    private Rows.Query apps(String datetime, String appKeys) {
        return rows.from("app_count").eq("datetime", datetime).in("appKey", values(appKeys));
    }

    private Rows.Query positions(String datetime, String positionIds) {
        return rows.from("app_business_count").eq("datetime", datetime).in("positionId", values(positionIds));
    }

    /** The values of a JSON array parameter; null when it is absent. */
    static List<Object> values(String jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return null;
        }
        try {
            return JSON.readValue(jsonArray, new TypeReference<List<Object>>() {
            });
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("not a JSON array: " + jsonArray, e);
        }
    }
}
