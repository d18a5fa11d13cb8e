/*
 * Seeds two advertisers through standin and two tickets under the first one through jdbc, then
 * triggers the job over HTTP. It then reads the newest body recorded for the datapark save route
 * and checks each advertiser's row in it. The advertiser with no tickets covers the empty-list
 * case. The cron check ties the scheduled time of the job to the same work the manual route
 * starts.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsmanager.timer.old.AdvertiserJob;

import org.junit.jupiter.api.Test;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * /saveAdvertiserAndTicket: each advertiser of the advertiser service handed to datapark with its
 * account data and the ids of its tickets.
 */
class AdvertiserJobTest extends TimerJobTest {

    @Test
    void advertisersWithTheirTicketsReachDatapark() throws Exception {
        // The schedule is read off the @Scheduled annotation by reflection, so changing the cron
        // on AdvertiserJob breaks this line; it expects 00:40 every day.
        assertThat(AdvertiserJob.class.getMethod("saveAdvertiserAndTicket").getAnnotation(Scheduled.class).cron())
                .isEqualTo("0 40 0 * * *");
        int advertiser = (int) newId(), without = (int) newId();
        standin.update("INSERT INTO advertiser (id, company, accountType, ae, sale) VALUES (?, 'Acme', 1, 'ae1', 's1'), "
                + "(?, 'Empty', 2, 'ae2', 's2')", advertiser, without);
        long first = newId(), second = newId();
        jdbc.update("INSERT INTO ad_ticket (id, name, advertiser) VALUES (?, 'a', ?), (?, 'b', ?)", first, advertiser, second, advertiser);

        assertThat(http.getForObject("/common/adsmanager/timer/saveAdvertiserAndTicket", String.class)).contains("\"successed\":true");

        // Only the newest recorded request on the route is read (highest id), and rows are then
        // picked by advertiserId, so other advertisers in the same body do no harm.
        Object body = standin.queryForObject("SELECT body FROM received_request WHERE route = '/advertiser/ticket/save' "
                + "ORDER BY id DESC LIMIT 1", String.class);
        assertThat(DataParkJobTest.row(body, "advertiserId", String.valueOf(advertiser))).containsEntry("company", "Acme")
                .containsEntry("accountType", 1).containsEntry("ae", "ae1").containsEntry("sale", "s1");
        // containsExactly makes the order first, then second, part of what is checked.
        assertThat(DataParkJobTest.row(body, "advertiserId", String.valueOf(advertiser)).getJSONArray("ticketIds").toJavaList(Long.class))
                .containsExactly(first, second);
        assertThat(DataParkJobTest.row(body, "advertiserId", String.valueOf(without)).getJSONArray("ticketIds")).isEmpty();
    }
}
