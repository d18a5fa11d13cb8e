/*
 * Drives completion of weight plans through the StationUserWeightFacadeService Feign client and
 * checks what completion undoes. Each test gives one advertiser and tag code to a few tickets,
 * inserts a plan in status 1 with weight coefficient 150, and calls complete. It then reads the
 * plan's status, the ticket or position weights, and what the service pushes after answering:
 * requests recorded in the standin table received_request, or Redis hashes. The ticket and factor
 * helpers write and read ad_ticket_weight_manual_conf, the table that a plan without packages
 * changes.
 */
package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.service.StationUserWeightFacadeService;

import java.util.List;

import org.junit.jupiter.api.Test;
import redis.clients.jedis.Jedis;

/**
 * StationUserWeightFacadeService: a completed weight plan gives its tickets their weight back.
 */
class StationUserWeightFacadeTest extends FacadeJobTest {

    @Test
    void aCompletedPlanRollsBackTheWeightsItSet() throws Exception {
        long advertiser = newId();
        int tag = (int) newId();
        // The raised ticket holds 150, the plan's coefficient, while 120 stands for a weight
        // changed by other means; completion must reset the first to 100 and leave the second
        // alone.
        long raised = ticket(advertiser, tag, 150d);
        long changedElsewhere = ticket(advertiser, tag, 120d);
        long plan = newId();
        // limit_flow_package_flag 0 makes the plan act on the tickets' own factors, not on package
        // positions; status 1 is the state that complete moves on to 2.
        jdbc.update("INSERT INTO tbl_station_user_weight (id, advertiser_id, ticket_tag_code, limit_flow_package_flag, weight_coefficient, status) VALUES (?, ?, ?, 0, 150, 1)",
                plan, advertiser, tag);

        assertThat(client(StationUserWeightFacadeService.class).complete(plan).isSuccessed()).isTrue();

        assertThat(jdbc.queryForObject("SELECT status FROM tbl_station_user_weight WHERE id = ?", Integer.class, plan)).isEqualTo(2);
        assertThat(factor(raised)).isEqualTo(100d);
        assertThat(factor(changedElsewhere)).isEqualTo(120d);
        // the weights reach adsprod from a pool of the service, after the answer
        List<String> pushed = null;
        // Polls up to 50 times, sleeping 100 ms after each empty read, so for about five seconds,
        // until a push for the raised ticket is recorded.
        for (int i = 0; i < 50 && (pushed == null || pushed.isEmpty()); i++, Thread.sleep(100)) {
            pushed = standin.queryForList("SELECT body FROM received_request WHERE route = '/push/TICKET_WEIGHT' AND query = ?", String.class, "ticketid=" + raised);
        }
        // Exactly one push for the raised ticket, with the restored weight 100 as its body.
        assertThat(pushed).containsExactly("100");
    }

    @Test
    void aCompletedPackagePlanRollsBackThePositionWeightsItSet() throws Exception {
        long advertiser = newId();
        int tag = (int) newId();
        long ticket = ticket(advertiser, tag, 150d);
        // Three positions: two in the package, one of them changed to 120, and one outside the
        // package.
        String raised = "app-" + newId(), changedElsewhere = "app-" + newId(), outside = "app-" + newId();
        long pack = newId();
        // position_id lists the package's positions, separated by commas.
        jdbc.update("INSERT INTO ad_flow_package (id, package_name, position_id) VALUES (?, 'p', ?)", pack, raised + "," + changedElsewhere);
        // The same ticket at three positions, inserted as raised, changedElsewhere, outside; the
        // ORDER BY id below relies on this order.
        jdbc.update("INSERT INTO ad_ticket_position_weight (ticket_id, position_id, intervention_factor) VALUES (?, ?, 150), (?, ?, 120), (?, ?, 150)",
                ticket, raised, ticket, changedElsewhere, ticket, outside);
        long plan = newId();
        // Flag 1 limits the plan to the packages listed in flow_package_ids_str, here the one
        // package id as text.
        jdbc.update("INSERT INTO tbl_station_user_weight (id, advertiser_id, ticket_tag_code, flow_package_ids_str, limit_flow_package_flag, weight_coefficient, status) VALUES (?, ?, ?, ?, 1, 150, 1)",
                plan, advertiser, tag, String.valueOf(pack));

        assertThat(client(StationUserWeightFacadeService.class).complete(plan).isSuccessed()).isTrue();

        assertThat(jdbc.queryForObject("SELECT status FROM tbl_station_user_weight WHERE id = ?", Integer.class, plan)).isEqualTo(2);
        // In id order, raised is back to 100 and changedElsewhere stays at 120, while outside
        // stays at 150 even though it held the plan's coefficient.
        assertThat(jdbc.queryForList("SELECT intervention_factor FROM ad_ticket_position_weight WHERE ticket_id = ? ORDER BY id", Double.class, ticket))
                .containsExactly(100d, 120d, 150d);
        // A package plan leaves the ticket's own manual factor at 150.
        assertThat(factor(ticket)).isEqualTo(150d);
        // the position weights reach Redis from a pool of the service, after the answer
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            String weight = null;
            for (int i = 0; i < 50 && weight == null; i++, Thread.sleep(100)) {
                // Each position has its own hash, with a field per ticket id; polling stops once
                // the field appears.
                weight = jedis.hget("AD:WEIGHT:POSITION_MIF:" + raised, String.valueOf(ticket));
            }
            // Redis holds 1 where the table holds 100, and the position changed elsewhere gets no
            // field.
            assertThat(weight).isEqualTo("1");
            assertThat(jedis.hget("AD:WEIGHT:POSITION_MIF:" + changedElsewhere, String.valueOf(ticket))).isNull();
        }
    }

    /**
     * Writes the ticket, its tag row with the tag code as text, and its manual weight factor, then
     * returns the ticket id.
     */
    private long ticket(long advertiser, int tag, double factor) {
        long id = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type) VALUES (?, 'w', 1, 1, ?, 1)", id, advertiser);
        jdbc.update("INSERT INTO ad_ticket_tag_conf (ticket_id, tag_code) VALUES (?, ?)", id, String.valueOf(tag));
        jdbc.update("INSERT INTO ad_ticket_weight_manual_conf (ticket_id, intervention_factor) VALUES (?, ?)", id, factor);
        return id;
    }

    /**
     * queryForObject fails unless exactly one manual weight row exists for the ticket.
     */
    private double factor(long ticket) {
        return jdbc.queryForObject("SELECT intervention_factor FROM ad_ticket_weight_manual_conf WHERE ticket_id = ?", Double.class, ticket);
    }
}
