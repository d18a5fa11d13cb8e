// Stand-in server (not the real thing): the advertiser service (AdvertiserFeignService), its
// advertisers in the table advertiser.
package com.zennerix.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Advertisers of the table advertiser, one column per field of the Advertiser the callers parse.
 */
@RestController
public class AdvertiserFeignServiceStandin {

    @Autowired
    private Rows rows;

    /** The advertisers with the comma separated ids (a trailing comma is allowed). */
    @GetMapping("/getListByIds")
    public Map<String, Object> getListByIds(@RequestParam String ids) {
        List<Integer> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(Integer.valueOf(id.trim()));
            }
        }
        return Rows.ok(rows.from("advertiser").in("id", list).sort("id", "asc").list());
    }
}
