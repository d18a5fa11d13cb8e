// Stand-in server (not the real thing): adsmedia's ad position service, for AppEntranceFacadeService
// (through NewAppEntranceFacadeIntegration).
package com.zennerix.standin;

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Ad positions of app_entrance_ad_ro.
 */
@RestController
public class NewAppEntranceFacadeServiceStandin {

    @Autowired
    private NamedParameterJdbcTemplate named;

    /** The number of positions of each of the comma separated asset templates ({assetsTemplateId, num}). */
    @GetMapping("/facade/appEntrance/getPositionNumByTemplateId")
    public Map<String, Object> getPositionNumByTemplateId(@RequestParam("assetsTemplateIds") String assetsTemplateIds) {
        return Rows.ok(named.queryForList("SELECT assetsTemplateId, COUNT(*) num FROM app_entrance_ad_ro"
                + " WHERE assetsTemplateId IN (:ids) GROUP BY assetsTemplateId ORDER BY assetsTemplateId",
                new MapSqlParameterSource("ids", Arrays.asList(assetsTemplateIds.split(",")))));
    }
}
