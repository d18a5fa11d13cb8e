// Stand-in server (not the real thing): adsmedia's positions (AppEntranceFacadeService), answered
// from the table app_entrance_ad_ro.
package com.zennerix.standin;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The positions of adsmedia.
 */
@RestController
public class NewAppEntranceFacadeServiceStandin {

    @Autowired
    private Rows rows;

    /**
     * One page of positions of an app (appKey) modified not before modifyTime, sorted by sortField
     * (a column of the position, e.g. "ae.modified_time" for modifiedTime).
     */
    @PostMapping("/facade/appEntrance/pageList")
    public Map<String, Object> pageList(@RequestBody Map<String, Object> query) {
        String sortField = (String) query.get("sortField");
        String sortName = null;
        if (sortField != null) {
            String column = sortField.substring(sortField.indexOf('.') + 1);
            StringBuilder camel = new StringBuilder();
            for (String part : column.split("_")) {
                camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            sortName = camel.toString();
        }
        Object modifyTime = query.get("modifyTime");
        return Rows.ok(rows.from("app_entrance_ad_ro").eq("appKey", query.get("appKey"))
                .between("modifiedTime", modifyTime == null ? null : modifyTime.toString().replace('T', ' '), null)
                .sort(sortName, (String) query.get("orderType"))
                .page((Integer) query.get("pageNum"), (Integer) query.get("pageSize")));
    }
}
