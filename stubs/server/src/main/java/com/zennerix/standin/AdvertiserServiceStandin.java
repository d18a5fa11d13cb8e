// Stand-in server (not the real thing): adsprod's advertiser balance (AdvertiserService).
package com.zennerix.standin;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The balance of an advertiser of the table advertiser (kept in yuan there), in li; none for an
 * unknown advertiser.
 */
@RestController
public class AdvertiserServiceStandin {

    @Autowired
    private JdbcTemplate jdbc;

    @GetMapping("/facade/advertiser/getAdvertiserBalance")
    public Long getAdvertiserBalance(@RequestParam("advertiserId") Long advertiserId) {
        List<Long> balance = jdbc.queryForList("SELECT ROUND(balance * 1000) FROM advertiser WHERE id = ?", Long.class,
                advertiserId);
        return balance.isEmpty() ? null : balance.get(0);
    }
}
