/*
 * Builds tag rows in tbl_ad_position_tag. Through standin it adds two apps of areaType 0 and 1 and
 * three positions, and one existing tag rule holding tag 999 is stored for the home position. The
 * route is called, each position's rule is read back from ad_rules, and the cached code, the push
 * and the activity requests are checked. The abroad and ADX positions start with no rule, so their
 * assertions need the job to write one.
 */
package com.zennerix.adsmanager.timer.manual;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.timer.TimerJobTest;
import com.zennerix.adsmanager.timer.postitiontag.PositionTagJob;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.scheduling.annotation.Scheduled;
import redis.clients.jedis.Jedis;

/**
 * /updateAllPositionTag: every position of adsmedia gets the default tags of its kind in its tag
 * rule (China or other area by its app, the new 5 tags for ADX positions), pushed to adsprod; its
 * position code is cached and the activity back end learns the positions.
 */
class PositionTagJobTest extends TimerJobTest {

    @Test
    void positionsGetTheTagsOfTheirKind() throws Exception {
        assertThat(PositionTagJob.class.getMethod("updateAllPositionTag").getAnnotation(Scheduled.class).cron())
                .isEqualTo("0 0 2 * * *");
        // china and other are level-one tags of types 1 and 2. level2 sits under path "5" and
        // level3 under "5.<level2>", giving the chain 5 > level2 > level3 that the ADX position
        // must carry.
        int china = code(1, null), other = code(2, null), level2 = code(0, "5"), level3 = code(0, "5." + level2);
        String home = "ptk" + newId(), abroad = "pto" + newId();
        standin.update("INSERT INTO provider_app_ad_ro (appKey, areaType) VALUES (?, 0), (?, 1)", home, abroad);
        String homePosition = home + "-1", abroadPosition = abroad + "-1", adxPosition = home + "-2";
        // Only the third position has a non-null appEntranceAdxId, which makes it the ADX
        // position. The codes are 42, 43 and 44, and the entrance ids are 7, 8 and 9.
        standin.update("INSERT INTO app_entrance_ad_ro (id, positionId, appKey, code, appEntranceId, appEntranceAdxId) VALUES "
                + "(?, ?, ?, 42, 7, NULL), (?, ?, ?, 43, 8, NULL), (?, ?, ?, 44, 9, 3)", newId(), homePosition, home,
                newId(), abroadPosition, abroad, newId(), adxPosition, home);
        jdbc.update("INSERT INTO ad_rules (target, target_id_supplement, rule_type, rule_value) VALUES (1, ?, 5, ?)",
                homePosition, "[{\"tag\":\"999\",\"regions\":[],\"times\":[]}]");

        assertThat(http.getForObject("/common/adsmanager/timer/updateAllPositionTag", String.class)).contains("\"successed\":true");

        // The stored 999 tag survives next to the added defaults; the fixed codes 157 and 144 are
        // expected as given.
        assertThat(tags(homePosition)).contains("999", String.valueOf(china), "157", "144").doesNotContain(String.valueOf(other));
        assertThat(tags(abroadPosition)).contains(String.valueOf(other), "157").doesNotContain(String.valueOf(china));
        // The ADX position gets the whole three-level chain but not 157.
        assertThat(tags(adxPosition)).contains("5", String.valueOf(level2), String.valueOf(level3)).doesNotContain("157");
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // Code 42 zero-padded to six digits joined with entrance id 7 gives "000042-7";
            // contains allows more text around it.
            assertThat(jedis.hget("AD:POSITION:CODE", homePosition)).contains("000042-7");
            jedis.hdel("AD:POSITION:CODE", homePosition, abroadPosition, adxPosition);
        }
        // Counting bodies that mention the home position expects exactly one push of it.
        assertThat(standin.queryForObject("SELECT COUNT(*) FROM received_request WHERE route = '/push/MEDIA_TAG_REGION_TIME' "
                + "AND body LIKE ?", Integer.class, "%" + homePosition + "%")).isEqualTo(1);
        // The activity back end gets the ADX position in the query string, exactly once.
        assertThat(standin.queryForObject("SELECT COUNT(*) FROM received_request WHERE "
                + "route = '/facade/activityBack/saveActivityPOsitionRelationList' AND query LIKE ?", Integer.class,
                "%" + adxPosition + "%")).isEqualTo(1);
    }

    /** A tag of the type (level one) or below the code path; its code. */
    private int code(int type, String parentPath) {
        // The modulo keeps the value within int range before the cast.
        int code = (int) (newId() % 100_000_000);
        // full_code_path is the code alone for a level-one tag, else the parent path, a dot and
        // the code.
        jdbc.update("INSERT INTO tbl_ad_position_tag (code, name, type_tag, full_code_path) VALUES (?, 't', ?, ?)", code, type,
                parentPath == null ? String.valueOf(code) : parentPath + "." + code);
        return code;
    }

    private List<String> tags(String position) {
        // queryForObject needs exactly one rule row per position; none or two would throw.
        String rule = jdbc.queryForObject("SELECT rule_value FROM ad_rules WHERE target = 1 AND rule_type = 5 "
                + "AND target_id_supplement = ?", String.class, position);
        // Only the tag field of each entry is read; regions and times are ignored.
        return JSON.parseArray(rule).stream().map(t -> ((JSONObject) t).getString("tag")).collect(Collectors.toList());
    }
}
