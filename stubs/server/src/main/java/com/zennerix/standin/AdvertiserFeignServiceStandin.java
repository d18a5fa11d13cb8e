// Stand-in server (not the real thing): the advertiser service's shop lookups and finance records.
package com.zennerix.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Advertisers (AdvertiserFeignService, AdFinanceFinanceService of the service "advertiser") from
 * the table advertiser; a finance record is kept in received_request and moves the advertiser's
 * balance by its income minus its expenditure (yuan).
 */
@RestController
public class AdvertiserFeignServiceStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private Received received;

    private final ObjectMapper json = new ObjectMapper();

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

    /** getById: the advertiser, null when there is none. */
    @GetMapping("/get/{id}")
    public Map<String, Object> getById(@PathVariable("id") Integer id) {
        List<Map<String, Object>> list = rows.from("advertiser").eq("id", id).list();
        return Rows.ok(list.isEmpty() ? null : list.get(0));
    }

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

    /** add (finance record): false for an advertiser that is not in the table. */
    @PostMapping("/advertiserFinance")
    public Map<String, Object> addFinance(HttpServletRequest request, @RequestBody String body) throws Exception {
        received.keep(request, body);
        JsonNode finance = json.readTree(body);
        BigDecimal change = yuan(finance.get("income")).subtract(yuan(finance.get("expenditure")));
        int updated = jdbc.update("UPDATE advertiser SET balance = IFNULL(balance, 0) + ? WHERE id = ?",
                change, finance.path("advertiserId").asInt());
        return updated == 0 ? Rows.failed("no advertiser " + finance.path("advertiserId").asText()) : Rows.ok(true);
    }

    private static BigDecimal yuan(JsonNode value) {
        return value == null || value.isNull() ? BigDecimal.ZERO : value.decimalValue();
    }
}
