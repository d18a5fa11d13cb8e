// Stand-in server (not the real thing): the advertiser service (Feign name "advertiser") that the
// programs call through AdvertiserFeignService and AdFinanceFinanceService.
package com.zennerix.standin;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Advertisers from the table advertiser; a finance record is kept and moves the advertiser's
 * balance by income minus expenditure.
 */
@RestController
public class AdvertiserFeignServiceStandin {

    @Autowired
    private Rows rows;

    @Autowired
    private Received received;

    @Autowired
    private JdbcTemplate jdbc;

    /** AdvertiserFeignService.getById: the advertiser, or a null value when there is none. */
    @GetMapping("/get/{id}")
    public Map<String, Object> getById(@PathVariable("id") Integer id) {
        List<Map<String, Object>> list = rows.from("advertiser").eq("id", id).list();
        return Rows.ok(list.isEmpty() ? null : list.get(0));
    }

    /** AdFinanceFinanceService.add: true when the advertiser exists and its balance moved. */
    @PostMapping("/advertiserFinance")
    public Map<String, Object> addFinance(HttpServletRequest request, @RequestBody String body) throws Exception {
        received.keep(request, body);
        Map<?, ?> finance = new ObjectMapper().readValue(body, Map.class);
        BigDecimal change = amount(finance.get("income")).subtract(amount(finance.get("expenditure")));
        int updated = jdbc.update("UPDATE advertiser SET balance = COALESCE(balance, 0) + ?, updated = NOW() WHERE id = ?",
                change, finance.get("advertiserId"));
        return Rows.ok(updated > 0);
    }

    private static BigDecimal amount(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }
}
