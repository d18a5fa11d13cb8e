// Stand-in server (not the real thing): datapark's daily statistics of apps and ad positions, for
// DataparkAppPullerIntegration.
package com.zennerix.standin;

import java.util.List;
import java.util.Map;


import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rows of app_count (an app on a day) and app_business_count (a position on a day). appKeys and
 * positionIds are JSON arrays; datetime, startTime and endTime are yyyy-MM-dd.
 */
@RestController
public class DataparkAppStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @GetMapping("/app/count/page")
    public Map<String, Object> appPage(String datetime, String appKeys, Integer pageNum, Integer pageSize,
                                       String sortName, String sortType) {
        return Rows.ok(apps(datetime, appKeys).sort(sortName, sortType).page(pageNum, pageSize));
    }

    @GetMapping("/app/count/list")
    public Map<String, Object> appList(String datetime, String appKeys, String sortName, String sortType) {
        return Rows.ok(apps(datetime, appKeys).sort(sortName, sortType).list());
    }

    @GetMapping("/app/business/count/page")
    public Map<String, Object> positionPage(String datetime, String positionIds, Integer pageNum, Integer pageSize,
                                            String sortName, String sortType) {
        return Rows.ok(positions(datetime, positionIds).sort(sortName, sortType).page(pageNum, pageSize));
    }

    @GetMapping("/app/business/count/list")
    public Map<String, Object> positionList(String datetime, String positionIds, String sortName, String sortType) {
        return Rows.ok(positions(datetime, positionIds).sort(sortName, sortType).list());
    }

    @GetMapping("/app/count/date")
    public Map<String, Object> appByDate(String appKey, String startTime, String endTime, String sortName,
                                         String sortType) {
        return Rows.ok(rows.from("app_count").eq("appKey", appKey).between("datetime", startTime, endTime)
                .sort(sortName, sortType).list());
    }

    @GetMapping("/app/business/count/date")
    public Map<String, Object> positionByDate(String appKey, String business, String startTime, String endTime,
                                              String sortName, String sortType) {
        return Rows.ok(rows.from("app_business_count").eq("appKey", appKey).eq("business", business)
                .between("datetime", startTime, endTime).sort(sortName, sortType).list());
    }

    /** Each app's counts summed from startTime to endTime; the rates are those of the sums. */
    @GetMapping("/app/count/sum/date")
    public Map<String, Object> appSum(String startTime, String endTime, String appKeys) {
        List<Object> keys = Rows.jsonList(appKeys);
        MapSqlParameterSource params = new MapSqlParameterSource("startTime", startTime).addValue("endTime", endTime)
                .addValue("appKeys", keys);
        String filter = keys == null ? "" : keys.isEmpty() ? " AND 1=0" : " AND appKey IN (:appKeys)";
        return Rows.ok(jdbc.queryForList("SELECT appKey, SUM(openPv) openPv, SUM(openUv) openUv, SUM(indexPv) indexPv,"
                + " SUM(indexUv) indexUv, SUM(clickPv) clickPv, SUM(clickUv) clickUv, SUM(joinPv) joinPv,"
                + " SUM(joinUv) joinUv, SUM(iconPv) iconPv, SUM(iconClickPv) iconClickPv,"
                + " ROUND(SUM(clickPv) / SUM(openPv), 4) clickRate, ROUND(SUM(joinPv) / SUM(indexPv), 4) joinRate,"
                + " SUM(income) income FROM app_count WHERE datetime BETWEEN :startTime AND :endTime" + filter
                + " GROUP BY appKey ORDER BY appKey", params));
    }

    private Rows.Query apps(String datetime, String appKeys) {
        return rows.from("app_count").eq("datetime", datetime).in("appKey", Rows.jsonList(appKeys));
    }

    private Rows.Query positions(String datetime, String positionIds) {
        return rows.from("app_business_count").eq("datetime", datetime).in("positionId", Rows.jsonList(positionIds));
    }
}
