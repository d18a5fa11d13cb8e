// Stand-in server (not the real thing): adsmedia's developer (app) service, for ProviderFacadeService.
package com.zennerix.standin;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Apps of provider_app_ad_ro.
 */
@RestController
public class ProviderFacadeServiceStandin {

    @Autowired
    private Rows rows;

    /**
     * Apps matching the ProviderAppAdDTO body: keywords (part of appKey, name or alias), medium,
     * bd and appKeys, each when given.
     */
    @PostMapping("/facade/provider/getAppList")
    public Map<String, Object> getAppList(@RequestBody Map<String, Object> dto) {
        return Rows.ok(rows.from("provider_app_ad_ro").contains((String) dto.get("keywords"), "appKey", "appName", "alias")
                .eq("medium", dto.get("medium")).eq("bd", dto.get("bd")).in("appKey", (List<?>) dto.get("appKeys"))
                .sort("appKey", "asc").list());
    }

    /** Apps whose appKey, name or alias contains keywords (all apps without keywords). */
    @GetMapping("/facade/provider/getList")
    public Map<String, Object> getList(@RequestParam(value = "keywords", required = false) String keywords) {
        return Rows.ok(rows.from("provider_app_ad_ro").contains(keywords, "appKey", "appName", "alias").sort("appKey", "asc").list());
    }
}
