// Stand-in server (not the real thing): the Meituan ADX API, answered from the table meituan_creative.
package com.zennerix.standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Meituan: the review state of the creatives whose ids (creativeIds) the body lists. code 0 is
 * success; a request without its signature parameters gets code 1.
 */
@RestController
public class MeituanStandin {

    @Autowired
    private Rows rows;

    @PostMapping("/adx/v1/creative/list")
    public Map<String, Object> list(@RequestParam Map<String, String> sign, @RequestBody Map<String, List<Long>> body) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String name : new String[] {"dspId", "timestamp", "nonce", "sign"}) {
            if (sign.get(name) == null || sign.get(name).isEmpty()) {
                result.put("code", 1);
                result.put("msg", "missing " + name);
                return result;
            }
        }
        List<Long> creativeIds = body.getOrDefault("creativeIds", Collections.emptyList());
        result.put("code", 0);
        result.put("data", rows.from("meituan_creative").in("creativeId", creativeIds).list());
        return result;
    }
}
