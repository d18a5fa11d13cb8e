/*
 * Tests the ticket reports and the developer ticket reports with their spreadsheet exports. They
 * run against per-day and per-hour counts in the standin database and against tickets, advertisers
 * and AE dictionary entries that helpers write. Each test seeds rows that should match beside rows
 * that a filter must drop. It then checks a page or list through get, which also asserts
 * successed, and the export through getXls. Tickets, apps and keyword tags take fresh ids so that
 * rows from other tests and runs cannot match. Report rows are compared by field with ids, export
 * rows by header with column.
 */
package com.zennerix.adsmanager.web.report;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennerix.adsmanager.web.WebJobTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

/**
 * The ticket reports (TicketReportController), the developer ticket reports (AppReportController)
 * and their exports (ExcludeReortController), on datapark rows in the stand-in and tickets,
 * advertisers and AE names put in place by each test.
 */
class TicketReportTest extends WebJobTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    private static final String DAY = "2026-11-20";

    @Test
    void ticketsOfTheDayFilteredSortedPagedAndExported() throws IOException {
        // A day of its own keeps other runs' ticket rows out of the day's totals.
        String day = uniqueDay();
        String tag = "T" + newId();
        // The keyword, 券 plus tag, matches both names here and the scene-2 ticket below; the other
        // ticket's name lacks 券 before the tag.
        long a = ticket("满减券" + tag, advertiser("甲公司")), b = ticket("折扣券" + tag, advertiser("乙公司"));
        long other = ticket("其他" + tag, advertiser("丙公司"));
        dayRow("ticket_count", day, a, null, null, 1, 100);
        dayRow("ticket_count", day, b, null, null, 1, 300);
        dayRow("ticket_count", day, other, null, null, 1, 200);
        // This ticket is scene 2, so scene=1 drops it even though its name matches.
        dayRow("ticket_count", day, ticket("满减券" + tag, advertiser("丁公司")), null, null, 2, 400);

        // Descending openPv with one row per page puts b's 300 on page one, so page two holds a
        // with 100; the trailing values fill the placeholders in order.
        JsonNode page = get("/report/ticket?datetime={d}&scene=1&keyword={k}&pageSize=1&pageNum=2"
                + "&sortName=openPv&sortType=desc", day, "券" + tag).get("returnValue");
        assertThat(page.get("total").asInt()).isEqualTo(2);
        assertThat(ids(page.get("list"), "certificateid")).containsExactly(String.valueOf(a));
        JsonNode row = page.get("list").get(0);
        // The name comes from the ticket table, the company from the standin advertiser, and the
        // AE name from the dictionary row.
        assertThat(row.get("certificatename").asText()).isEqualTo("满减券" + tag);
        assertThat(row.get("shopsname").asText()).isEqualTo("甲公司");
        assertThat(row.get("ae").asText()).startsWith("运营");
        assertThat(row.get("openPv").asInt()).isEqualTo(100);

        // The export takes the keyword as json and lists a, then b, without paging; the first row
        // shows that the expected headers exist.
        List<Map<String, String>> sheet = getXls("/exclude/ticket/export?datetime={d}&scene=1&json={k}", day, "券" + tag);
        assertThat(sheet.get(0)).containsKeys("广告券ID", "广告券名称", "广告主", "曝光量");
        assertThat(sheet).hasSize(2);
        assertThat(column(sheet, "广告券名称")).containsExactly("满减券" + tag, "折扣券" + tag);
        assertThat(column(sheet, "广告主")).containsExactly("甲公司", "乙公司");
        assertThat(column(sheet, "曝光量")).containsExactly("100", "300");
    }

    @Test
    void ticketByDeveloperOfTheKeywordSortedPagedAndExported() throws IOException {
        long ticket = newId();
        String tag = "A" + newId();
        // Two app names carry the tag; the third gets a fresh id and does not.
        String first = app("首款" + tag), second = app("次款" + tag), unmatched = app("别的" + newId());
        // No ticket row is written for this id; the count rows alone carry it.
        dayRow("ticket_app_count", DAY, ticket, first, null, null, 10);
        dayRow("ticket_app_count", DAY, ticket, second, null, null, 20);
        dayRow("ticket_app_count", DAY, ticket, unmatched, null, null, 30);

        // Ascending with one row per page: the first page holds the app with 10.
        JsonNode page = get("/report/ticket/app?datetime={d}&certificateid={c}&keyword={k}&pageSize=1&sortType=asc",
                DAY, ticket, tag).get("returnValue");
        assertThat(page.get("total").asInt()).isEqualTo(2);
        assertThat(ids(page.get("list"), "appKey")).containsExactly(first);
        assertThat(page.get("list").get(0).get("appName").asText()).isEqualTo("首款" + tag);

        List<Map<String, String>> sheet = getXls("/exclude/ticket/app/export?datetime={d}&certificateid={c}&json={k}",
                DAY, ticket, tag);
        // The export lists both matched apps, 10 before 20.
        assertThat(column(sheet, "开发者appKey")).containsExactly(first, second);
        assertThat(column(sheet, "开发者名称")).containsExactly("首款" + tag, "次款" + tag);
        assertThat(column(sheet, "曝光量")).containsExactly("10", "20");
    }

    @Test
    void ticketByDeveloperSubLinkFilteredNamedSortedPagedAndExported() throws IOException {
        long ticket = newId();
        String appKey = "k" + newId();
        dayRow("ticket_app_business_count", DAY, ticket, appKey, "ad-1", null, 5);
        dayRow("ticket_app_business_count", DAY, ticket, appKey, "ad-2", null, 7);
        // Same ticket and business but another appKey, so the appKey filter drops it.
        dayRow("ticket_app_business_count", DAY, ticket, "k" + newId(), "ad-1", null, 9);
        // Only position appKey-1 exists, with its name and mjCode; the ad-2 row has no position to
        // name it.
        standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, appKey, appEntranceName, providerAlias, mjCode)"
                + " VALUES (?, ?, ?, '首页浮标', '测试应用', 'mj1')", newId(), appKey + "-1", appKey);

        // The second page of one row holds the ad-1 row, with its position name and mjcode.
        JsonNode page = get("/report/ticket/app/business?datetime={d}&certificateid={c}&appKey={a}"
                + "&pageSize=1&pageNum=2", DAY, ticket, appKey).get("returnValue");
        assertThat(page.get("total").asInt()).isEqualTo(2);
        assertThat(ids(page.get("list"), "positionId")).containsExactly(appKey + "-1");
        assertThat(page.get("list").get(0).get("positionName").asText()).isEqualTo("首页浮标");
        assertThat(page.get("list").get(0).get("mjcode").asText()).isEqualTo("mj1");

        List<Map<String, String>> sheet = getXls("/exclude/ticket/app/business/export?datetime={d}&certificateid={c}&appKey={a}",
                DAY, ticket, appKey);
        assertThat(column(sheet, "子链接")).containsExactly("ad-1", "ad-2");
        // ad-2 has no matching position, so its name cell is empty.
        assertThat(column(sheet, "广告位名称")).containsExactly("首页浮标", "");
        assertThat(column(sheet, "曝光量")).containsExactly("5", "7");
        // json filters the export by position name, and only ad-1's position contains the word.
        sheet = getXls("/exclude/ticket/app/business/export?datetime={d}&certificateid={c}&appKey={a}&json=浮标",
                DAY, ticket, appKey);
        assertThat(column(sheet, "子链接")).containsExactly("ad-1");
    }

    @Test
    void ticketByDateInTheRangeSortedAndExported() throws IOException {
        long ticket = ticket("按日券" + newId(), advertiser("戊公司"));
        // Each day's openPv is its day of the month, parsed from the last two characters, so the
        // third day counts 3.
        for (String day : new String[] {"2026-11-01", "2026-11-02", "2026-11-03", "2026-11-04"}) {
            dayRow("ticket_count", day, ticket, null, null, null, Integer.parseInt(day.substring(8)));
        }
        // A developer-level row on the second day with 50, which the ticket date report must not
        // add.
        dayRow("ticket_app_count", "2026-11-02", ticket, "k" + newId(), null, null, 50);

        JsonNode list = get("/report/ticket/date?startTime=2026-11-02&endTime=2026-11-04&certificateid={c}"
                + "&sortType=desc", ticket).get("returnValue");
        // Descending over the three days in range; the first day lies outside it.
        assertThat(ids(list, "datetime")).containsExactly("2026-11-04", "2026-11-03", "2026-11-02");
        assertThat(list.get(0).get("shopsname").asText()).isEqualTo("戊公司");

        // The export range covers the first two days, oldest first, with 1 and 2 rather than 52.
        List<Map<String, String>> sheet = getXls("/exclude/ticket/date/export?startTime=2026-11-01&endTime=2026-11-02"
                + "&certificateid={c}", ticket);
        assertThat(column(sheet, "日期")).containsExactly("2026-11-01", "2026-11-02");
        assertThat(column(sheet, "广告主")).containsExactly("戊公司", "戊公司");
        assertThat(column(sheet, "曝光量")).containsExactly("1", "2");
    }

    @Test
    void hourlyAtTheThreeLevelsInTheHourRangePagedAndExported() throws IOException {
        long ticket = newId();
        String appKey = "k" + newId();
        // Hours 8 to 11 at each level: openPv is 100 plus the hour for the ticket, 50 plus the
        // hour per app, and the hour itself per sub-link; hour 8 falls outside the range below.
        for (int hour = 8; hour <= 11; hour++) {
            hourRow("ticket_count_hour", ticket, null, null, hour, 100 + hour);
            hourRow("ticket_app_count_hour", ticket, appKey, null, hour, 50 + hour);
            hourRow("ticket_app_business_count_hour", ticket, appKey, "ad-3", hour, hour);
        }

        // Both sHour and eHour are included, so hours 9, 10 and 11 remain.
        String range = "certificateid={c}&datetime={d}&sHour=9&eHour=11";
        // Descending hour, two per page: page one of the three rows holds 111 and 110.
        JsonNode page = get("/report/ticketReportHour?" + range + "&pageSize=2&pageNum=1&sortName=hour&sortType=desc",
                ticket, DAY).get("returnValue");
        assertThat(page.get("total").asInt()).isEqualTo(3);
        assertThat(ids(page.get("list"), "openPv")).containsExactly("111", "110");
        JsonNode app = get("/report/ticketAppReportHour?" + range + "&appKey={a}", ticket, DAY, appKey)
                .get("returnValue");
        // With no sort given, the app rows run by ascending hour: 59, 60, 61.
        assertThat(ids(app.get("list"), "openPv")).containsExactly("59", "60", "61");
        JsonNode business = get("/report/ticketBusinessReportHour?" + range + "&appKey={a}&business=ad-3"
                + "&pageSize=1&pageNum=3", ticket, DAY, appKey).get("returnValue");
        // One row per page, third page: hour 11, with openPv 11.
        assertThat(ids(business.get("list"), "openPv")).containsExactly("11");

        // Each hourly export lists its hours oldest first.
        List<Map<String, String>> sheet = getXls("/exclude/ticketReportHourExport?" + range, ticket, DAY);
        assertThat(column(sheet, "小时")).containsExactly("9", "10", "11");
        assertThat(column(sheet, "曝光量")).containsExactly("109", "110", "111");
        sheet = getXls("/exclude/ticketReportAppHourExport?" + range + "&appKey={a}", ticket, DAY, appKey);
        assertThat(column(sheet, "开发者appKey")).containsExactly(appKey, appKey, appKey);
        assertThat(column(sheet, "曝光量")).containsExactly("59", "60", "61");
        sheet = getXls("/exclude/ticketReportBusinessHourExport?" + range + "&appKey={a}&business=ad-3",
                ticket, DAY, appKey);
        assertThat(column(sheet, "子链接")).containsExactly("ad-3", "ad-3", "ad-3");
        assertThat(column(sheet, "曝光量")).containsExactly("9", "10", "11");
    }

    @Test
    void ticketsOfADeveloperFilteredSortedPagedAndExported() throws IOException {
        String appKey = "k" + newId();
        String tag = "D" + newId();
        long a = ticket("开发者券" + tag, advertiser("己公司")), b = ticket("开发者券" + tag, advertiser("庚公司"));
        long unmatched = ticket("无关" + tag, advertiser("辛公司"));
        // Scene-1 counts: a has 5, b has 8, and the unmatched name has 9.
        dayRow("ticket_app_count", DAY, a, appKey, null, 1, 5);
        dayRow("ticket_app_count", DAY, b, appKey, null, 1, 8);
        dayRow("ticket_app_count", DAY, unmatched, appKey, null, 1, 9);
        // A sub-link row for a with 4; a's developer-level figure must stay 5.
        dayRow("ticket_app_business_count", DAY, a, appKey, "ad-1", 1, 4);

        // The first page of one row holds b with 8.
        JsonNode page = get("/report/app/ticket?datetime={d}&appKey={a}&scene=1&keyword={k}&pageSize=1&pageNum=1",
                DAY, appKey, "开发者券" + tag).get("returnValue");
        assertThat(page.get("total").asInt()).isEqualTo(2);
        assertThat(ids(page.get("list"), "certificateid")).containsExactly(String.valueOf(b));
        assertThat(page.get("list").get(0).get("shopsname").asText()).isEqualTo("庚公司");

        List<Map<String, String>> sheet = getXls("/exclude/app/ticket/export?datetime={d}&appKey={a}&keyword={k}",
                DAY, appKey, "开发者券" + tag);
        // The export lists a, then b, with 5 and 8; a's sub-link 4 is not added.
        assertThat(column(sheet, "广告券ID")).containsExactly(String.valueOf(a), String.valueOf(b));
        assertThat(column(sheet, "广告主")).containsExactly("己公司", "庚公司");
        assertThat(column(sheet, "曝光量")).containsExactly("5", "8");
    }

    @Test
    void ticketOfADeveloperByDateSortedAndExported() throws IOException {
        String appKey = "k" + newId();
        long ticket = ticket("开发者按日券" + newId(), advertiser("壬公司"));
        for (String day : new String[] {"2026-11-05", "2026-11-06", "2026-11-07"}) {
            // Developer rows on three days with openPv 5, 6 and 7, taken from the day of the
            // month.
            dayRow("ticket_app_count", day, ticket, appKey, null, null, Integer.parseInt(day.substring(8)));
        }
        // A ticket-level 60 on the middle day, which this developer report must not show.
        dayRow("ticket_count", "2026-11-06", ticket, null, null, null, 60);

        // Descending openPv over the first two days gives 6, then 5.
        JsonNode list = get("/report/app/ticket/date?startTime=2026-11-05&endTime=2026-11-06&appKey={a}"
                + "&certificateid={c}&sortName=openPv&sortType=desc", appKey, ticket).get("returnValue");
        assertThat(ids(list, "datetime")).containsExactly("2026-11-06", "2026-11-05");
        assertThat(list.get(0).get("appKey").asText()).isEqualTo(appKey);
        assertThat(list.get(0).get("shopsname").asText()).isEqualTo("壬公司");

        // The export range covers the last two days and lists 6 and 7, oldest first.
        List<Map<String, String>> sheet = getXls("/exclude/app/ticket/date/export?startTime=2026-11-06&endTime=2026-11-07"
                + "&appKey={a}&certificateid={c}", appKey, ticket);
        assertThat(column(sheet, "日期")).containsExactly("2026-11-06", "2026-11-07");
        assertThat(column(sheet, "曝光量")).containsExactly("6", "7");
    }

    @Test
    void ticketsOfADeveloperSubLinkSortedPagedAndExported() throws IOException {
        String appKey = "k" + newId();
        long a = ticket("子链接券" + newId(), advertiser("癸公司")), b = ticket("子链接券" + newId(), advertiser("子公司"));
        // On ad-1, a counts 3 and b counts 2; b's ad-2 row and its app-level 9 are filtered out.
        dayRow("ticket_app_business_count", DAY, a, appKey, "ad-1", null, 3);
        dayRow("ticket_app_business_count", DAY, b, appKey, "ad-1", null, 2);
        dayRow("ticket_app_business_count", DAY, b, appKey, "ad-2", null, 1);
        dayRow("ticket_app_count", DAY, b, appKey, null, null, 9);

        // Ascending order lists b's 2 before a's 3.
        JsonNode page = get("/report/app/business/ticket?datetime={d}&appKey={a}&business=ad-1&sortType=asc",
                DAY, appKey).get("returnValue");
        assertThat(ids(page.get("list"), "certificateid")).containsExactly(String.valueOf(b), String.valueOf(a));
        assertThat(page.get("list").get(1).get("business").asText()).isEqualTo("ad-1");

        // json set to a's id keeps only a's row.
        List<Map<String, String>> sheet = getXls("/exclude/app/business/ticket/export?datetime={d}&appKey={a}&business=ad-1"
                + "&json={k}", DAY, appKey, String.valueOf(a));
        assertThat(column(sheet, "广告券ID")).containsExactly(String.valueOf(a));
        assertThat(column(sheet, "广告主")).containsExactly("癸公司");
        assertThat(column(sheet, "曝光量")).containsExactly("3");
    }

    @Test
    void aMissingDayIsRefused() {
        // Without datetime the ticket report answers with status 400.
        assertThat(http.getForEntity("/report/ticket?scene=1", String.class).getStatusCode())
                .isEqualTo(HttpStatus.BAD_REQUEST);
    }

    /** A day of its own, so the rows of other runs are not on it. */
    private static String uniqueDay() {
        // The day lies up to 1,999,999 days after a fixed base day, chosen by newId.
        return LocalDate.of(2001, 1, 1).plusDays(newId() % 2_000_000).toString();
    }

    /** A ticket of the advertiser, settled by click at 1.5. */
    private long ticket(String name, int advertiser) {
        // The advertiser id is stored as text in adshop, and bd is fixed.
        long id = newId();
        jdbc.update("INSERT INTO t_info_activity_certificate (certificateid, certificatename, adshop, bd,"
                + " settlementtype, unitprice) VALUES (?, ?, ?, 'bd1', 1, '1.5')", id, name,
                String.valueOf(advertiser));
        return id;
    }

    /** An advertiser of the stand-in, with an AE whose name the dictionary group "ae" holds. */
    private int advertiser(String company) {
        // The code ae plus id links the advertiser to a dictionary row whose name, 运营 plus id, the
        // report shows as ae.
        int id = (int) newId();
        standin.update("INSERT INTO advertiser (id, company, ae) VALUES (?, ?, ?)", id, company, "ae" + id);
        jdbc.update("INSERT INTO dictionaries (typeid, typecode, typename, typegroupid) VALUES (?, ?, ?, 'ae')",
                "d" + id, "ae" + id, "运营" + id);
        return id;
    }

    /** A developer's app of the stand-in; its appKey. */
    private String app(String name) {
        String appKey = "k" + newId();
        // The app name doubles as its alias.
        standin.update("INSERT INTO provider_app_ad_ro (appKey, appName, alias) VALUES (?, ?, ?)", appKey, name, name);
        return appKey;
    }

    private void dayRow(String table, String day, long ticket, String appKey, String business, Integer scene,
                        int openPv) {
        // sendPv is double openPv and clickPv is half of it by integer division, e.g. openPv 5
        // gives sendPv 10 and clickPv 2; scene and business stay null where callers pass null.
        standin.update("INSERT INTO " + table + " (datetime, certificateid, appKey, business, scene, sendPv, openPv,"
                + " clickPv) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", day, ticket, appKey, business, scene, openPv * 2, openPv,
                openPv / 2);
    }

    private void hourRow(String table, long ticket, String appKey, String business, int hour, int openPv) {
        // Every hour row falls on DAY, and clickPv is 24 minus the hour, e.g. hour 9 gives 15.
        standin.update("INSERT INTO " + table + " (datetime, hour, certificateid, appKey, business, openPv, clickPv)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", DAY, hour, ticket, appKey, business, openPv, 24 - hour);
    }

    private JsonNode get(String url, Object... vars) throws IOException {
        // The trailing values fill the URL placeholders in order, and the assertion message is the
        // whole body when successed is false.
        JsonNode body = JSON.readTree(http.getForObject(url, String.class, vars));
        assertThat(body.get("successed").asBoolean()).as(body.toString()).isTrue();
        return body;
    }

    private static List<String> ids(JsonNode list, String field) {
        List<String> values = new ArrayList<>();
        // A row without the field makes get return null, so asText throws.
        list.forEach(row -> values.add(row.get(field).asText()));
        return values;
    }

    /** The values under the header name, row by row. */
    private static List<String> column(List<Map<String, String>> sheet, String name) {
        // A header missing from the sheet gives null for that row.
        return sheet.stream().map(row -> row.get(name)).collect(Collectors.toList());
    }
}
