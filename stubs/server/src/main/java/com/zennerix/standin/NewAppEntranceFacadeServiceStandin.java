// Stand-in server (not the real thing): adsmedia's ad position service, for AppEntranceFacadeService
// (through NewAppEntranceFacadeIntegration).
package com.zennerix.standin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Ad positions of app_entrance_ad_ro.
 */
@RestController
public class NewAppEntranceFacadeServiceStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private NamedParameterJdbcTemplate named;

    /**
     * One page (PageInfo shape) of the positions matching the QueryAppEntranceParamDTO body: appKey,
     * positionIdOrFuzzyAppEntranceNameKeywords (part of the position id or name) and positionIds, when given.
     */
    @PostMapping("/facade/appEntrance/getPage")
    public Map<String, Object> getPage(@RequestBody Map<String, Object> dto) {
        return Rows.ok(rows.from("app_entrance_ad_ro").eq("appKey", dto.get("appKey"))
                .contains((String) dto.get("positionIdOrFuzzyAppEntranceNameKeywords"), "positionId", "appEntranceName")
                .in("positionId", (List<?>) dto.get("positionIds"))
                .sort("positionId", "asc").page((Integer) dto.get("pageNum"), (Integer) dto.get("pageSize")));
    }

    /** The positions of the comma-separated ids (AppEntranceAdRO.id). */
    @PostMapping("/facade/appEntrance/findByIds")
    public Map<String, Object> findByIds(String idsStr) {
        return Rows.ok(rows.from("app_entrance_ad_ro").in("id", Arrays.asList(idsStr.split(","))).sort("id", "asc").list());
    }

    /** The positions of the comma-separated ids. */
    @PostMapping("/facade/appEntrance/findListByPositionIds")
    public Map<String, Object> findListByPositionIds(String positionIdsStr) {
        return Rows.ok(rows.from("app_entrance_ad_ro").in("positionId", Arrays.asList(positionIdsStr.split(",")))
                .list());
    }

    /**
     * One page of positions of an app (appKey) modified not before modifyTime, sorted by sortField
     * (a column of the position, e.g. "ae.modified_time" for modifiedTime).
     */
    @PostMapping("/facade/appEntrance/pageList")
    public Map<String, Object> pageList(@RequestBody Map<String, Object> query) {
        String sortField = (String) query.get("sortField");
        // column names match in any case: "ae.modified_time" names modifiedTime
        String sortName = sortField == null ? null : sortField.substring(sortField.indexOf('.') + 1).replace("_", "");
        Object modifyTime = query.get("modifyTime");
        return Rows.ok(rows.from("app_entrance_ad_ro").eq("appKey", query.get("appKey"))
                .between("modifiedTime", modifyTime == null ? null : modifyTime.toString().replace('T', ' '), null)
                .sort(sortName, (String) query.get("orderType"))
                .page((Integer) query.get("pageNum"), (Integer) query.get("pageSize")));
    }

    /** The number of positions of each of the comma separated asset templates ({assetsTemplateId, num}). */
    @GetMapping("/facade/appEntrance/getPositionNumByTemplateId")
    public Map<String, Object> getPositionNumByTemplateId(@RequestParam("assetsTemplateIds") String assetsTemplateIds) {
        return Rows.ok(named.queryForList("SELECT assetsTemplateId, COUNT(*) num FROM app_entrance_ad_ro"
                + " WHERE assetsTemplateId IN (:ids) GROUP BY assetsTemplateId ORDER BY assetsTemplateId",
                new MapSqlParameterSource("ids", Arrays.asList(assetsTemplateIds.split(",")))));
    }
}
