// Stand-in server (not the real thing): Youmi's offline offer API, answered from the table offer.
package com.zennerix.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Youmi: one page (page, page_size) of the offers, filtered by payout_type, os, country (an offer
 * matches when its list holds the value) and offer_ids (comma separated), with the total count.
 */
@RestController
public class YoumiStandin {

    /** columns that hold JSON */
    private static final List<String> JSON_COLUMNS = Arrays.asList("country", "os", "carrier", "creative", "video",
            "store_label", "mandatory_device", "task_description_for_user");

    @Autowired
    private Rows rows;

    @Autowired
    private ObjectMapper objectMapper;

    @GetMapping("/v2/offline")
    public Map<String, Object> offline(@RequestParam("app_id") String appId,
                                       @RequestParam(value = "page", required = false) Integer page,
                                       @RequestParam(value = "page_size", required = false) Integer pageSize,
                                       @RequestParam(value = "payout_type", required = false) String payoutType,
                                       @RequestParam(value = "os", required = false) String os,
                                       @RequestParam(value = "country", required = false) String country,
                                       @RequestParam(value = "offer_ids", required = false) String offerIds) throws Exception {
        Rows.Query query = rows.from("offer").eq("payout_type", payoutType)
                .in("id", offerIds == null || offerIds.isEmpty() ? null : Arrays.asList(offerIds.split(",")))
                .sort("id", "asc");
        List<Map<String, Object>> offers = new ArrayList<>();
        for (Map<String, Object> row : query.list()) {
            Map<String, Object> offer = new LinkedHashMap<>(row);
            for (String column : JSON_COLUMNS) {
                Object value = offer.get(column);
                offer.put(column, value == null ? null : objectMapper.readTree(value.toString()));
            }
            if (holds(offer.get("os"), os) && holds(offer.get("country"), country)) {
                offers.add(offer);
            }
        }
        int size = pageSize == null || pageSize < 1 ? Math.max(offers.size(), 1) : pageSize;
        int from = Math.min(((page == null || page < 1 ? 1 : page) - 1) * size, offers.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("c", 0);
        result.put("total", offers.size());
        result.put("offers", offers.subList(from, Math.min(from + size, offers.size())));
        return result;
    }

    private static boolean holds(Object list, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        if (list == null) {
            return false;
        }
        for (JsonNode item : (JsonNode) list) {
            if (value.equalsIgnoreCase(item.asText())) {
                return true;
            }
        }
        return false;
    }
}
