// Stand-in server (not the real thing): the advertiser service's advertiser list (AdvertiserFeignService).
package com.zennerix.standin;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Advertisers of the service "advertiser" from the table advertiser.
 */
@RestController
public class AdvertiserFeignServiceStandin {

    @Autowired
    private Rows rows;

    /** getList: every advertiser matching the given filters; keywords match the company or the id. */
    @GetMapping("/getList")
    public Map<String, Object> getList(@RequestParam(value = "keywords", required = false) String keywords,
                                       @RequestParam(value = "accountType", required = false) Byte accountType,
                                       @RequestParam(value = "ae", required = false) String ae,
                                       @RequestParam(value = "sale", required = false) String sale,
                                       @RequestParam(value = "id", required = false) Integer id,
                                       @RequestParam(value = "status", required = false) Byte status,
                                       @RequestParam(value = "assetAuditWhiteStatus", required = false) Byte assetAuditWhiteStatus,
                                       @RequestParam(value = "areaType", required = false) Integer areaType) {
        List<Map<String, Object>> list = rows.from("advertiser").eq("accountType", accountType).eq("ae", ae).eq("sale", sale)
                .eq("id", id).eq("status", status).eq("assetAuditWhiteStatus", assetAuditWhiteStatus).eq("areaType", areaType)
                .sort("id", "asc").list();
        if (keywords != null && !keywords.isEmpty()) {
            list = list.stream().filter(a -> String.valueOf(a.get("company")).contains(keywords)
                    || keywords.equals(String.valueOf(a.get("id")))).collect(Collectors.toList());
        }
        return Rows.ok(list);
    }
}
