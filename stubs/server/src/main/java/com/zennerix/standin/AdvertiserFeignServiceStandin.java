// Stand-in server (not the real thing): the advertiser service (AdvertiserFeignService), answered
// from the table advertiser.
package com.zennerix.standin;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The advertisers of the advertiser service.
 */
@RestController
public class AdvertiserFeignServiceStandin {

    @Autowired
    private Rows rows;

    /** One page of advertisers, filtered by the given values and updated not before "updated", sorted by orderParam. */
    @GetMapping("/")
    public Map<String, Object> getList(@RequestParam(value = "pageNum", required = false) Integer pageNum,
                                       @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                       @RequestParam(value = "orderParam", required = false) String orderParam,
                                       @RequestParam(value = "orderType", required = false) String orderType,
                                       @RequestParam(value = "agentId", required = false) Integer agentId,
                                       @RequestParam(value = "accountType", required = false) Byte accountType,
                                       @RequestParam(value = "ae", required = false) String ae,
                                       @RequestParam(value = "sale", required = false) String sale,
                                       @RequestParam(value = "id", required = false) Integer id,
                                       @RequestParam(value = "status", required = false) Byte status,
                                       @RequestParam(value = "areaType", required = false) Integer areaType,
                                       @RequestParam(value = "updated", required = false) String updated) {
        return Rows.ok(rows.from("advertiser").eq("id", id).eq("accountType", accountType).eq("ae", ae).eq("sale", sale)
                .eq("status", status).eq("areaType", areaType).between("updated", updated, null)
                .sort(orderParam, orderType).page(pageNum, pageSize));
    }
}
