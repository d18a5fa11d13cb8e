/*
 * Pulls position-test report pages and export rows from datapark over HTTP GET, and keeps each
 * decoded answer in a Guava cache keyed by query kind plus parameters. Both public methods build
 * the same ordered parameter map, look in the cache, call pull on a miss, convert the returned
 * JSON value into typed objects through fastjson, and store the result. One cache serves both
 * methods, so removeAll clears page and export answers together.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.zennerix.adsmanager.integration.datapark.model.Page;
import com.zennerix.adsmanager.integration.datapark.model.media.PositionTest;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;
import com.zennerix.datapark.facade.positiontest.PositionTestByTicket;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Position test report data from datapark (datapark.url). Answers are kept per query for
 * datapark.position-test.cache-seconds (5 minutes) after they are pulled, or until removeAll,
 * which the media test service calls when a test plan is closed. A failed call is thrown as
 * IOException.
 */
@Component
public class DataparkMediaPositionTestPullerIntegration {

    /**
     * Base URL that pull puts in front of each request path; the property has a fallback for when
     * it is unset.
     */
    @Value("${datapark.url:http://127.0.0.1:9090}")
    private String dataparkUrl;

    @Autowired
    private RestTemplateClient restTemplateClient;

    /**
     * Holds both Page<PositionTest> and List<PositionTestByTicket> values, told apart only by the
     * "page" or "export" key prefix, which is what makes the unchecked casts on read hold.
     */
    private final Cache<String, Object> cache;

    public DataparkMediaPositionTestPullerIntegration(
            @Value("${datapark.position-test.cache-seconds:300}") long cacheSeconds) {
        // Entries expire a fixed time after each put, and reading one does not extend it; with no
        // size bound, entries leave only by expiry or invalidateAll.
        cache = CacheBuilder.newBuilder().expireAfterWrite(cacheSeconds, TimeUnit.SECONDS).build();
    }

    /**
     * One page of the report, grouped by searchtype (1 ticket, 2 ticket type, 3 area, 4 system,
     * 5 payment).
     */
    @SuppressWarnings("unchecked")
    public Page<PositionTest> getPositionTestReport(String keywords, String positionid, String sortName, Integer pageNum,
                                                    Integer pageSize, String sortType, String areatype,
                                                    String searchtype, String shoptype) throws IOException {
        Map<String, Object> params = params(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The key is the prefix plus the LinkedHashMap's toString, so the fixed insertion order
        // gives equal keys for equal queries. For example, page 1 of 10 rows gives
        // "page{keywords=a, positionid=null, ..., pageNum=1, pageSize=10}".
        String key = "page" + params;
        Object cached = cache.getIfPresent(key);
        // Guava never stores null, so null here always means a miss or an expired entry.
        if (cached != null) {
            return (Page<PositionTest>) cached;
        }
        Object value = pull("/position/test/report", params);
        // A null returnValue yields an empty Page; otherwise the untyped value is written back to
        // JSON text and parsed again, which lets the TypeReference bind the generic element type.
        Page<PositionTest> page = value == null ? new Page<>()
                : JSON.parseObject(JSON.toJSONString(value), new TypeReference<Page<PositionTest>>() {
        });
        // Callers always get a non-null list, even when datapark sends a page without one.
        if (page.getList() == null) {
            page.setList(new ArrayList<>());
        }
        // Empty answers are cached too, so repeating an empty query within the expiry makes no new
        // call.
        cache.put(key, page);
        return page;
    }

    /**
     * All rows of the report for the export, grouped by searchtype.
     */
    @SuppressWarnings("unchecked")
    public List<PositionTestByTicket> getPositionTestReportExprot(String keywords, String positionid, String sortName,
                                                                  String sortType, String areatype, String searchtype,
                                                                  String shoptype) throws IOException {
        Map<String, Object> params = params(keywords, positionid, sortName, sortType, areatype, searchtype, shoptype);
        // Holds no page fields, and the prefix keeps these keys apart from page keys built from
        // the same filters.
        String key = "export" + params;
        Object cached = cache.getIfPresent(key);
        if (cached != null) {
            return (List<PositionTestByTicket>) cached;
        }
        // An IOException from pull leaves the method before the put, so failures are never cached.
        Object value = pull("/position/test/report/export", params);
        List<PositionTestByTicket> list = value == null ? new ArrayList<>()
                : JSON.parseArray(JSON.toJSONString(value), PositionTestByTicket.class);
        cache.put(key, list);
        return list;
    }

    /**
     * Forgets every kept answer.
     */
    public void removeAll() {
        cache.invalidateAll();
    }

    private static Map<String, Object> params(String keywords, String positionid, String sortName, String sortType,
                                              String areatype, String searchtype, String shoptype) {
        // Null values stay in the map so that they show in the cache key; RestTemplateClient drops
        // them only when it builds the query string.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("keywords", keywords);
        params.put("positionid", positionid);
        params.put("sortName", sortName);
        params.put("sortType", sortType);
        params.put("areatype", areatype);
        params.put("searchtype", searchtype);
        params.put("shoptype", shoptype);
        return params;
    }

    private Object pull(String path, Map<String, Object> params) throws IOException {
        return restTemplateClient.getReturnValue(dataparkUrl + path, params);
    }
}
