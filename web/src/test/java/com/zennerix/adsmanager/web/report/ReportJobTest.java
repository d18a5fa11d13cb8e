/*
 * Shared helpers for the report tests: they write the app and position rows in the standin
 * database that reports take names from, and pull one field out of each row of a JSON list.
 */
package com.zennerix.adsmanager.web.report;

import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.web.WebJobTest;

/**
 * The apps and positions that the reports name, put into the stand-in, and the columns of report rows.
 */
abstract class ReportJobTest extends WebJobTest {

    protected void provider(String appKey, String appName) {
        // The app name doubles as the alias.
        standin.update("INSERT INTO provider_app_ad_ro (appKey, appName, alias) VALUES (?, ?, ?)", appKey, appName, appName);
    }

    protected void position(String appKey, int entranceId, String name) {
        // positionId is the appKey and the entrance id joined by a dash, e.g. dev7 and 3 give
        // dev7-3, the position the tests pair with business ad-3.
        standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, appKey, appEntranceId, appEntranceName)"
                + " VALUES (?, ?, ?, ?, ?)", newId(), appKey + "-" + entranceId, appKey, entranceId, name);
    }

    protected static List<String> column(JSONArray rows, String key) {
        // Each value is read as text; a row that lacks the key gives null.
        return rows.stream().map(r -> ((JSONObject) r).getString(key)).collect(Collectors.toList());
    }
}
