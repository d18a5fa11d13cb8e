/*
 * Tests the app-level and sub-link developer reports, their exports, the range-sum report and the
 * icon PV edit, against counts put into the standin tables app_count and app_business_count.
 * Single-day reports return a page with total and list, date reports return a list, and exports
 * are read row by row under their headers. The edit endpoint writes tbl_ad_icon_click_pv_update.
 * The last tests check that the sub-link report and its exports show the edited icon figures for
 * the edited day only, and that bad input is refused without writing a row.
 */
package com.zennerix.adsmanager.web.report;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * The developer reports that are not ticket-based (AppReportController) and their exports
 * (ExcludeReortController), on datapark rows in the stand-in, apps and positions named there, and
 * the icon PV edit that writes tbl_ad_icon_click_pv_update.
 */
class AppReportJobTest extends ReportJobTest {

    /**
     * Most counts fall on this day; the date tests use it and the two days after it.
     */
    private static final String DAY = "2026-04-01";

    @Test
    void dailyKeepsKeywordSortAndPage() throws IOException {
        String app = "dev" + newId();
        provider(app + "-1", app + "甲");
        provider(app + "-2", app + "乙");
        // appCount leaves business null for app-level rows and sets it to ad-N for sub-link rows.
        appCount("app_count", DAY, app + "-1", null, 10);
        appCount("app_count", DAY, app + "-2", null, 20);
        // app-1's 99 on the next day must not leak into this day's report.
        appCount("app_count", "2026-04-02", app + "-1", null, 99);

        // Descending openPv with one row per page: the page holds the app with 20, and total
        // counts both keyword matches.
        JSONObject page = getJson("/report/app/getAppCount?datetime=" + DAY + "&keyword=" + app
                + "&sortName=openPv&sortType=desc&pageSize=1&pageNum=1").getJSONObject("returnValue");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(column(page.getJSONArray("list"), "appName")).containsExactly(app + "乙");
        assertThat(column(page.getJSONArray("list"), "openPv")).containsExactly("20");

        // Sorted ascending, the export lists appKey, developer name and count, 10 before 20.
        assertThat(getXls("/exclude/app/export?datetime=" + DAY + "&keyword=" + app + "&sortName=openPv&sortType=asc"))
                .extracting(r -> r.get("appKey") + ":" + r.get("开发者名称") + ":" + r.get("曝光量"))
                .containsExactly(app + "-1:" + app + "甲:10", app + "-2:" + app + "乙:20");
        // no app of the keyword: the header alone
        assertThat(getXls("/exclude/app/export?datetime=" + DAY + "&keyword=nomatch" + app)).isEmpty();
    }

    @Test
    void bySubLinkKeepsThePositionsOfTheKeyword() throws IOException {
        long id = newId();
        String app = "dev" + id;
        // Entrances 1, 2 and 3 give positions appKey-1 to appKey-3; only the first two names hold
        // the keyword, pos plus the id.
        position(app, 1, "pos" + id + "甲");
        position(app, 2, "pos" + id + "乙");
        position(app, 3, "other");
        appCount("app_business_count", DAY, app, "ad-1", 10);
        appCount("app_business_count", DAY, app, "ad-2", 20);
        // The largest count, ad-3's 30, is dropped because its position is named other.
        appCount("app_business_count", DAY, app, "ad-3", 30);
        String query = "datetime=" + DAY + "&appKey=" + app + "&keyword=pos" + id;

        // Descending openPv with one row per page puts 20 on page one, so page two holds the
        // position with 10.
        JSONObject page = getJson("/report/app/business?" + query + "&sortName=openPv&sortType=desc&pageSize=1&pageNum=2")
                .getJSONObject("returnValue");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(column(page.getJSONArray("list"), "positionName")).containsExactly("pos" + id + "甲");

        // The export gets sortType without sortName and still lists 20 before 10.
        assertThat(getXls("/exclude/app/business/export?" + query + "&sortType=desc"))
                .extracting(r -> r.get("广告位ID") + ":" + r.get("广告位名称") + ":" + r.get("曝光量"))
                .containsExactly(app + "-2:pos" + id + "乙:20", app + "-1:pos" + id + "甲:10");
    }

    @Test
    void byDateKeepsRangeAndSort() throws IOException {
        String app = "dev" + newId();
        // provider's name appears on every date row of the app.
        provider(app, app + "甲");
        appCount("app_count", "2026-04-01", app, null, 10);
        appCount("app_count", "2026-04-02", app, null, 20);
        appCount("app_count", "2026-04-03", app, null, 30);
        // The range starts on the second day, so the first day's 10 is left out.
        String query = "startTime=2026-04-02&endTime=2026-04-03&appKey=" + app + "&sortType=desc";

        JSONArray rows = getJson("/report/app/date?" + query).getJSONArray("returnValue");
        // Descending by date gives the third day, then the second.
        assertThat(column(rows, "datetime")).containsExactly("2026-04-03", "2026-04-02");
        assertThat(column(rows, "appName")).containsExactly(app + "甲", app + "甲");

        assertThat(getXls("/exclude/app/date/export?" + query)).extracting(r -> r.get("日期") + ":" + r.get("曝光量"))
                .containsExactly("2026-04-03:30", "2026-04-02:20");
    }

    @Test
    void subLinkByDateNamesThePosition() throws IOException {
        long id = newId();
        String app = "dev" + id;
        position(app, 5, "pos" + id);
        appCount("app_business_count", "2026-04-01", app, "ad-5", 10);
        appCount("app_business_count", "2026-04-02", app, "ad-5", 20);
        appCount("app_business_count", "2026-04-02", app, "ad-6", 60);
        // Business ad-5 pairs with position appKey-5; the business filter drops ad-6's 60 on the
        // second day.
        String query = "startTime=2026-04-01&endTime=2026-04-02&appKey=" + app + "&business=ad-5";

        JSONArray rows = getJson("/report/app/business/date?" + query).getJSONArray("returnValue");
        // With no sort given, the dates come oldest first.
        assertThat(column(rows, "datetime")).containsExactly("2026-04-01", "2026-04-02");
        assertThat(column(rows, "positionName")).containsExactly("pos" + id, "pos" + id);

        // Sorting the export by openPv descending puts the second day's 20 before the first day's
        // 10.
        assertThat(getXls("/exclude/app/business/date/export?" + query + "&sortName=openPv&sortType=desc"))
                .extracting(r -> r.get("日期") + ":" + r.get("广告位名称") + ":" + r.get("曝光量"))
                .containsExactly("2026-04-02:pos" + id + ":20", "2026-04-01:pos" + id + ":10");
    }

    @Test
    void subChannelByActivityKeepsTheActivitiesOfTheKeyword() throws IOException {
        long a1 = newId();
        long a2 = newId();
        long other = newId();
        String app = "dev" + a1;
        String name = "act" + a1;
        position(app, 1, "pos" + a1);
        // The position's providerAlias becomes the appName of the activity rows, as the list
        // assertion below shows.
        standin.update("UPDATE app_entrance_ad_ro SET providerAlias = ? WHERE positionId = ?", app + "甲", app + "-1");
        // Two activities have names holding the keyword, act plus a1's id; the third is named
        // other.
        jdbc.update("INSERT INTO activity (id, activityname, activitytype) VALUES (?, ?, '1'), (?, ?, '1'), (?, 'other', '1')",
                a1, name + "-x", a2, name + "-y", other);
        // One ad-1 row per activity, with indexPv set to the id modulo 1000 (an id ending in 4321
        // counts 321), so the export rows can be told apart.
        for (long a : new long[] {a1, a2, other}) {
            standin.update("INSERT INTO activity_business_count (datetime, activityId, appKey, business, indexPv, joinPv)"
                    + " VALUES (?, ?, ?, 'ad-1', ?, 1)", DAY, a, app, a % 1000);
        }
        String query = "datetime=" + DAY + "&appKey=" + app + "&business=ad-1&keyword=" + name;

        // The keyword drops the third activity, leaving total 2, and the rows are sorted by
        // activityId descending.
        JSONObject page = getJson("/report/app/business/activity?" + query
                + "&sortName=activityId&sortType=desc&pageNum=1&pageSize=5").getJSONObject("returnValue");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(column(page.getJSONArray("list"), "activityId")).containsExactly(String.valueOf(a2), String.valueOf(a1));
        // Every row carries the same app name, position id and position name, all taken from
        // position appKey-1.
        assertThat(page.getJSONArray("list").stream().map(r -> ((JSONObject) r).getString("appName") + ":"
                + ((JSONObject) r).getString("positionId") + ":" + ((JSONObject) r).getString("positionName")))
                .containsOnly(app + "甲:" + app + "-1:pos" + a1);

        assertThat(getXls("/exclude/app/business/activityExport?" + query))
                .extracting(r -> r.get("活动ID") + ":" + r.get("活动页访问量") + ":" + r.get("开发者名称") + ":"
                        + r.get("广告位ID") + ":" + r.get("广告位名称"))
                .containsExactlyInAnyOrder(a1 + ":" + a1 % 1000 + ":" + app + "甲:" + app + "-1:pos" + a1,
                        a2 + ":" + a2 % 1000 + ":" + app + "甲:" + app + "-1:pos" + a1);
    }

    @Test
    void sumByDateAddsTheDaysOfEachApp() {
        String app = "dev" + newId();
        provider(app + "-1", app + "甲");
        provider(app + "-2", app + "乙");
        // app-1 counts 10 and 15 inside the range; app-2 counts 20 inside it and 90 on the third
        // day, outside it.
        appCount("app_count", "2026-04-01", app + "-1", null, 10);
        appCount("app_count", "2026-04-02", app + "-1", null, 15);
        appCount("app_count", "2026-04-01", app + "-2", null, 20);
        appCount("app_count", "2026-04-03", app + "-2", null, 90);
        String query = "startTime=2026-04-01&endTime=2026-04-02&keyword=" + app;

        JSONObject page = getJson("/report/app/appCountSumByDate?" + query
                + "&sortName=openPv&sortType=desc&pageNum=1&pageSize=10").getJSONObject("returnValue");
        // Summed over the range, app-1 reaches 25 and app-2 reaches 20, so descending order puts
        // app-1 first.
        assertThat(page.getIntValue("total")).isEqualTo(2);
        assertThat(column(page.getJSONArray("list"), "openPv")).containsExactly("25", "20");
        assertThat(column(page.getJSONArray("list"), "appName")).containsExactly(app + "甲", app + "乙");

        // This export answers JSON rather than a spreadsheet, so getJson reads it; it lists the
        // keyword's apps without paging.
        JSONArray all = getJson("/exclude/app/appCountSumByDateExport?" + query).getJSONArray("returnValue");
        assertThat(all.stream().map(r -> ((JSONObject) r).getString("appKey") + ":" + ((JSONObject) r).getString("openPv")))
                .containsExactlyInAnyOrder(app + "-1:25", app + "-2:20");
    }

    @Test
    void iconPvEditWritesTheRowTheSubLinkReportShows() throws IOException {
        long id = newId();
        String app = "dev" + id;
        position(app, 1, "pos" + id);
        // appCount fixes iconPv and iconClickPv at 1, so an edited figure can be told apart from
        // the datapark one.
        appCount("app_business_count", DAY, app, "ad-1", 10);
        appCount("app_business_count", "2026-04-02", app, "ad-1", 10);
        String edit = "/report/app/update?datetime=" + DAY + "&appKey=" + app + "&business=ad-1";

        // Two edits of the same day, app and business: 7 and 3, then 8 and 4.
        assertThat(getJson(edit + "&iconPv=7&iconClickPv=3").getBooleanValue("successed")).isTrue();
        assertThat(getJson(edit + "&iconPv=8&iconClickPv=4").getBooleanValue("successed")).isTrue();
        // A single row remains and it holds the second edit, so an edit replaces the day's figures
        // rather than adding a row.
        assertThat(jdbc.queryForList("SELECT icon_pv, icon_click_pv FROM tbl_ad_icon_click_pv_update WHERE app_key = ?"
                + " AND business = 'ad-1' AND datetime = ?", app, DAY))
                .extracting(r -> r.get("icon_pv") + ":" + r.get("icon_click_pv")).containsExactly("8:4");

        JSONArray rows = getJson("/report/app/business?datetime=" + DAY + "&appKey=" + app)
                .getJSONObject("returnValue").getJSONArray("list");
        // The report shows the edited 8 in place of the datapark's 1.
        assertThat(column(rows, "iconPv")).containsExactly("8");
        assertThat(getXls("/exclude/app/business/export?datetime=" + DAY + "&appKey=" + app))
                .extracting(r -> r.get("图标曝光量") + ":" + r.get("图标点击量")).containsExactly("8:4");

        // by date: each day's row takes the edit of its own day
        String byDate = "?startTime=" + DAY + "&endTime=2026-04-02&appKey=" + app + "&business=ad-1";
        // The edited day shows 8, and the next day, never edited, keeps the datapark's 1.
        assertThat(column(getJson("/report/app/business/date" + byDate).getJSONArray("returnValue"), "iconPv"))
                .containsExactly("8", "1");
        assertThat(getXls("/exclude/app/business/date/export" + byDate))
                .extracting(r -> r.get("日期") + ":" + r.get("图标曝光量") + ":" + r.get("图标点击量"))
                .containsExactly(DAY + ":8:4", "2026-04-02:1:1");
    }

    @Test
    void harmlessMistakesAreRefused() {
        // A request without datetime answers with status 400.
        assertThat(http.getForEntity("/report/app/getAppCount?keyword=x", String.class).getStatusCodeValue())
                .isEqualTo(400);
        String app = "dev" + newId();
        // A non-numeric iconPv answers successed false, and the count below shows nothing was
        // written for the app.
        assertThat(getJson("/report/app/update?datetime=" + DAY + "&appKey=" + app + "&business=ad-1&iconPv=many")
                .getBooleanValue("successed")).isFalse();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tbl_ad_icon_click_pv_update WHERE app_key = ?",
                Integer.class, app)).isZero();
    }

    /** A datapark row of an app or position; the other counts follow openPv. */
    private void appCount(String table, String day, String appKey, String business, int openPv) {
        // openUv, indexPv and indexUv copy openPv, while clickPv, clickUv, joinPv and joinUv take
        // half by integer division, e.g. 15 gives 7; the icon counts are 1, and the rates and
        // income are fixed.
        standin.update("INSERT INTO " + table + " (datetime, appKey, business, openPv, openUv, indexPv, indexUv, clickPv,"
                + " clickUv, joinPv, joinUv, iconPv, iconClickPv, clickRate, joinRate, income)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, 1, 0.5, 0.5, 2.5)", day, appKey, business, openPv, openPv,
                openPv, openPv, openPv / 2, openPv / 2, openPv / 2, openPv / 2);
    }
}
