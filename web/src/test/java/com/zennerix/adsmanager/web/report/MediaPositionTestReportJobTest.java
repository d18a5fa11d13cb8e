/*
 * Tests the position test report against rows put into the standin table position_test. It covers
 * filtering by searchtype, keyword match on the shop name, sorting and paging, and the way an
 * answer stays the same until its kept copy expires.
 */
package com.zennerix.adsmanager.web.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.web.WebJobTest;

import org.junit.jupiter.api.Test;

/**
 * The position test report (MediaPositionTestReportController) on datapark rows in the stand-in.
 */
class MediaPositionTestReportJobTest extends WebJobTest {

    @Test
    void reportKeepsGroupingKeywordSortAndPage() {
        long id = newId();
        String position = "dev" + id + "-1";
        test(position, "1", "券" + id + "甲", 10);
        // Two shop names hold the id as keyword and the third does not; the row with 70 has
        // searchtype 2, so total is 2.
        test(position, "1", "券" + id + "乙", 30);
        test(position, "1", "other", 50);
        test(position, "2", "券" + id + "丙", 70);

        JSONObject page = getJson("/positionTestReport/getPositionTestReport?positionid=" + position + "&searchtype=1"
                + "&keywords=" + id + "&sortName=openPv&sortType=desc&pageSize=1&pageNum=1").getJSONObject("returnValue");
        assertThat(page.getIntValue("total")).isEqualTo(2);
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        // Descending openPv with one row per page: page one holds the row with 30, and clickPv 3
        // is a tenth of it.
        assertThat(row.getString("shopsname")).isEqualTo("券" + id + "乙");
        assertThat(row.getIntValue("openPv")).isEqualTo(30);
        assertThat(row.getIntValue("clickPv")).isEqualTo(3);
    }

    @Test
    void reportShowsDataparksNewFiguresOnceTheKeptAnswerExpires() throws InterruptedException {
        String position = "dev" + newId() + "-1";
        test(position, "1", "券", 60);
        String url = "/positionTestReport/getPositionTestReport?positionid=" + position + "&searchtype=1";

        assertThat(openPv(url)).isEqualTo(60);
        standin.update("UPDATE position_test SET openPv = 61 WHERE positionid = ?", position);
        // The report does not see the changed standin row yet and answers with the kept figure.
        assertThat(openPv(url)).isEqualTo(60);
        // WebJobTest keeps answers for 2 seconds
        Thread.sleep(2500);
        // Once the kept answer expires, the same request reads 61.
        assertThat(openPv(url)).isEqualTo(61);
    }

    private int openPv(String url) {
        // Reads openPv from the first row of the list.
        return getJson(url).getJSONObject("returnValue").getJSONArray("list").getJSONObject(0).getIntValue("openPv");
    }

    private void test(String positionid, String searchtype, String shopsname, int openPv) {
        // certificateId is a new id per row, and clickPv and validClick are a tenth of openPv by
        // integer division, e.g. 30 gives 3.
        standin.update("INSERT INTO position_test (searchtype, positionid, certificateId, shopsname, shopstype, openPv,"
                + " clickPv, validClick, conversion) VALUES (?, ?, ?, ?, '1', ?, ?, ?, 0.1)", searchtype, positionid, newId(),
                shopsname, openPv, openPv / 10, openPv / 10);
    }
}
