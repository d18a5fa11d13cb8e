/*
 * Runs the two nightly settlement routes, the freeze of daily budgets and the settlement of the
 * day's consume, against seeded data. Advertisers and their balances are seeded through standin,
 * and tickets, funds history and counts are seeded locally. The day's budgets and the ticket cache
 * are seeded in Redis. Results are read as funds history rows of value, stream type, is_upload and
 * upload message, and as balances, income rows and requests standin recorded. Amounts are in
 * thousandths of a yuan: a freeze of 30000 takes the balance from 100 to 70.
 */
package com.zennerix.adsmanager.timer.ticket;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.util.DateUtil;

import org.junit.jupiter.api.Test;
import org.springframework.scheduling.annotation.Scheduled;
import redis.clients.jedis.Jedis;

/**
 * The nightly settlement: freezing of the daily budgets (advertiserConsume) and the settlement of
 * the day's consume (saveTicketConsume), through their /test routes.
 */
class SettlementJobTest extends TimerJobTest {

    /**
     * Yesterday, the day both jobs settle.
     */
    private final String day = DateUtil.dateTo8String(DateUtil.getTheDayBefore(new Date()));

    @Test
    void advertiserConsumeFreezesTheDailyBudgetOfCpcTickets() throws Exception {
        assertThat(AdvertiserConsumeJob.class.getMethod("advertiserConsume").getAnnotation(Scheduled.class).cron())
                .isEqualTo("0 0 0 * * *");
        // accountType 0 with a balance of 100 yuan.
        long advertiser = advertiser(0, "100");
        // An id with no advertiser row, used to make the advertiser call fail.
        long missingAdvertiser = newId();
        // Settle type 1 is the CPC case; notCpc uses type 2 and must not be frozen.
        long frozen = ticket(advertiser, 1, 500, null);
        long noBudget = ticket(advertiser, 1, 500, null);
        long notCpc = ticket(advertiser, 2, 500, null);
        long unknownAdvertiser = ticket(missingAdvertiser, 1, 500, null);
        // The budget hash is keyed by yesterday's date; noBudget has no field in it and gets no
        // freeze.
        String budgetKey = TicketKeyGenerator.Statistics.getBudgetOfDaily(
                DateUtil.dateTo8String1(DateUtil.getTheDayBefore(new Date()))).generateKey();
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            jedis.hset(budgetKey, String.valueOf(frozen), "30000");
            jedis.hset(budgetKey, String.valueOf(notCpc), "7000");
            jedis.hset(budgetKey, String.valueOf(unknownAdvertiser), "5000");
        }

        http.getForEntity("/test/advertiserConsume", String.class);

        // A freeze is stream type 5 with a negative value, uploaded (is_upload 1) together with
        // its message.
        assertThat(histories(frozen)).containsExactly(row(-30000L, 5, 1, "冻结SUCCESS"));
        assertThat(histories(noBudget)).isEmpty();
        assertThat(histories(notCpc)).isEmpty();
        // the advertiser service refuses the record: the history row says so
        assertThat(histories(unknownAdvertiser)).containsExactly(row(-5000L, 5, 1, "冻结ADVERTISER FAIL"));
        assertThat(balance(advertiser)).isEqualByComparingTo("70");
        // The finance request is found by its remark, the ticket id followed by 消耗冻结.
        JSONObject finance = JSON.parseObject(standin.queryForObject(
                "SELECT body FROM received_request WHERE route = '/advertiserFinance' AND body LIKE ?", String.class,
                "%\"remark\":\"" + frozen + "消耗冻结\"%"));
        assertThat(finance.getBigDecimal("expenditure")).isEqualByComparingTo("30");
        assertThat(finance.getInteger("streamType")).isEqualTo(5);
    }

    @Test
    void saveTicketConsumeSettlesTheDayOfEachFrozenTicket() throws Exception {
        assertThat(AdTicketIncomeJob.class.getMethod("saveTicketConsume").getAnnotation(Scheduled.class).cron())
                .isEqualTo("0 0 4 * * *");
        // the day's funds history is this test's alone
        jdbc.update("DELETE FROM advertiser_funds_history WHERE datetime = ?", day);
        // The parameter is replaced so that its value is known; the suffix 7 matches the
        // advertiser's accountType 7 and supplies the 5% broker share.
        jdbc.update("DELETE FROM system_parameter WHERE paramname = 'adshop_7'");
        jdbc.update("INSERT INTO system_parameter (paramname, param) VALUES ('adshop_7', '0.05')");
        long advertiser = advertiser(7, "100");
        // Only this ticket has a standalone cost, 10, which gives the 10% self-developed share.
        long cpc = ticket(advertiser, 1, 500, 10);
        long ocpc = ticket(advertiser, 1, 800, null);
        // With only 2 sends this ticket is expected to get no income row.
        long fewSends = ticket(advertiser, 1, 500, null);
        String app1 = "app" + newId();
        String app2 = "app" + newId();
        // The earlier freezes are 2 and 3 yuan, and both are thawed before the consume is taken.
        history(cpc, advertiser, -2000);
        history(ocpc, advertiser, -3000);
        // sendPv 100, clickPv 20 and a consume of 1000.
        ticketCount(cpc, 100, 20, 1000);
        ticketCount(ocpc, 50, 10, 2000);
        ticketCount(fewSends, 2, 1, 10);
        // CPC positions split by clicks, 15 to 5; OCPC positions by their own consume, 1500 and
        // 500.
        positionCount(cpc, app1, "ad-1", 15, 0);
        positionCount(cpc, app2, "ad-2", 5, 0);
        positionCount(ocpc, app1, "ad-1", 0, 1500);
        positionCount(ocpc, app2, "ad-2", 0, 500);
        // A factor of 150 that the settlement is expected to reset to 100, with a Redis weight of
        // 1.0.
        jdbc.update("INSERT INTO ad_ticket_position_weight (ticket_id, position_id, intervention_factor) VALUES (?, ?, 150)",
                cpc, app1 + "-1");
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // The ocpc flag in the ticket cache decides which of the two splits a ticket gets.
            jedis.hset("AD:TICKET:ALL", String.valueOf(cpc), "{\"ocpc\":\"0\"}");
            jedis.hset("AD:TICKET:ALL", String.valueOf(ocpc), "{\"ocpc\":\"1\"}");
        }

        http.getForEntity("/test/saveTicketConsume", String.class);

        // consume 1000: self-developed share 10% (100), broker's 5% (50), 850 left
        assertThat(jdbc.queryForMap("SELECT unit_price, number, total_income, actual_income, divide_income, fix_cost "
                + "FROM ad_ticket_income WHERE ticket_id = ? AND datetime = ?", cpc, day))
                .containsValues(500, 20, 1000, 850, 50, 100);
        // 2000 less the broker's 5% gives 1900; there is no standalone share.
        assertThat(jdbc.queryForObject("SELECT actual_income FROM ad_ticket_income WHERE ticket_id = ?", Integer.class, ocpc))
                .isEqualTo(1900);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ad_ticket_income WHERE ticket_id = ?", Integer.class, fewSends))
                .isZero();
        // thaw +2 and +3 yuan, consume -1 and -2 yuan
        assertThat(balance(advertiser)).isEqualByComparingTo("102");
        // Rows in insertion order: the seeded freeze, its thaw (type 6) and the consume (type 7,
        // -1000 for a consume of 1000).
        assertThat(histories(cpc)).containsExactly(row(-2000L, 5, null, null), row(2000L, 6, 1, "解冻SUCCESS"),
                row(-1000L, 7, 1, "SUCCESS"));
        // CPC: 850 by clicks 15:5, the rest of the 850 to 散客; OCPC: each position's consume x 0.95
        assertThat(positions(cpc)).containsExactly(app1 + " " + app1 + "-1=637", app2 + " " + app2 + "-2=212", "散客 散客=1");
        assertThat(positions(ocpc)).containsExactly(app1 + " " + app1 + "-1=1425", app2 + " " + app2 + "-2=475", "散客 散客=0");
        // The unit price of 500 is written in yuan as 0.5, next to the 20 clicks.
        assertThat(jdbc.queryForMap("SELECT unitprice, cash, clickpv FROM t_info_activity_certificate_daycash "
                + "WHERE certificateid = ? AND datetime = ?", cpc, day)).containsValues(0.5, 2.0, 20);
        // The factor of 150 is back at 100 after the settlement.
        assertThat(jdbc.queryForObject("SELECT intervention_factor FROM ad_ticket_position_weight WHERE ticket_id = ?",
                Double.class, cpc)).isEqualTo(100.0);
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            assertThat(jedis.hget("AD:WEIGHT:POSITION_TICKET:" + app1 + "-1", String.valueOf(cpc))).isEqualTo("1.0");
        }
        // the OCPC ticket's income is handed to datapark (asynchronously)
        String handOver = null;
        // Up to 50 polls of 200 ms, about 10 s, for the income request, which is sent
        // asynchronously.
        for (int i = 0; i < 50 && handOver == null; i++) {
            List<String> bodies = standin.queryForList("SELECT body FROM received_request WHERE route = '/income/ticket' "
                    + "AND body LIKE ?", String.class, "%" + ocpc + "%");
            handOver = bodies.isEmpty() ? null : bodies.get(0);
            Thread.sleep(200);
        }
        assertThat(handOver).isNotNull();
        Map<String, String> form = new HashMap<>();
        // The body is form-encoded: it is split into key=value pairs at the first '=', and each
        // value is URL-decoded.
        for (String pair : handOver.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()));
        }
        // 1900 thousandths gives 1.9 yuan.
        assertThat(JSON.parseObject(form.get("mapCertificate")).getJSONObject(String.valueOf(ocpc))
                .getBigDecimal("income")).isEqualByComparingTo("1.9");
        // The position sums both tickets: 212 from CPC plus 475 from OCPC is 687, or 0.687 yuan.
        assertThat(JSON.parseObject(form.get("mapBusiness")).getBigDecimal(app2 + "-2")).isEqualByComparingTo("0.687");
    }

    @Test
    void saveTicketConsumeWarnsOnDingTalkWhenTheAdvertiserIsUnknownAndSettlesTheRest() {
        // The same cleanup and parameter as above, so the broker share is 5% here too.
        jdbc.update("DELETE FROM advertiser_funds_history WHERE datetime = ?", day);
        jdbc.update("DELETE FROM system_parameter WHERE paramname = 'adshop_7'");
        jdbc.update("INSERT INTO system_parameter (paramname, param) VALUES ('adshop_7', '0.05')");
        // This advertiser has no row, so thawing its ticket's freeze is expected to fail.
        long unknownAdvertiser = newId();
        long ticket = ticket(unknownAdvertiser, 1, 500, null);
        history(ticket, unknownAdvertiser, -1000);
        long advertiser = advertiser(7, "100");
        long known = ticket(advertiser, 1, 500, null);
        history(known, advertiser, -2000);
        ticketCount(known, 100, 20, 1000);
        // Warnings are counted before and after, since the recorded requests also hold those of
        // earlier runs.
        String warnings = "SELECT COUNT(*) FROM received_request WHERE route = '/robot/send' AND body LIKE '%冻结广告主余额 ERROR%'";
        Integer before = standin.queryForObject(warnings, Integer.class);

        http.getForEntity("/test/saveTicketConsume", String.class);

        // The thaw is still written, with the failure as its message.
        assertThat(histories(ticket)).containsExactly(row(-1000L, 5, null, null), row(1000L, 6, 1, "解冻ADVERTISER FAIL"));
        assertThat(standin.queryForObject(warnings, Integer.class)).isEqualTo(before + 1);
        // the ticket after it is settled all the same: 1000 less the broker's 5%
        assertThat(jdbc.queryForObject("SELECT actual_income FROM ad_ticket_income WHERE ticket_id = ?", Integer.class, known))
                .isEqualTo(950);
    }

    /**
     * The balance is given in yuan, as a string turned into a BigDecimal.
     */
    private long advertiser(int accountType, String balance) {
        long id = newId();
        standin.update("INSERT INTO advertiser (id, company, accountType, balance) VALUES (?, ?, ?, ?)",
                id, "company" + id, accountType, new BigDecimal(balance));
        return id;
    }

    /**
     * A null standaloneCost is inserted as NULL.
     */
    private long ticket(long advertiser, int settleType, int price, Integer standaloneCost) {
        long id = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, advertiser, settle_type, price, standalone_cost) VALUES (?, ?, ?, ?, ?, ?)",
                id, "ticket" + id, advertiser, settleType, price, standaloneCost);
        return id;
    }

    /**
     * A freeze row (stream type 5) for yesterday, left with no upload status.
     */
    private void history(long ticket, long advertiser, long value) {
        jdbc.update("INSERT INTO advertiser_funds_history (datetime, ticket_id, advertiser_id, value, stream_type) "
                + "VALUES (?, ?, ?, ?, 5)", day, ticket, advertiser, value);
    }

    private void ticketCount(long ticket, int sendPv, int clickPv, long consume) {
        standin.update("INSERT INTO ticket_count (datetime, certificateid, sendPv, clickPv, consume) VALUES (?, ?, ?, ?, ?)",
                day, ticket, sendPv, clickPv, consume);
    }

    /**
     * The position id is the app key with the business minus "ad": "ad-1" gives app key + "-1".
     */
    private void positionCount(long ticket, String appKey, String business, int clickPv, long consume) {
        standin.update("INSERT INTO ticket_app_business_count (datetime, certificateid, appKey, business, positionId, clickPv, "
                + "consume) VALUES (?, ?, ?, ?, ?, ?, ?)", day, ticket, appKey, business,
                appKey + business.replace("ad", ""), clickPv, consume);
    }

    private BigDecimal balance(long advertiser) {
        return standin.queryForObject("SELECT balance FROM advertiser WHERE id = ?", BigDecimal.class, advertiser);
    }

    /**
     * Ordered by aid, so rows come back in insertion order; getObject keeps a null is_upload as
     * null rather than 0.
     */
    private List<List<Object>> histories(long ticket) {
        return jdbc.query("SELECT value, stream_type, is_upload, upload_msg FROM advertiser_funds_history "
                        + "WHERE ticket_id = ? AND datetime = ? ORDER BY aid", (rs, i) -> row(rs.getLong(1), rs.getInt(2),
                        rs.getObject(3, Integer.class), rs.getString(4)), ticket, day);
    }

    /**
     * A List, so that rows compare by their values in containsExactly.
     */
    private static List<Object> row(Object... values) {
        return Arrays.asList(values);
    }

    /**
     * Each row is rendered as "app position=consume", in insertion order.
     */
    private List<String> positions(long ticket) {
        return jdbc.query("SELECT app_id, position_id, consume FROM ad_ticket_income_position WHERE ticket_id = ? ORDER BY id",
                (rs, i) -> rs.getString(1) + " " + rs.getString(2) + "=" + rs.getInt(3), ticket);
    }
}
