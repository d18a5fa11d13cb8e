package com.zennerix.adsmanager.web.facade;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.facade.service.StationUserWeightFacadeService;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * StationUserWeightFacadeService: a completed weight plan gives its tickets their weight back.
 */
class StationUserWeightFacadeTest extends FacadeJobTest {

    @Test
    void aCompletedPlanRollsBackTheWeightsItSet() throws Exception {
        long advertiser = newId();
        int tag = (int) newId();
        long raised = ticket(advertiser, tag, 150d);
        long changedElsewhere = ticket(advertiser, tag, 120d);
        long plan = newId();
        jdbc.update("INSERT INTO tbl_station_user_weight (id, advertiser_id, ticket_tag_code, limit_flow_package_flag, weight_coefficient, status) VALUES (?, ?, ?, 0, 150, 1)",
                plan, advertiser, tag);

        assertThat(client(StationUserWeightFacadeService.class).complete(plan).isSuccessed()).isTrue();

        assertThat(jdbc.queryForObject("SELECT status FROM tbl_station_user_weight WHERE id = ?", Integer.class, plan)).isEqualTo(2);
        assertThat(factor(raised)).isEqualTo(100d);
        assertThat(factor(changedElsewhere)).isEqualTo(120d);
        // the weights reach adsprod from a pool of the service, after the answer
        List<String> pushed = null;
        for (int i = 0; i < 50 && (pushed == null || pushed.isEmpty()); i++, Thread.sleep(100)) {
            pushed = standin.queryForList("SELECT body FROM received_request WHERE route = '/push/TICKET_WEIGHT' AND query = ?", String.class, "ticketid=" + raised);
        }
        assertThat(pushed).containsExactly("100");
    }

    private long ticket(long advertiser, int tag, double factor) {
        long id = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, type, status, advertiser, settle_type) VALUES (?, 'w', 1, 1, ?, 1)", id, advertiser);
        jdbc.update("INSERT INTO ad_ticket_tag_conf (ticket_id, tag_code) VALUES (?, ?)", id, String.valueOf(tag));
        jdbc.update("INSERT INTO ad_ticket_weight_manual_conf (ticket_id, intervention_factor) VALUES (?, ?)", id, factor);
        return id;
    }

    private double factor(long ticket) {
        return jdbc.queryForObject("SELECT intervention_factor FROM ad_ticket_weight_manual_conf WHERE ticket_id = ?", Double.class, ticket);
    }
}
