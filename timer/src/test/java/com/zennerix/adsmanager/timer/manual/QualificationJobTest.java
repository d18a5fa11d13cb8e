/*
 * Runs two independent checks; each seeds rows, calls one route through get and reads a status
 * column back. The BES check puts licence rows for one advertiser through standin and adds three
 * bes_advertiser_info rows, all starting at audit_state 1. The expiry check inserts four
 * qualifications of one advertiser, whose qualify_content is a JSON array of entries with an
 * expiry time.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import com.zennerix.adsmanager.timer.TimerJobTest;

import org.junit.jupiter.api.Test;

/**
 * The qualification routes of ManualController: BES qualification states and expired advertiser
 * qualifications.
 */
class QualificationJobTest extends TimerJobTest {

    @Test
    void besQualificationTakesTheStateBesAnswersAndUnknownAccountsStayPending() {
        long passed = newId();
        long unknown = newId();
        standin.update("INSERT INTO api_advertiser_licence_info (advertiserId, licenceStatus, type, name) VALUES (?, 2, 1, 'licence')", passed);
        // The passed advertiser has two licence rows, with status 2 of type 1 and status 3 of type
        // 2; with them its row is expected to go to 2.
        standin.update("INSERT INTO api_advertiser_licence_info (advertiserId, licenceStatus, type, name) VALUES (?, 3, 2, 'icp')", passed);
        long passedRow = besAdvertiser(passed, 1);
        // The unknown advertiser has no licence rows, so its row is expected to stay at 1.
        long unknownRow = besAdvertiser(unknown, 1);
        // The same advertiser on adx_advertiser_type 2 also stays at 1, so only type-1 rows are
        // moved.
        long meituanRow = besAdvertiser(passed, 2);

        assertThat(get("/updateBesQualificationStatus")).containsEntry("successed", true);

        assertThat(auditState(passedRow)).isEqualTo(2);
        assertThat(auditState(unknownRow)).isEqualTo(1);
        assertThat(auditState(meituanRow)).isEqualTo(1);
    }

    @Test
    void approvedQualificationsWithAnExpiredLicenceAreRefused() {
        long advertiser = newId();
        // One expired entry among valid ones is enough to turn an approved qualification (1) into
        // 3.
        long expired = qualify(advertiser, 1, "[{\"label\":\"a\",\"expireTime\":\"2001-01-01\"},{\"label\":\"b\",\"expireTime\":\"2999-01-01\"}]");
        // longTime true keeps an entry whose expiry date is past from counting as expired.
        long longTime = qualify(advertiser, 1, "[{\"label\":\"a\",\"expireTime\":\"2001-01-01\",\"longTime\":true}]");
        long valid = qualify(advertiser, 1, "[{\"label\":\"a\",\"expireTime\":\"2999-01-01\"}]");
        // audit_status 2 is not approved, so it stays 2 even with an expired entry.
        long pending = qualify(advertiser, 2, "[{\"label\":\"a\",\"expireTime\":\"2001-01-01\"}]");

        assertThat(get("/qualifyCheckStatus")).containsEntry("successed", true);

        assertThat(jdbc.queryForList("SELECT audit_status FROM tbl_ad_qualify WHERE id IN (?, ?, ?, ?) ORDER BY id",
                Integer.class, expired, longTime, valid, pending)).containsExactly(3, 1, 1, 2);
    }

    private long besAdvertiser(long advertiserId, int adxType) {
        long id = newId();
        jdbc.update("INSERT INTO bes_advertiser_info (id, advertiser_id, adx_advertiser_id, adx_advertiser_type, audit_state, create_time) VALUES (?, ?, ?, ?, 1, NOW())",
                id, advertiserId, "adx" + advertiserId, adxType);
        return id;
    }

    private int auditState(long id) {
        return jdbc.queryForObject("SELECT audit_state FROM bes_advertiser_info WHERE id = ?", Integer.class, id);
    }

    private long qualify(long advertiserId, int auditStatus, String qualifyContent) {
        long id = newId();
        jdbc.update("INSERT INTO tbl_ad_qualify (id, advertiser_id, audit_status, qualify_name, content, qualify_content) VALUES (?, ?, ?, 1, 'product', ?)",
                id, advertiserId, auditStatus, qualifyContent);
        return id;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> get(String route) {
        // The JSON reply is read as a Map so successed can be compared with Boolean true.
        return http.getForObject("/common/adsmanager/timer" + route, Map.class);
    }
}
