/*
 * Publishes Youmi offers through the manual route, then checks the rows that the listener's flush
 * leaves in overseas_offline_advert. Offers are seeded through standin, and existing advert rows
 * are seeded locally. The route is called with two offer ids and a page size of 1. The test calls
 * schedule() on the listener directly rather than waiting out its delay, then polls until the
 * flush has taken effect before it checks the rows.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Map;

import com.zennerix.adsmanager.listener.OverseasOfflineAdSyncListener;
import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

/**
 * The Youmi route of ManualController: the offers, published page by page, are written to
 * overseas_offline_advert by the listener's flush.
 */
class YouMiOfflineAdJobTest extends TimerJobTest {

    @Autowired
    private OverseasOfflineAdSyncListener listener;

    @Test
    void offersArePublishedAndTheFlushKeepsExactlyTheOfferedOnes() throws Exception {
        // changed exists on both sides with a different price, added exists only as an offer, and
        // gone exists only as an advert row.
        String changed = "ym" + newId();
        String added = "ym" + newId();
        String gone = "ym" + newId();
        offer(changed, "1.5", "[\"US\",\"GB\"]");
        offer(added, "0.8", "[\"DE\"]");
        advert(changed, "9.9");
        advert(gone, "1.0");

        // page_size=1 sends the two offers as two separate pages, which the flush must then bring
        // together.
        assertThat(http.getForObject("/common/adsmanager/timer/cashcat/youmi?offer_ids={ids}&page_size=1", Map.class,
                changed + "," + added)).containsEntry("successed", true);
        // The delay is 5 minutes, which is why the test runs schedule() itself.
        assertThat(OverseasOfflineAdSyncListener.class.getMethod("schedule").getAnnotation(Scheduled.class).fixedDelay())
                .isEqualTo(5 * 60 * 1000);
        listener.schedule();

        // The flush is given up to 100 polls of 100 ms, about 10 s, to delete the row of the offer
        // that is no longer offered.
        for (int i = 0; i < 100 && count(gone) > 0; i++) {
            Thread.sleep(100);
        }
        Map<String, Object> addedRow = jdbc.queryForMap("SELECT * FROM overseas_offline_advert WHERE offer_id = ?", added);
        // The country array is stored as given, and the icon URL is wrapped in a one-element JSON
        // array of url objects.
        assertThat(addedRow).containsEntry("offer_source", 1).containsEntry("offer_country", "[\"DE\"]")
                .containsEntry("pay_type", 4).containsEntry("app_package_name", "pkg." + added)
                .containsEntry("icon_material", "[{\"url\":\"http://icon/" + added + "\"}]");
        // isEqualByComparingTo ignores scale, so a stored 0.80 also equals 0.8.
        assertThat((BigDecimal) addedRow.get("pay_price")).isEqualByComparingTo("0.8");
        assertThat((BigDecimal) jdbc.queryForObject("SELECT pay_price FROM overseas_offline_advert WHERE offer_id = ?", BigDecimal.class, changed))
                .isEqualByComparingTo("1.5");
        // The changed offer updates its existing row in place instead of adding a second one.
        assertThat(count(changed)).isEqualTo(1);
        assertThat(count(gone)).isZero();
    }

    private void offer(String id, String payout, String country) {
        standin.update("INSERT INTO offer (id, name, package, payout, cap, payout_type, country, os, icon_url, creative) VALUES (?, ?, ?, ?, 100, 'CPI', ?, '[\"android\"]', ?, ?)",
                id, "offer " + id, "pkg." + id, payout, country, "http://icon/" + id, "[{\"url\":\"http://image/" + id + "\"}]");
    }

    private void advert(String offerId, String payPrice) {
        jdbc.update("INSERT INTO overseas_offline_advert (offer_id, offer_source, pay_price) VALUES (?, 1, ?)", offerId, payPrice);
    }

    private int count(String offerId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM overseas_offline_advert WHERE offer_id = ?", Integer.class, offerId);
    }
}
