// Stand-in server (not the real thing): datapark's activity statistics, for
// DataparkActivityPullerIntegration.
package com.zennerix.standin;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rows of activity_count (an activity on a day), activity_app_count (an app in it) and
 * activity_business_count (a position of that app). json is the JSON array of the ids the request
 * is limited to: activity ids, appKeys or businesses (ad-n), as the route says.
 */
@RestController
public class DataparkActivityStandin {

    @Autowired
    private Rows rows;

    @GetMapping("/activity/report")
    public Map<String, Object> activities(String datetime, String json, Integer pageNum, Integer pageSize,
                                          String sortName, String sortType) {
        return Rows.ok(activities(datetime, json).sort(sortName, sortType).page(pageNum, pageSize));
    }

    @GetMapping("/activity/report/export")
    public Map<String, Object> activitiesExport(String datetime, String json) {
        return Rows.ok(activities(datetime, json).list());
    }

    /** json: appKeys */
    @GetMapping("/activity/report/app")
    public Map<String, Object> apps(String datetime, String json, Long activityId, Integer pageNum, Integer pageSize,
                                    String sortName, String sortType) {
        return Rows.ok(apps(datetime, json, activityId).sort(sortName, sortType).page(pageNum, pageSize));
    }

    @GetMapping("/activity/report/app/export")
    public Map<String, Object> appsExport(String datetime, String json, Long activityId) {
        return Rows.ok(apps(datetime, json, activityId).list());
    }

    /** json: businesses */
    @GetMapping("/activity/report/app/business")
    public Map<String, Object> positions(String datetime, String json, Long activityId, String appKey,
                                         Integer pageNum, Integer pageSize, String sortName, String sortType) {
        return Rows.ok(positions(datetime, activityId, appKey).in("business", Rows.jsonList(json))
                .sort(sortName, sortType).page(pageNum, pageSize));
    }

    @GetMapping("/activity/report/app/business/export")
    public Map<String, Object> positionsExport(String datetime, String json, Long activityId, String appKey) {
        return Rows.ok(positions(datetime, activityId, appKey).in("business", Rows.jsonList(json)).list());
    }

    /** The activities of one position; json: activity ids. */
    @GetMapping("/activity/report/business")
    public Map<String, Object> positionActivities(String datetime, String json, String appKey, String business,
                                                  Integer pageNum, Integer pageSize, String sortName, String sortType) {
        return Rows.ok(positionActivities(datetime, json, appKey, business).sort(sortName, sortType)
                .page(pageNum, pageSize));
    }

    @GetMapping("/activity/report/business/export")
    public Map<String, Object> positionActivitiesExport(String datetime, String json, String appKey, String business) {
        return Rows.ok(positionActivities(datetime, json, appKey, business).list());
    }

    @GetMapping("/activity/report/date")
    public Map<String, Object> activityByDate(String startTime, String endTime, Long activityId, String sortName,
                                              String sortType) {
        return Rows.ok(rows.from("activity_count").eq("activityId", activityId).between("datetime", startTime, endTime)
                .sort(sortName, sortType).list());
    }

    @GetMapping("/activity/report/business/date")
    public Map<String, Object> positionByDate(String startTime, String endTime, Long activityId, String appKey,
                                              String business, String sortName, String sortType) {
        return Rows.ok(rows.from("activity_business_count").eq("activityId", activityId).eq("appKey", appKey)
                .eq("business", business).between("datetime", startTime, endTime).sort(sortName, sortType).list());
    }

    private Rows.Query activities(String datetime, String json) {
        return rows.from("activity_count").eq("datetime", datetime).in("activityId", Rows.jsonList(json));
    }

    private Rows.Query apps(String datetime, String json, Long activityId) {
        return rows.from("activity_app_count").eq("datetime", datetime).eq("activityId", activityId)
                .in("appKey", Rows.jsonList(json));
    }

    private Rows.Query positions(String datetime, Long activityId, String appKey) {
        return rows.from("activity_business_count").eq("datetime", datetime).eq("activityId", activityId)
                .eq("appKey", appKey);
    }

    private Rows.Query positionActivities(String datetime, String json, String appKey, String business) {
        return positions(datetime, null, appKey).eq("business", business)
                .in("activityId", Rows.jsonList(json));
    }
}
