// Stand-in server (not the real thing): the BES API, answered from the table api_advertiser_licence_info.
package com.zennerix.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * BES: the qualification of a sub-account (its main licence and the optional ones). status 0 is
 * success; an unknown sub-account or a request without a DSP id gives status 1.
 */
@RestController
public class BesStandin {

    /** licence types of a main qualification */
    private static final List<Integer> MAIN_TYPES = Arrays.asList(1, 10, 11, 12, 15, 16, 17, 18, 19);

    @Autowired
    private Rows rows;

    @Autowired
    private ObjectMapper objectMapper;

    @PostMapping("/v1/advertiser/queryQualificationInfo")
    public Map<String, Object> queryQualificationInfo(@RequestBody Map<String, Object> request) throws Exception {
        Map<?, ?> authHeader = (Map<?, ?>) request.get("authHeader");
        Object advertiserId = request.get("advertiserId");
        List<Map<String, Object>> licences = advertiserId == null ? new ArrayList<>()
                : rows.from("api_advertiser_licence_info").eq("advertiserId", advertiserId).list();
        Map<String, Object> result = new LinkedHashMap<>();
        if (authHeader == null || authHeader.get("dspId") == null || licences.isEmpty()) {
            result.put("status", 1);
            return result;
        }
        Map<String, Object> qualification = new LinkedHashMap<>();
        qualification.put("advertiserId", advertiserId);
        List<Map<String, Object>> optional = new ArrayList<>();
        for (Map<String, Object> licence : licences) {
            Map<String, Object> info = new LinkedHashMap<>(licence);
            info.remove("advertiserId");
            Object imgUrls = info.get("imgUrls");
            info.put("imgUrls", Boolean.TRUE.equals(request.get("needLicenceImgUrl")) && imgUrls != null
                    ? objectMapper.readTree(imgUrls.toString()) : null);
            if (MAIN_TYPES.contains(info.get("type")) && !qualification.containsKey("mainLicence")) {
                qualification.put("mainLicence", info);
            } else {
                optional.add(info);
            }
        }
        qualification.put("optionalLicences", optional);
        result.put("status", 0);
        result.put("qualification", qualification);
        return result;
    }
}
