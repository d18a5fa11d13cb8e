/*
 * Runs the YD ticket check through its HTTP route against tickets seeded by ticket(). Each ticket
 * gets a row in ad_ticket, one open and one closed asset, and today's view counts for both in a
 * Redis hash. The job's ticketIds field is set by reflection to the seeded ids before the call and
 * emptied in a finally block afterwards. Outcomes are read from ad_ticket, from the push requests
 * standin recorded, and from the DingTalk robot texts found with robot().
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Date;
import java.util.List;

import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsmanager.timer.youdao.YDTimerJob;
import com.zennerix.util.DateUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;
import redis.clients.jedis.Jedis;

/**
 * /checkYdTicket: for each open ticket of yd.ticketIds, the share of today's views that went to its
 * closed assets; below 85% the ticket is closed (status 3, pushed to adsprod) and DingTalk is told,
 * from 90% to 95% DingTalk is warned.
 */
class YDTimerJobTest extends TimerJobTest {

    @Autowired
    private YDTimerJob ydTimerJob;

    @Test
    void aTicketBelowTheShareIsClosedAndOneNearItIsWarned() {
        // The counters hash is keyed by today's date, so a check run today reads these counts.
        String views = "AD:COUNTER:ASSETS:VIEW:" + DateUtil.dateTo8String1(new Date());
        // closing: 20 of 100 views on the closed asset gives 20.0%, below 85%. warned: 92 of 100
        // gives 92.0%, between 90% and 95%. paused: the same counts as closing, but the ticket's
        // status is 3.
        long closing = newId(), warned = newId(), paused = newId();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            ticket(jedis, views, closing, 1, 80, 20);
            ticket(jedis, views, warned, 1, 8, 92);
            ticket(jedis, views, paused, 3, 80, 20);
            // The job takes its ticket ids as one comma-separated string.
            ReflectionTestUtils.setField(ydTimerJob, "ticketIds", closing + "," + warned + "," + paused);
            try {
                assertThat(http.getForObject("/common/adsmanager/timer/checkYdTicket", String.class)).contains("\"successed\":true");
            } finally {
                // Emptied even when the assertion fails, so the job does not keep these ids after
                // this test.
                ReflectionTestUtils.setField(ydTimerJob, "ticketIds", "");
            }
        }
        // The closed ticket moves to status 3, and last_status keeps its former status 1.
        assertThat(jdbc.queryForObject("SELECT CONCAT(status, '/', last_status) FROM ad_ticket WHERE id = ?", String.class, closing))
                .isEqualTo("3/1");
        // A warning alone leaves the ticket's status at 1.
        assertThat(jdbc.queryForObject("SELECT status FROM ad_ticket WHERE id = ?", Integer.class, warned)).isEqualTo(1);
        // Closing sends two pushes for the ticket, one to each of the two routes.
        assertThat(standin.queryForList("SELECT route FROM received_request WHERE route LIKE '/push/TICKET%' AND query LIKE ?",
                String.class, "%ticketid=" + closing + "%")).containsExactlyInAnyOrder("/push/TICKET_STATUS", "/push/TICKET");
        // The share is printed with one decimal.
        assertThat(robot(closing)).containsExactly("券ID: " + closing + " 该券的素材曝光占比已低于85%,现在曝光占比是20.0%,已关闭该券,请及时查看");
        assertThat(robot(warned)).containsExactly("券ID: " + warned + " 该券的素材曝光占比已低于95%,现在曝光占比是92.0%请及时查看");
        // A ticket that is already at status 3 gets no message at all.
        assertThat(robot(paused)).isEmpty();
    }

    @Test
    void videoTemplateAndAdxTicketsAreClosedOnlyWithAnOpenCreativeOfTheirKind() {
        String views = "AD:COUNTER:ASSETS:VIEW:" + DateUtil.dateTo8String1(new Date());
        long video = newId(), template = newId(), adx = newId();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            ticket(jedis, views, video, 1, 80, 20);
            ticket(jedis, views, template, 1, 80, 20);
            ticket(jedis, views, adx, 1, 80, 20);
            // The types are set after seeding, because ticket() always inserts type 1: video
            // becomes 7, template 12 and adx 5.
            jdbc.update("UPDATE ad_ticket SET type = CASE id WHEN ? THEN 7 WHEN ? THEN 12 ELSE 5 END WHERE id IN (?, ?, ?)",
                    video, template, video, template, adx);
            // The video ticket has one creative with status 1 and one with status 0.
            jdbc.update("INSERT INTO ad_assets_inspire_video (ticket_id, status) VALUES (?, 1), (?, 0)", video, video);
            // The template ticket's only creative has status 0, so its close is expected to fail.
            jdbc.update("INSERT INTO ad_assets_template_assets (ticket_id, status) VALUES (?, 0)", template);
            // The adx creative has status 1 and a review status of 1.
            jdbc.update("INSERT INTO ad_assets_adx (ad_ticket_id, ad_ticket_adx_id, status, meituan_review_status) VALUES (?, 1, 1, 1)", adx);
            ReflectionTestUtils.setField(ydTimerJob, "ticketIds", video + "," + template + "," + adx);
            try {
                assertThat(http.getForObject("/common/adsmanager/timer/checkYdTicket", String.class)).contains("\"successed\":true");
            } finally {
                ReflectionTestUtils.setField(ydTimerJob, "ticketIds", "");
            }
        }
        // COALESCE shows '-' for a null last_status, so "1/-" means the template ticket was never
        // closed.
        assertThat(jdbc.queryForList("SELECT CONCAT(status, '/', COALESCE(last_status, '-')) FROM ad_ticket WHERE id IN (?, ?, ?) ORDER BY id",
                String.class, video, template, adx)).containsExactly("3/1", "1/-", "3/1");
        // A failed close names the 90% line and asks for the ticket to be closed by hand.
        assertThat(robot(template)).containsExactly("券ID: " + template + " 该券的素材曝光占比已低于90%,关闭券失败,现在曝光占比是20.0%请手动关闭");
        // One status push each for the video ticket and the adx ticket.
        assertThat(standin.queryForList("SELECT route FROM received_request WHERE route = '/push/TICKET_STATUS' AND (query LIKE ? OR query LIKE ?)",
                String.class, "%ticketid=" + video + "%", "%ticketid=" + adx + "%")).hasSize(2);
    }

    /** A CPC ticket with an open and a closed asset and their views of today. */
    private void ticket(Jedis jedis, String views, long id, int status, int openViews, int closedViews) {
        // Fresh ids for the two assets, so the counters of different tickets never share a field.
        long open = newId(), closed = newId();
        // Settle type 1 and type 1 for every ticket; the caller chooses the status.
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type, budget_daily) VALUES (?, 'yd', 1, ?, 7, 1, 1000)",
                id, status);
        jdbc.update("INSERT INTO ad_assets (id, name, status) VALUES (?, 'open', 1), (?, 'closed', 0)", open, closed);
        jdbc.update("INSERT INTO ad_ticket_assets_ref (ticket_id, assets_id) VALUES (?, ?), (?, ?)", id, open, id, closed);
        // Hash fields are the asset ids and the values are the view counts, both as strings.
        jedis.hset(views, String.valueOf(open), String.valueOf(openViews));
        jedis.hset(views, String.valueOf(closed), String.valueOf(closedViews));
    }

    private List<String> robot(long ticket) {
        // JSON_VALUE pulls the message text out of the robot body; the space after the id in the
        // LIKE pattern keeps an id such as 12 from also matching 123.
        return standin.queryForList("SELECT JSON_VALUE(body, '$.text.content') FROM received_request WHERE route = '/robot/send' "
                + "AND body LIKE ?", String.class, "%券ID: " + ticket + " %");
    }
}
