/*
 * Tests the activity report endpoints and their spreadsheet exports against counts written into
 * the standin database's activity tables. Each test seeds local activity rows, or standin app and
 * position rows through ReportJobTest's helpers, and adds per-day counts with count. It then
 * checks the JSON page for filtering by day, keyword, type, app and business, for sorting and for
 * paging, and checks the export for the same rows without paging. Exports come back from getXls as
 * maps keyed by header text.
 */
package com.zennerix.adsmanager.web.report;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * The activity reports (ActivityReportController) and their exports (ExcludeReortController) on
 * datapark rows in the stand-in and activities, apps and positions named there and locally.
 */
class ActivityReportJobTest extends ReportJobTest {

    /**
     * Most rows are counted on this day; rows on other days must stay out of single-day reports.
     */
    private static final String DAY = "2026-03-01";

    @Test
    void byActivityKeepsKeywordTypeSortAndPage() throws IOException {
        long a1 = newId();
        long a2 = newId();
        long other = newId();
        String name = "act" + a1;
        // All three names start with the keyword, act plus a1's id; the third has activity type 2,
        // so the type filter drops it.
        jdbc.update("INSERT INTO activity (id, activityname, activitytype) VALUES (?, ?, '1'), (?, ?, '1'), (?, ?, '2')",
                a1, name + "-x", a2, name + "-y", other, name + "-z");
        count("activity_count", DAY, a1, null, null, 10);
        count("activity_count", DAY, a2, null, null, 30);
        count("activity_count", DAY, other, null, null, 50);
        // The same activity counts 70 on the next day, and that must not be added to the day's 10.
        count("activity_count", "2026-03-02", a1, null, null, 70);

        String query = "datetime=" + DAY + "&keywords=" + name + "&activityType=1";
        // Descending indexPv with one row per page puts a2's 30 ahead of a1's 10, while total
        // still counts both.
        JSONObject page = getJson("/activityReport/activityReport?" + query
                + "&sortName=indexPv&sortType=desc&pageSize=1&pageNum=1").getJSONObject("returnValue");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(column(page.getJSONArray("list"), "activityId")).containsExactly(String.valueOf(a2));
        assertThat(column(page.getJSONArray("list"), "indexPv")).containsExactly("30");

        // The export takes the filters but no sort or page, so it holds both matching rows,
        // compared in any order.
        List<Map<String, String>> xls = getXls("/exclude/activityReportExport?" + query);
        assertThat(xls).extracting(r -> r.get("活动ID") + ":" + r.get("活动页访问量"))
                .containsExactlyInAnyOrder(a1 + ":10", a2 + ":30");
    }

    @Test
    void byAppNamesTheAppsOfTheKeyword() throws IOException {
        long a = newId();
        String app = "dev" + a;
        // Two apps whose names contain the keyword and one whose name does not; provider gives
        // each its display name.
        provider(app + "-1", app + "甲");
        provider(app + "-2", app + "乙");
        provider("other" + a, "other" + a);
        count("activity_app_count", DAY, a, app + "-1", null, 10);
        count("activity_app_count", DAY, a, app + "-2", null, 20);
        count("activity_app_count", DAY, a, "other" + a, null, 30);

        // Ascending indexPv lists the app with 10 before the one with 20; the keyword drops the
        // other app's 30.
        JSONObject page = getJson("/activityReport/activityReportApp?datetime=" + DAY + "&keywords=" + app
                + "&activityId=" + a + "&sortName=indexPv&sortType=asc").getJSONObject("returnValue");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(column(page.getJSONArray("list"), "appName")).containsExactly(app + "甲", app + "乙");

        List<Map<String, String>> xls = getXls("/exclude/activityReportAppExport?datetime=" + DAY + "&keywords=" + app
                + "&activityId=" + a);
        // Each export row joins the appKey, the developer name set by provider, and the day's
        // count.
        assertThat(xls).extracting(r -> r.get("appKey") + ":" + r.get("开发者名称") + ":" + r.get("活动页访问量"))
                .containsExactlyInAnyOrder(app + "-1:" + app + "甲:10", app + "-2:" + app + "乙:20");
    }

    @Test
    void byAppBusinessKeepsThePositionsOfTheKeyword() throws IOException {
        long a = newId();
        String app = "dev" + a;
        // position builds ids appKey-1 and appKey-2, which the counts' businesses ad-1 and ad-2
        // pair with; only the first position's name holds the keyword.
        position(app, 1, "pos" + a + "首页");
        position(app, 2, "other");
        count("activity_business_count", DAY, a, app, "ad-1", 10);
        count("activity_business_count", DAY, a, app, "ad-2", 20);

        JSONObject page = getJson("/activityReport/activityReportAppBusiness?datetime=" + DAY + "&keywords=pos" + a
                + "&activityId=" + a + "&appKey=" + app).getJSONObject("returnValue");
        // One row remains, because the ad-2 count's position name lacks the keyword.
        assertThat(page.getIntValue("total")).isEqualTo(1);
        assertThat(column(page.getJSONArray("list"), "positionName")).containsExactly("pos" + a + "首页");

        List<Map<String, String>> xls = getXls("/exclude/activityReportAppBusinessExport?datetime=" + DAY
                + "&keywords=pos" + a + "&activityId=" + a + "&appKey=" + app);
        // The export row shows business ad-1 with position appKey-1 and that position's name.
        assertThat(xls).extracting(r -> r.get("子渠道") + ":" + r.get("广告位ID") + ":" + r.get("广告位名称"))
                .containsExactly("ad-1:" + app + "-1:pos" + a + "首页");
    }

    @Test
    void byDateKeepsRangeAndSort() throws IOException {
        long a = newId();
        // Three days with 10, 20 and 30; the range below covers the first two.
        count("activity_count", "2026-03-01", a, null, null, 10);
        count("activity_count", "2026-03-02", a, null, null, 20);
        count("activity_count", "2026-03-03", a, null, null, 30);
        // Date reports take a start and end day instead of datetime and return a plain list rather
        // than a page.
        String query = "startTime=2026-03-01&endTime=2026-03-02&activityId=" + a + "&sortName=datetime&sortType=desc";

        JSONArray rows = getJson("/activityReport/activityReportByDate?" + query).getJSONArray("returnValue");
        // Descending by datetime puts the second day first, and the range leaves out the third.
        assertThat(column(rows, "datetime")).containsExactly("2026-03-02", "2026-03-01");

        // The export keeps the same range and descending order: 20, then 10.
        assertThat(getXls("/exclude/activityReportByDateExport?" + query))
                .extracting(r -> r.get("日期") + ":" + r.get("活动页访问量"))
                .containsExactly("2026-03-02:20", "2026-03-01:10");
    }

    @Test
    void businessByDateNamesThePosition() throws IOException {
        long a = newId();
        String app = "dev" + a;
        // Entrance 3 gives position appKey-3, and the ad-3 rows are named after it.
        position(app, 3, "pos" + a);
        count("activity_business_count", "2026-03-01", a, app, "ad-3", 10);
        count("activity_business_count", "2026-03-02", a, app, "ad-3", 20);
        // The ad-4 row with 40 falls on the second day too, but the business filter drops it.
        count("activity_business_count", "2026-03-02", a, app, "ad-4", 40);
        String query = "startTime=2026-03-01&endTime=2026-03-05&activityId=" + a + "&appKey=" + app
                + "&business=ad-3&sortName=indexPv&sortType=desc";

        JSONArray rows = getJson("/activityReport/activityReportBusinessByDate?" + query).getJSONArray("returnValue");
        // Descending indexPv gives 20, then 10, and the one position names both rows.
        assertThat(column(rows, "indexPv")).containsExactly("20", "10");
        assertThat(column(rows, "positionName")).containsExactly("pos" + a, "pos" + a);

        assertThat(getXls("/exclude/activityReportBusinessByDateExport?" + query))
                .extracting(r -> r.get("日期") + ":" + r.get("广告位名称") + ":" + r.get("活动页访问量"))
                .containsExactly("2026-03-02:pos" + a + ":20", "2026-03-01:pos" + a + ":10");
    }

    /** A datapark activity row; joinPv is half of indexPv. */
    private void count(String table, String day, long activityId, String appKey, String business, int indexPv) {
        // indexUv and clickPv copy indexPv, while joinPv and joinUv take half by integer division,
        // e.g. 30 gives 15 and 11 gives 5; joinRate and income are fixed.
        standin.update("INSERT INTO " + table + " (datetime, activityId, activityName, appKey, business, indexPv, indexUv,"
                + " joinPv, joinUv, clickPv, joinRate, income) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0.5, 1.5)",
                day, activityId, "act" + activityId, appKey, business, indexPv, indexPv, indexPv / 2, indexPv / 2, indexPv);
    }
}
