// Stand-in server (not the real thing): the OPPO review API, answered from the table oppo_data.
package com.zennerix.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * OPPO: the review state of the creatives whose ids (crId) the body lists. ret 0 is success; a
 * request without a bearer token gets ret 1.
 */
@RestController
public class OppoStandin {

    @Autowired
    private Rows rows;

    @PostMapping("/oppo/creative/query")
    public Map<String, Object> query(@RequestHeader(value = "Authorization", required = false) String authorization,
                                     @RequestBody List<Long> crIds) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() <= 7) {
            result.put("ret", 1);
            result.put("msg", "invalid token");
            return result;
        }
        result.put("ret", 0);
        result.put("data", rows.from("oppo_data").in("crId", crIds).list());
        return result;
    }
}
