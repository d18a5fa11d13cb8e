/*
 * Works out each ticket's average consume per click from two Redis hashes, one holding clicks and
 * one holding consumes. Both are keyed by ticket id and read from the most recent finished
 * 10-minute time bucket. The list form and the single-id form both go through fetchValue, which
 * returns 0 when data is missing or any error occurs.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.service.adkeeper.TikcetCurrentClickAveragePriceService;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.utils.localdate.LocalDateTimeHelper;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class TikcetCurrentClickAveragePriceServiceImpl implements TikcetCurrentClickAveragePriceService {

    @Qualifier("jedisFetcher")
    @Autowired
    private Fetcher jedisFetcher;

    @Override
    public Map<Long, Double> currentClickAveragePrice(List<Long> ids) {
        Map<Long, Double> map = Maps.newHashMap();
        // A null or empty id list returns an empty map with no Redis reads.
        if (CollectionUtils.isEmpty(ids)) {
            return map;
        }
        ids.forEach(id ->
                map.put(id, fetchValue(String.valueOf(id)))
        );
        return map;
    }

    @Override
    public Double currentClickAveragePrice(Long id) {
        return fetchValue(String.valueOf(id));
    }

    private String timeNode(LocalDateTime now) {
        // The bucket is the date plus the minute of the day divided by 10, not zero-padded: 14:37
        // gives 877 / 10 = 87, so "yyyyMMdd87". Buckets run from 0 to 143.
        return LocalDateTimeHelper.formatToString(now, "yyyyMMdd") + (now.getHour() * 60 + now.getMinute()) / 10;
    }

    private String preTimeNode() {
        // Stepping back 10 minutes picks the previous bucket and carries the date back at
        // midnight: at 00:05 it uses the previous day's bucket 143.
        return timeNode(LocalDateTime.now().plusMinutes(-10));
    }

    private Double fetchValue(String id) {
        try {
            String node = preTimeNode();
            Long clicks = jedisFetcher.hfetch(TicketKeyGenerator.TIMENODE.currentTimeNodeClick(node), String.valueOf(id), Long.class);
            Long consumes = jedisFetcher.hfetch(TicketKeyGenerator.TIMENODE.currentTimeNodeConsume(node), String.valueOf(id), Long.class);
            // A missing counter or zero clicks returns 0, which also avoids dividing by zero.
            if (clicks == null || consumes == null || clicks == 0) {
                return Double.valueOf(0);
            }
            // Consumes are divided by clicks to 5 places, then by 1000 to 2 places: 250000
            // consumes over 100 clicks gives 2500.00000, then 2.50.
            double v = new BigDecimal(consumes).divide(new BigDecimal(clicks), 5, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return v;
        } catch (Exception e) {
            return Double.valueOf(0);
        }
    }
}
