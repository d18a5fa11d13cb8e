/*
 * Calls AdsprodTicketFacadeService after setting up tickets and advertisers directly in the two
 * databases and in Redis. It then checks the resulting rows and the requests the standin database
 * recorded. Budget checks read hourly spend rows from the standin database, and cost warnings read
 * a Redis hash entry keyed by ticket id. The coupon test makes two calls in order, so the second
 * updates the row the first wrote.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.model.position.Position;
import com.zennerix.adsmanager.facade.model.ticket.AdTicketCostLog;
import com.zennerix.adsmanager.facade.model.ticket.TicketProfitForCpa;
import com.zennerix.adsmanager.facade.service.AdsprodTicketFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/**
 * AdsprodTicketFacadeService, called by adsprod: ticket status, advertiser balance, pushes,
 * cost-warn logs, coupon codes and crowd packages.
 */
class AdsprodTicketFacadeTest extends FacadeJobTest {

    private AdsprodTicketFacadeService adsprod() {
        return client(AdsprodTicketFacadeService.class);
    }

    /**
     * Returns the id of a new ticket in the given status; all its other fields are fixed.
     */
    private long ticket(int status) {
        long id = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type, price, budget_daily) VALUES (?, 't', 1, ?, 1, 1, 2500, 200000)",
                id, status);
        return id;
    }

    @Test
    void aTicketIsPausedWithItsReasonAndAnUnknownOneIsRefused() {
        long id = ticket(1);

        // update(id, 5, 2) sets pause reason 5 and status 2 and returns 1.
        ResultModel result = adsprod().update(id, 5, (short) 2);

        assertThat(result.getReturnValue()).isEqualTo(1);
        assertThat(jdbc.queryForMap("SELECT status, pause_reason FROM ad_ticket WHERE id = ?", id))
                .containsEntry("pause_reason", 5).containsEntry("status", (short) 2);
        ResultModel unknown = adsprod().update(newId(), 5, (short) 2);
        assertThat(unknown.isSuccessed()).isFalse();
        assertThat(unknown.getErrorDesc()).isEqualTo("查找不到广告券或者该广告券已经删除");
    }

    @Test
    void anActivatedTicketRunsUntilItsDailyBudgetIsSpent() {
        long advertiser = newId();
        standin.update("INSERT INTO advertiser (id, company, balance) VALUES (?, 'shop', 100)", advertiser);
        long id = newId();
        // The validity window runs from a day before the test to a day after, so the ticket is
        // inside it while the test runs.
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type, price, budget_daily, valid_start_date, valid_end_date)"
                + " VALUES (?, 't', 1, 2, ?, 1, 2500, 200000, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)", id, advertiser);
        // Hour 0 of today has spent 150000 of the 200000 daily budget, so activating with status 1
        // succeeds and clears the pause reason.
        standin.update("INSERT INTO ticket_budget_hour (ticketId, datetime, hour, budget) VALUES (?, CURDATE(), 0, 150000)", id);

        assertThat(adsprod().update(id, 0, (short) 1).getReturnValue()).isEqualTo(1);
        assertThat(jdbc.queryForMap("SELECT status, pause_reason FROM ad_ticket WHERE id = ?", id))
                .containsEntry("status", (short) 1).containsEntry("pause_reason", null);

        // Hour 1 adds 50000, bringing today's spend to 150000 + 50000 = 200000, equal to the daily
        // budget. The same activation call then leaves the ticket in status 2 with pause reason 1.
        standin.update("INSERT INTO ticket_budget_hour (ticketId, datetime, hour, budget) VALUES (?, CURDATE(), 1, 50000)", id);
        adsprod().update(id, 0, (short) 1);
        assertThat(jdbc.queryForMap("SELECT status, pause_reason FROM ad_ticket WHERE id = ?", id))
                .containsEntry("status", (short) 2).containsEntry("pause_reason", 1);
    }

    @Test
    void theAdvertisersBalanceIsRaised() {
        long advertiser = newId();
        standin.update("INSERT INTO advertiser (id, company, balance) VALUES (?, 'shop', 100)", advertiser);

        // A balance of 100 and an increase of 2500 give 100 × 1000 + 2500 = 102500 as the return
        // value; the row then holds 102500 / 1000 = 102.5.
        assertThat(adsprod().plusAdvertiserBalance(advertiser, 2500L).getReturnValue()).isEqualTo(102500L);
        assertThat(standin.queryForObject("SELECT balance FROM advertiser WHERE id = ?", Double.class, advertiser)).isEqualTo(102.5);
        // An advertiser id with no row fails.
        assertThat(adsprod().plusAdvertiserBalance(newId(), 2500L).isSuccessed()).isFalse();
    }

    @Test
    void positionsAndCpaProfitsArePushedToAdsprod() {
        String key = "zone" + newId();
        Position position = new Position();
        position.setPositionId(key);
        position.setAppKey("app");
        TicketProfitForCpa profit = new TicketProfitForCpa();
        profit.setTicketId(newId());
        profit.setPositionId(key);
        profit.setConsume(3000L);

        assertThat(adsprod().pushPosition(key, position).isSuccessed()).isTrue();
        assertThat(adsprod().pushCpaProfitData(Collections.singletonList(profit)).isSuccessed()).isTrue();

        // Each push appears among the received requests. The position is matched by its JSON
        // positionId and must carry the query positionid=key.
        assertThat(standin.queryForObject("SELECT query FROM received_request WHERE route = '/push/MEDIA_POSITION' AND body LIKE ?",
                String.class, "%\"positionId\":\"" + key + "\"%")).isEqualTo("positionid=" + key);
        assertThat(standin.queryForObject("SELECT body FROM received_request WHERE route = '/push/TICKET_PROFIT_FOR_CPA' AND body LIKE ?",
                String.class, "%" + profit.getTicketId() + "%")).contains("\"consume\":3000");
    }

    @Test
    void aReachedCostWarningIsLoggedAndSent() {
        long ticket = ticket(1);
        long asset = newId();
        jdbc.update("INSERT INTO ad_assets (id, name, status) VALUES (?, 'a', 1)", asset);
        jdbc.update("INSERT INTO ad_ticket_assets_ref (ticket_id, assets_id) VALUES (?, ?)", ticket, asset);
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // The Redis entry for this ticket holds warning config id 7 with a threshold, a need
            // list and an outside URL; costLog below uses the same id 7 and ticket id.
            jedis.hset("AD:TICKET:NEWCOSWARN", String.valueOf(ticket), "[{\"id\":7,\"ticketId\":" + ticket
                    + ",\"cosWarn\":\"50000\",\"json\":\"[{\\\"name\\\":\\\"充值\\\",\\\"needCost\\\":\\\"20\\\"}]\",\"url\":\"http://warn.example/" + ticket + "\"}]");
        }
        AdTicketCostLog costLog = new AdTicketCostLog();
        costLog.setId(7L);
        costLog.setTicketId(ticket);

        assertThat(adsprod().addTicketCostLog(costLog).getReturnValue()).isEqualTo(true);

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM ad_ticket_cost_log WHERE ticket_id = ?", ticket);
        // The log row copies the threshold and URL from the Redis entry. It takes ticket_status
        // from the ticket's status 1 and asset_ids from its single asset reference.
        assertThat(row).containsEntry("need", "充值3个").containsEntry("cos_warn", "50000").containsEntry("ticket_status", "1")
                .containsEntry("asset_ids", String.valueOf(asset)).containsEntry("outside_url", "http://warn.example/" + ticket);
        // put_id begins with the ticket id followed directly by the asset id.
        assertThat((String) row.get("put_id")).startsWith("" + ticket + asset);
        // Exactly one robot message whose body contains the ticket id with the expected need text
        // must have been sent.
        assertThat(standin.queryForList("SELECT body FROM received_request WHERE route = '/robot/send' AND body LIKE ?",
                String.class, "%" + ticket + "86 CZ3个%")).hasSize(1);
    }

    @Test
    void aCouponCodeIsAddedThenUpdated() {
        long ticket = ticket(1);
        jdbc.update("INSERT INTO ad_ticket_coupons_info (ticket_id, use_type) VALUES (?, 1)", ticket);

        // The first call writes the code with status 2 and a first show time. The second, for the
        // same ticket, device and code, moves it to status 3 with a use time and position p2.
        adsprod().updateTicketCouponsCode(ticket, (short) 2, 1700000000000L, null, "p1", "dev1", "CODE1");
        adsprod().updateTicketCouponsCode(ticket, (short) 3, null, 1700000500000L, "p2", "dev1", "CODE1");

        List<Map<String, Object>> codes = jdbc.queryForList("SELECT status, use_position_id, first_show_time, use_time FROM ad_ticket_coupons_code WHERE ticket_id = ?", ticket);
        // Both calls touch the same row instead of adding a second one.
        assertThat(codes).hasSize(1);
        assertThat(codes.get(0)).containsEntry("status", (short) 3).containsEntry("use_position_id", "p2");
        assertThat(codes.get(0).get("first_show_time")).isNotNull();
        assertThat(codes.get(0).get("use_time")).isNotNull();
    }

    @Test
    @SuppressWarnings("unchecked")
    void crowdPackagesOfAProjectType() {
        // The project type comes from a fresh id, kept below 30000 so it fits in a short.
        short type = (short) (newId() % 30000);
        // Only 'a' has both the queried type and source 1: 'b' has source 2, and 'c' has the next
        // type.
        jdbc.update("INSERT INTO ad_ticket_third_party_crowd_package (name, project_type, package_source) VALUES ('a', ?, 1), ('b', ?, 2), ('c', ?, 1)",
                type, type, type + 1);

        List<Map<String, Object>> list = (List<Map<String, Object>>) adsprod().getThirdPartyCrowdPackageList(type, (short) 1).getReturnValue();

        assertThat(list).extracting(m -> m.get("name"), m -> m.get("packageSource")).containsExactly(Tuple.tuple("a", 1));
    }
}
