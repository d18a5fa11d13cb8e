package com.zennerix.adsmanager.service.report.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.integration.datapark.model.Page;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Row handling shared by the report services: datapark rows are read as JSON objects, named from
 * the local data, sorted and paged in memory, then rebuilt as the report VO by property name (the
 * same JSON round trip the datapark integrations use).
 */
final class ReportRows {

    private static final String DESC = "desc";

    private ReportRows() {
    }

    /**
     * Datapark rows as JSON objects; null gives an empty list.
     */
    static List<JSONObject> toJson(List<?> rows) {
        List<JSONObject> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(rows)) {
            return result;
        }
        for (Object row : rows) {
            if (row != null) {
                result.add((JSONObject) JSON.toJSON(row));
            }
        }
        return result;
    }

    /**
     * Sorts by the sortName property; numbers compare as numbers, anything else as text. Rows
     * without the property go last. Blank sortName leaves the order as datapark gave it.
     */
    static void sort(List<JSONObject> rows, String sortName, String sortType) {
        if (StringUtils.isBlank(sortName) || rows.size() < 2) {
            return;
        }
        Comparator<JSONObject> comparator = (a, b) -> compare(a.get(sortName), b.get(sortName));
        if (DESC.equalsIgnoreCase(sortType)) {
            comparator = comparator.reversed();
        }
        List<JSONObject> withValue = new ArrayList<>();
        List<JSONObject> withoutValue = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.get(sortName) == null) {
                withoutValue.add(row);
            } else {
                withValue.add(row);
            }
        }
        withValue.sort(comparator);
        rows.clear();
        rows.addAll(withValue);
        rows.addAll(withoutValue);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    static <V> List<V> toVo(List<JSONObject> rows, Class<V> voClass) {
        List<V> result = new ArrayList<>(rows.size());
        for (JSONObject row : rows) {
            result.add(row.toJavaObject(voClass));
        }
        return result;
    }

    /**
     * One page of the given rows (pageNum starts at 1); a null pageNum or pageSize returns all
     * rows on one page.
     */
    static <V> Page<V> page(List<JSONObject> rows, Integer pageNum, Integer pageSize, Class<V> voClass) {
        Page<V> page = new Page<>();
        page.setTotal(rows.size());
        if (pageNum == null || pageSize == null || pageNum < 1 || pageSize < 1) {
            page.setPageNum(1);
            page.setPageSize(rows.size());
            page.setList(toVo(rows, voClass));
            return page;
        }
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        int from = (pageNum - 1) * pageSize;
        if (from >= rows.size()) {
            page.setList(new ArrayList<>());
            return page;
        }
        int to = Math.min(from + pageSize, rows.size());
        page.setList(toVo(rows.subList(from, to), voClass));
        return page;
    }

    /**
     * An empty page, for filters that match nothing.
     */
    static <V> Page<V> emptyPage(Integer pageNum, Integer pageSize) {
        Page<V> page = new Page<>();
        page.setTotal(0);
        page.setPageNum(pageNum == null ? 1 : pageNum);
        page.setPageSize(pageSize == null ? 0 : pageSize);
        page.setList(Collections.emptyList());
        return page;
    }

    /**
     * A page already cut by datapark, with its rows rebuilt as the VO.
     */
    static <V> Page<V> voPage(Page<?> source, List<JSONObject> rows, Class<V> voClass) {
        Page<V> page = new Page<>();
        page.setTotal(source.getTotal());
        page.setPageNum(source.getPageNum());
        page.setPageSize(source.getPageSize());
        page.setList(toVo(rows, voClass));
        return page;
    }

    /**
     * The values as a JSON array, the form the datapark filters take; null stays null.
     */
    static String json(List<?> values) {
        return values == null ? null : JSON.toJSONString(values);
    }
}
