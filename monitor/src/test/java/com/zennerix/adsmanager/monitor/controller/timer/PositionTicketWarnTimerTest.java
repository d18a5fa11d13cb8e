/*
 * Drives the warning jobs of PositionTicketWarnTimer against rows the test writes into
 * ad_position_tag_today and ad_position_ticket_tag_today, then reads the robot messages recorded
 * in the standin database. Each test pins a job's cron from its @Scheduled annotation and calls
 * the job method directly. Where messages are expected, it drains the queue with messageSend
 * before polling for them. Tags and positions get unique ids from newId(), and robotMessages keeps
 * only texts that name this test's positions. Expected message names are rebuilt with name() from
 * the same scheme that tag() and position() insert.
 */
package com.zennerix.adsmanager.monitor.controller.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.monitor.MonitorJobTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.test.util.AopTestUtils;

/**
 * The position/ticket warnings: the passes queue one DingTalk message per warning row, messageSend
 * sends them to the robot (kept by the stand-in), and the 00:00 job clears the position table.
 */
class PositionTicketWarnTimerTest extends MonitorJobTest {

    @Autowired
    private PositionTicketWarnTimer timer;

    @BeforeEach
    void clearToday() {
        // the warnings read every row of today's tables, as after the 00:00 clear
        jdbc.update("DELETE FROM ad_position_tag_today");
        // The ticket table is emptied too, because the passes also turn its rows into messages, as
        // hourlyPassRepeatsSentWarnings shows.
        jdbc.update("DELETE FROM ad_position_ticket_tag_today");
    }

    @Test
    void tenMinutePassSendsPositionWarningsAndMarksThemSent() throws Exception {
        // This pins the ten-minute schedule; the job is still called by hand below rather than
        // waited for.
        assertEquals("0 0/10 * * * ?", cron("positionTicketWarn"));
        // messageSend is scheduled at second 0 of every minute; sendQueued calls it directly
        // instead of waiting.
        assertEquals("0 * * * * ?", cron("messageSend"));
        long id = newId();
        String tag = tag(id);
        String a = position(id);
        String b = position(newId());
        // cvr_type 1 with cvr 0.1234 and rate 0.05 should yield the texts 12.34% and 5.0%, because
        // ratios are shown as percentages.
        long cvrRow = positionRow(a, tag, 0.1234, 0.05, 1, 0, 0);
        // valid_click_error_type 1 on position b should yield the valid-click warning, with 0.3
        // shown as 30.0% and the cvr 0.02 as 2.0%.
        long validRow = positionRow(b, tag, 0.02, 0.3, 0, 1, 0);
        // This is a ticket row in position a with valid_click_error_type 0. It must end up marked
        // sent, yet the expected list holds no message for it, so a third text naming position a
        // would fail the test.
        ticketRow(a, newId(), tag, 0.2, 0.1, 0, 0);

        timer.positionTicketWarn();
        // is_send is already 1 before sendQueued runs, so the rows are marked by the pass itself,
        // not when a message goes out.
        assertEquals(1, isSend("ad_position_tag_today", "id", cvrRow));
        assertEquals(1, isSend("ad_position_tag_today", "id", validRow));
        assertEquals(1, isSend("ad_position_ticket_tag_today", "position_id", a));

        // Without this drain, the queued messages would wait for the minute job's schedule.
        sendQueued();
        // The expected order is the order in which the robot received the requests: position a's
        // cvr warning, then b's valid-click warning.
        assertEquals(List.of("cvr异常报警:" + name(tag) + "在广告位" + name(a) + "内cvr高达12.34%,且当前有效点击数据5.0%存在异常，请时刻关注该广告位；",
                        "有效点击异常率报警:" + name(tag) + "在广告位" + name(b) + "内有效点击异常率高达30.0%,当前cvr2.0%存在异常，请时刻关注该广告位；"),
                robotMessages(2, a, b));
    }

    @Test
    void hourlyPassRepeatsSentWarnings() throws Exception {
        // The hourly repeat runs at minute 0 of each hour.
        assertEquals("0 0 * * * ?", cron("rePositionTicketWarn"));
        long id = newId();
        String tag = tag(id);
        String a = position(id);
        String c = position(newId());
        // This row is already sent (is_send 1); the repeat prefixes its text with 重复:.
        positionRow(a, tag, 0.1, 0.2, 1, 0, 1);
        long named = newId();
        // Only this ticket gets an ad_ticket row, so its message shows 广告券<id> followed by the
        // name 券<id>; the unnamed ticket shows the id alone.
        jdbc.update("INSERT INTO ad_ticket (id, name) VALUES (?, ?)", named, "券" + named);
        // valid_click_error_type 0 yields the cvr text, with 0.3 shown as 30.0% and the rate 0.4
        // as 40.0%.
        ticketRow(a, named, tag, 0.3, 0.4, 0, 1);
        long unnamed = newId();
        // valid_click_error_type 1 on position c yields the valid-click text, which for tickets
        // reads cvr为50.0% where the position form reads cvr2.0%.
        ticketRow(c, unnamed, tag, 0.5, 0.6, 1, 1);

        // The call runs on the object behind any Spring proxy, as sendQueued does, so no bean
        // advice applies to it.
        AopTestUtils.<PositionTicketWarnTimer>getUltimateTargetObject(timer).rePositionTicketWarn();
        sendQueued();
        assertEquals(List.of("重复:cvr异常报警:" + name(tag) + "在广告位" + name(a) + "内cvr高达10.0%,且当前有效点击数据20.0%存在异常，请时刻关注该广告位；",
                        "重复:cvr异常报警:广告券" + named + "券" + named + "在广告位" + name(a) + "内cvr高达30.0%,且当前有效点击数据40.0%存在异常，请时刻关注该广告位；",
                        "重复:有效点击异常率报警:广告券" + unnamed + "在广告位" + name(c) + "内有效点击异常率高达60.0%,当前cvr为50.0%存在异常，请时刻关注该广告位；"),
                robotMessages(3, a, c));
        // The repeat leaves the row's is_send at 1.
        assertEquals(1, isSend("ad_position_tag_today", "position_id", a));
    }

    @Test
    void midnightClearsThePositionTable() throws Exception {
        // The midnight schedule fires at second 0, minute 0, hour 0.
        assertEquals("0 0 0 * * ?", cron("deletePositionTicketDate"));
        String tag = tag(newId());
        positionRow(position(newId()), tag, 0.1, 0.1, 1, 0, 0);
        // The second row is already sent and is of the valid-click type, so the clear is shown to
        // ignore both is_send and the warning type.
        positionRow(position(newId()), tag, 0.1, 0.1, 0, 1, 1);

        timer.deletePositionTicketDate();
        // This counts the whole table, not just these two rows; only the position table is
        // asserted.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM ad_position_tag_today", Integer.class));
    }

    private static String cron(String method) throws Exception {
        // Reads cron from the @Scheduled annotation of the public no-argument method; a renamed
        // method, or one that takes parameters, makes getMethod throw NoSuchMethodException.
        return PositionTicketWarnTimer.class.getMethod(method).getAnnotation(Scheduled.class).cron();
    }

    /** Drains the queue as the minute job does, on this thread. */
    private void sendQueued() {
        // getUltimateTargetObject unwraps any Spring proxies around the bean, so the call runs
        // directly on the target.
        AopTestUtils.<PositionTicketWarnTimer>getUltimateTargetObject(timer).messageSend();
    }

    /** A tag of tbl_ad_position_tag; its code, as the rows name it. */
    private String tag(long code) {
        // The name column gets t<code>, but full_name_str gets 标签<code>, and only the latter
        // appears in the expected messages; for example, code 7000001 is written as 标签7000001.
        jdbc.update("INSERT INTO tbl_ad_position_tag (code, name, full_name_str) VALUES (?, ?, ?)", code, "t" + code, name(String.valueOf(code)));
        return String.valueOf(code);
    }

    private static String name(String tagOrPosition) {
        // A position p-<n> formats as the zero-padded code, a dash and the entrance id. For
        // example, p-42 gives 000042-42, while p-7000001 gives 7000001-7000001 because %06d only
        // pads shorter numbers. Anything else is a tag, shown as 标签<code>.
        return tagOrPosition.startsWith("p-") ? String.format("%06d-%s", Long.valueOf(tagOrPosition.substring(2)), tagOrPosition.substring(2))
                : "标签" + tagOrPosition;
    }

    /** A position of adsmedia: position id "p-<id>", code and entrance id both id, so its name is "<code>-<id>". */
    private static String position(long id) {
        String positionId = "p-" + id;
        // Both code and appEntranceId are set to id, which is what name() relies on; appKey is a
        // fixed p.
        standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, appKey, code, appEntranceId) VALUES (?, ?, ?, ?, ?)",
                id, positionId, "p", id, id);
        return positionId;
    }

    private long positionRow(String positionId, String tag, double cvr, double rate, int cvrType, int validType, int isSend) {
        // status is fixed at 0; cvr_type and valid_click_error_type choose which warning text the
        // row yields.
        jdbc.update("INSERT INTO ad_position_tag_today (position_id, ticket_tag, cvr, valid_error_click_pv_rate, status, cvr_type,"
                + " valid_click_error_type, is_send) VALUES (?, ?, ?, ?, 0, ?, ?, ?)", positionId, tag, cvr, rate, cvrType, validType, isSend);
        // The largest id is taken as this insert's row, which relies on ids growing with each
        // insert.
        return jdbc.queryForObject("SELECT MAX(id) FROM ad_position_tag_today", Long.class);
    }

    private void ticketRow(String positionId, long ticketId, String tag, double cvr, double rate, int validType, int isSend) {
        // No cvr_type or status is written for ticket rows, so in these tests
        // valid_click_error_type alone picks between the texts.
        jdbc.update("INSERT INTO ad_position_ticket_tag_today (position_id, ticket_id, ticket_tag, cvr, valid_error_click_pv_rate,"
                + " valid_click_error_type, is_send) VALUES (?, ?, ?, ?, ?, ?, ?)", positionId, ticketId, tag, cvr, rate, validType, isSend);
    }

    private int isSend(String table, String column, Object value) {
        // MIN is taken over every matching row, so a result of 1 means all of them are sent. The
        // table and column are concatenated into the SQL, so callers pass only fixed names.
        return jdbc.queryForObject("SELECT MIN(is_send) FROM " + table + " WHERE " + column + " = ?", Integer.class, value);
    }

    /** The texts of the robot messages about the given positions, in order, once there are as many as expected. */
    private List<String> robotMessages(int expected, String... positions) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Polls for up to 40 rounds, the first at once and then 500 ms apart (about 19.5 s in
        // all), stopping once enough texts match. If fewer arrive, it returns what it has, so the
        // assertEquals shows the difference.
        for (int i = 0; i < 40 && texts.size() < expected; i++) {
            Thread.sleep(i == 0 ? 0 : 500);
            // The list is rebuilt each round from every request so far, so no text is counted
            // twice across rounds.
            texts.clear();
            for (String body : standin.queryForList("SELECT body FROM received_request WHERE route = '/robot/send' ORDER BY id", String.class)) {
                // The robot request body is JSON whose text.content field holds the message.
                String content = JSON.parseObject(body).getJSONObject("text").getString("content");
                for (String position : positions) {
                    // Matching the exact 在广告位<name>内 span skips messages about other tests'
                    // positions. Within each body, positions are checked in argument order, but
                    // the list follows request order.
                    if (content.contains("在广告位" + name(position) + "内")) {
                        texts.add(content);
                    }
                }
            }
        }
        return texts;
    }
}
