// Stand-in server (not the real thing): datapark's ticket (certificate) statistics, for the
// report jobs (DataparkTicketPullerIntegration).
package com.zennerix.standin;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rows of a ticket per day (ticket_count, ticket_app_count, ticket_app_business_count) and per hour
 * (the same with _hour). A request that gives a business reads the positions' table, one that
 * gives only an appKey the apps' table, else the whole tickets' table.
 */
@RestController
public class DataparkTicketStandin {

    @Autowired
    private Rows rows;

    /** Each ticket on the day, of the scene and among certificateIds (JSON array) when given. */
    @GetMapping("/ticket/count")
    public Map<String, Object> count(@RequestParam String datetime, @RequestParam(required = false) Integer scene,
                                     @RequestParam(required = false) String certificateIds) {
        return Rows.ok(rows.from("ticket_count").eq("datetime", datetime).eq("scene", scene)
                .in("certificateid", Rows.jsonList(certificateIds)).sort("certificateid", "asc").list());
    }

    /** One ticket on the day per app, among appKeys (JSON array) when given. */
    @GetMapping("/ticket/app/count")
    public Map<String, Object> appCount(@RequestParam String datetime, @RequestParam Long certificateid,
                                        @RequestParam(required = false) String appKeys) {
        return Rows.ok(rows.from("ticket_app_count").eq("datetime", datetime).eq("certificateid", certificateid)
                .in("appKey", Rows.jsonList(appKeys)).sort("appKey", "asc").list());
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

    /** Each ticket on the day in one app (or one of its positions), of the scene and among certificateIds. */
    @GetMapping("/ticket/count/app")
    public Map<String, Object> countOfApp(@RequestParam String datetime, @RequestParam String appKey,
                                          @RequestParam(required = false) String business,
                                          @RequestParam(required = false) Integer scene,
                                          @RequestParam(required = false) String certificateIds) {
        return Rows.ok(rows.from(table(appKey, business, "")).eq("datetime", datetime).eq("appKey", appKey)
                .eq("business", business).eq("scene", scene).in("certificateid", Rows.jsonList(certificateIds))
                .sort("certificateid", "asc").list());
    }

    /** One ticket per day from startTime to endTime, overall or in one app / position, sorted as asked. */
    @GetMapping("/ticket/count/date")
    public Map<String, Object> countByDate(@RequestParam String startTime, @RequestParam String endTime,
                                           @RequestParam Long certificateid,
                                           @RequestParam(required = false) String appKey,
                                           @RequestParam(required = false) String business,
                                           @RequestParam(required = false) String sortName,
                                           @RequestParam(required = false) String sortType) {
        return Rows.ok(rows.from(table(appKey, business, "")).between("datetime", startTime, endTime)
                .eq("certificateid", certificateid).eq("appKey", appKey).eq("business", business)
                .sort(sortName == null ? "datetime" : sortName, sortType).list());
    }

    /** One ticket per hour of the day (sHour to eHour), overall or in one app / position; a page as asked. */
    @GetMapping("/ticket/hours")
    public Map<String, Object> hours(@RequestParam String datetime, @RequestParam Long certificateid,
                                     @RequestParam(required = false) String appKey,
                                     @RequestParam(required = false) String business,
                                     @RequestParam(required = false) Integer sHour,
                                     @RequestParam(required = false) Integer eHour,
                                     @RequestParam(required = false) Integer pageSize,
                                     @RequestParam(required = false) Integer pageNum,
                                     @RequestParam(required = false) String sortName,
                                     @RequestParam(required = false) String sortType) {
        return Rows.ok(hourRows(datetime, certificateid, appKey, business, sHour, eHour)
                .sort(sortName == null ? "hour" : sortName, sortType).page(pageNum, pageSize));
    }

    /** All the rows of hours(), by hour. */
    @GetMapping("/ticket/hours/export")
    public Map<String, Object> hoursExport(@RequestParam String datetime, @RequestParam Long certificateid,
                                           @RequestParam(required = false) String appKey,
                                           @RequestParam(required = false) String business,
                                           @RequestParam(required = false) Integer sHour,
                                           @RequestParam(required = false) Integer eHour) {
        return Rows.ok(hourRows(datetime, certificateid, appKey, business, sHour, eHour).sort("hour", "asc").list());
    }

    private Rows.Query hourRows(String datetime, Long certificateid, String appKey, String business, Integer sHour,
                                Integer eHour) {
        return rows.from(table(appKey, business, "_hour")).eq("datetime", datetime).eq("certificateid", certificateid)
                .eq("appKey", appKey).eq("business", business).between("hour", sHour, eHour);
    }

    /** The table of the level that appKey and business name. */
    private static String table(String appKey, String business, String suffix) {
        if (business != null && !business.isEmpty()) {
            return "ticket_app_business_count" + suffix;
        }
        return (appKey != null && !appKey.isEmpty() ? "ticket_app_count" : "ticket_count") + suffix;
    }
}
