/*
 * Runs three checks that share the same helpers. ticket writes an ad_ticket with its app extend,
 * creative writes a template creative in audit state 2 tied to an exchange creative id, and
 * auditStatuses reads status:message pairs. pushedTicket takes the newest TICKET push for a ticket
 * from received_request. Each check seeds the exchange's answers or the recovery flags, calls one
 * route through get, then checks the database and the pushed JSON. The pushed JSON must hold the
 * rebuilt ticket, with assets, crowd tags, landing plans and limits, not only the changed field.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsprod.facade.ticket.TicketOfRules;
import com.zennerix.warcar.datasync.utils.KeyHelper;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

/**
 * The routes of ManualController that change tickets and push them to adsprod: the creative audit
 * states of OPPO and Meituan, and the closing of one-click recovery.
 */
class TicketPushingJobTest extends TimerJobTest {

    @Test
    void oppoAuditStatesAreWrittenAndTheExchangesTicketsPushed() {
        // Type 12 on exchange 2 is the OPPO case; the Meituan case uses type 13 on exchange 3.
        long ticket = ticket(12, 2);
        long passedCreative = newId();
        long refusedCreative = newId();
        long passed = creative(ticket, passedCreative);
        long refused = creative(ticket, refusedCreative);
        long reviewing = creative(ticket, newId());
        // OPPO rows carry externalId = our creative row id and crId = the exchange creative id.
        // Status 1 is expected to give 4, and status 2 to give 3, with the remark as message. The
        // reviewing creative has no row and keeps 2.
        standin.update("INSERT INTO oppo_data (externalId, crId, status, remark) VALUES (?, ?, 1, NULL), (?, ?, 2, 'blurry image')",
                passed, passedCreative, refused, refusedCreative);
        // A landing plan with no pages covers the empty lands case checked below.
        jdbc.update("INSERT INTO ad_landing_page_plan (ticket_id, status) VALUES (?, 1)", ticket);

        assertThat(get("/updateOppoAuditStatus")).containsEntry("successed", true);

        // COALESCE turns a null message into "", so "4:" means passed with no message.
        assertThat(auditStatuses(passed, refused, reviewing)).containsExactly("4:", "3:blurry image", "2:");
        JSONObject pushed = pushedTicket(ticket);
        // The assets are expected in id order, each carrying the audit status written above.
        assertThat(pushed.getJSONArray("templateAssets").toJavaList(JSONObject.class))
                .extracting(asset -> asset.getLong("id") + ":" + asset.getInteger("adxAuditStatus"))
                .containsExactly(passed + ":4", refused + ":3", reviewing + ":2");
        // a landing plan without pages is pushed with no lands
        assertThat(pushed.getJSONArray("landPlans").getJSONObject(0).getJSONArray("lands")).isEmpty();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // The Redis key that KeyHelper.generate builds for TicketOfRules and the ticket id
            // holds the ticket JSON; only its id is checked.
            assertThat(JSON.parseObject(jedis.get(KeyHelper.generate(TicketOfRules.class, String.valueOf(ticket))))
                    .getLong("id")).isEqualTo(ticket);
        }
    }

    @Test
    void meituanAuditStatesAreWrittenAndTheExchangesTicketsPushed() {
        long ticket = ticket(13, 3);
        long passedCreative = newId();
        long downCreative = newId();
        long passed = creative(ticket, passedCreative);
        long down = creative(ticket, downCreative);
        // reviewStatus 1 with an empty message is expected as 4, and reviewStatus 3 as 3 with the
        // message "offline".
        standin.update("INSERT INTO meituan_creative (creativeId, reviewStatus, reviewMsg) VALUES (?, 1, ''), (?, 3, 'offline')",
                passedCreative, downCreative);

        assertThat(get("/updateMeiTuanAuditStatus")).containsEntry("successed", true);

        assertThat(auditStatuses(passed, down)).containsExactly("4:", "3:offline");
        assertThat(pushedTicket(ticket).getJSONArray("templateAssets")).hasSize(2);
    }

    @Test
    void oneClickRecoveryIsClosedInAppExtendBackupAndPositionLimitsAndTheTicketsPushed() {
        // This ticket has no exchange (adx_id null); its assets and crowd tag check that the push
        // is fully rebuilt.
        long appTicket = ticket(1, null);
        long assets = newId();
        jdbc.update("INSERT INTO ad_assets (id, name, title, image, status, vars) VALUES (?, 'normal', 'a title', 'http://image', 1, 0)", assets);
        jdbc.update("INSERT INTO ad_ticket_assets_ref (ticket_id, assets_id) VALUES (?, ?)", appTicket, assets);
        String tag = "tag" + newId();
        // The dict row maps the tag to "ext-<tag>", and the push is expected to carry that ext
        // value, not the raw tag.
        jdbc.update("INSERT INTO getui_tag_dict (dict_value, dict_value_ext, parent_dict_value, is_dict_group, is_all) VALUES (?, ?, 'sex', 0, 0)", tag, "ext-" + tag);
        jdbc.update("INSERT INTO ad_ticket_getui_tag_ref (ticket_id, tag_group_code, tag_group_value) VALUES (?, 'sex', ?)", appTicket, tag);
        // ticket() inserted the extend with 0, so it is raised to 1 here; the backup row starts at
        // 1 too.
        jdbc.update("UPDATE ad_ticket_app_extend SET one_click_recovery = 1 WHERE ticket_id = ?", appTicket);
        jdbc.update("INSERT INTO ad_ticket_app_extend_bak (ticket_id, one_click_recovery) VALUES (?, 1)", appTicket);
        // The second ticket carries recovery only in a position limit, under a config for hours 8
        // to 20.
        long limitTicket = ticket(12, null);
        long config = newId();
        jdbc.update("INSERT INTO ad_ticket_position_times_limit_config (id, ticket_id, start_hour, end_hour, config_name) VALUES (?, ?, 8, 20, 'day')",
                config, limitTicket);
        jdbc.update("INSERT INTO ad_ticket_position_times_limit (id, ticket_id, position_times_limit_config_id, position, cpc_price, one_click_recovery) VALUES (?, ?, ?, 'app-1', 100, 1)",
                newId(), limitTicket, config);

        assertThat(get("/closeOneClickRecovery")).containsEntry("successed", true);

        // All three places that held 1 must read 0 after the route.
        assertThat(jdbc.queryForObject("SELECT one_click_recovery FROM ad_ticket_app_extend WHERE ticket_id = ?", Integer.class, appTicket)).isZero();
        assertThat(jdbc.queryForObject("SELECT one_click_recovery FROM ad_ticket_app_extend_bak WHERE ticket_id = ?", Integer.class, appTicket)).isZero();
        assertThat(jdbc.queryForObject("SELECT one_click_recovery FROM ad_ticket_position_times_limit WHERE ticket_id = ?", Integer.class, limitTicket)).isZero();
        JSONObject app = pushedTicket(appTicket);
        assertThat(app.getJSONObject("adTicketAppExtend").getInteger("oneClickRecovery")).isZero();
        assertThat(app.getJSONArray("assets").getJSONObject(0)).containsEntry("title", "a title").containsEntry("image", "http://image");
        assertThat(app.getJSONObject("ticketCrowd").getJSONArray("getuiTags")).containsExactly("ext-" + tag);
        // Limits are nested: each config holds its hours and a ticketPositionTimesLimitList of
        // positions.
        JSONObject limits = pushedTicket(limitTicket).getJSONArray("positionTimesLimitConfigs").getJSONObject(0);
        assertThat(limits.getIntValue("startHour")).isEqualTo(8);
        assertThat(limits.getJSONArray("ticketPositionTimesLimitList").getJSONObject(0))
                .containsEntry("position", "app-1").containsEntry("oneClickRecovery", 0);
    }

    /** A ticket of the type with its app extend on the exchange adxId (none when null). */
    private long ticket(int type, Integer adxId) {
        long id = newId();
        // Each call makes a fresh advertiser id, and price, daily budget, status and settle type
        // are the same for every ticket.
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type, price, budget_daily) VALUES (?, ?, ?, 1, ?, 1, 500, 100000)",
                id, "ticket " + id, type, newId());
        // adxId is bound as given, so null leaves adx_id empty for a ticket with no exchange.
        jdbc.update("INSERT INTO ad_ticket_app_extend (ticket_id, page_type, adx_id, one_click_recovery) VALUES (?, 1, ?, 0)", id, adxId);
        return id;
    }

    /** A template creative of the ticket in the exchange's audit, with the exchange's creative id. */
    private long creative(long ticket, long adxCreativeId) {
        long id = newId();
        // Every creative starts at adx_audit_status 2; one the exchange never answered is expected
        // to keep it.
        jdbc.update("INSERT INTO ad_assets_template_assets (id, ticket_id, assets_name, config, status, adx_creative_id, adx_audit_status) VALUES (?, ?, 'creative', '{}', 1, ?, 2)",
                id, ticket, String.valueOf(adxCreativeId));
        return id;
    }

    private List<String> auditStatuses(Long... ids) {
        // One placeholder is built per id. Results come in id order, not argument order, so
        // expected lists follow the ids' order.
        return jdbc.queryForList("SELECT CONCAT(adx_audit_status, ':', COALESCE(adx_audit_message, '')) FROM ad_assets_template_assets WHERE id IN ("
                + String.join(",", Collections.nCopies(ids.length, "?")) + ") ORDER BY id", String.class, (Object[]) ids);
    }

    /** The last TICKET push of the ticket that the stand-in received. */
    private JSONObject pushedTicket(long ticket) {
        // The query must equal "ticketid=<id>" exactly; rows come newest first, so index 0 is the
        // latest push.
        List<String> bodies = standin.queryForList("SELECT body FROM received_request WHERE route = '/push/TICKET' AND query = ? ORDER BY id DESC",
                String.class, "ticketid=" + ticket);
        // An empty list fails here with a clear message instead of an index error below.
        assertThat(bodies).isNotEmpty();
        return JSON.parseObject(bodies.get(0));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> get(String route) {
        // The JSON reply is read as a Map so successed can be compared with Boolean true.
        return http.getForObject("/common/adsmanager/timer" + route, Map.class);
    }
}
