// Stand-in server (not the real thing): adsmedia's developers' apps (ProviderFacadeService), from
// the table provider_app_ad_ro.
package com.zennerix.standin;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * The apps of provider_app_ad_ro (ProviderAppAdRO), filtered as ProviderAppAdDTO asks.
 */
@RestController
public class ProviderFacadeServiceStandin {

    @Autowired
    private Rows rows;

    /** Apps of the medium, bd and appKeys when given, whose appKey, name or alias holds keywords. */
    @PostMapping("/facade/provider/getAppList")
    @SuppressWarnings("unchecked")
    public Map<String, Object> getAppList(@RequestBody Map<String, Object> dto) {
        String keywords = (String) dto.get("keywords");
        List<Map<String, Object>> apps = rows.from("provider_app_ad_ro").eq("medium", dto.get("medium"))
                .eq("bd", dto.get("bd")).in("appKey", (List<Object>) dto.get("appKeys")).sort("appKey", "asc").list();
        return Rows.ok(keywords == null ? apps : apps.stream()
                .filter(app -> contains(app, "appKey", keywords) || contains(app, "appName", keywords)
                        || contains(app, "alias", keywords))
                .collect(Collectors.toList()));
    }

    private static boolean contains(Map<String, Object> row, String column, String keywords) {
        Object value = row.get(column);
        return value != null && value.toString().contains(keywords);
    }
}
