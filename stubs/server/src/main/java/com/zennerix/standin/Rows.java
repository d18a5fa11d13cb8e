// Stand-in server (not the real thing): reading the stand-in's tables for its routes.
package com.zennerix.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Rows of a stand-in table filtered by equal values, value lists and ranges, sorted by a column
 * the request names and paged as asked. Column names equal the JSON keys the callers read.
 */
@Component
public class Rows {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Column names by table; the tables are created at the start and stay as they are. */
    private static final Map<String, Set<String>> COLUMNS = new ConcurrentHashMap<>();

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /** A query under construction; filters with a null value are left out. */
    public Query from(String table) {
        return new Query(table);
    }

    /** The values of a JSON array parameter; null when it is absent. */
    public static List<Object> jsonList(String jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return null;
        }
        try {
            return JSON.readValue(jsonArray, new TypeReference<List<Object>>() {
            });
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("not a JSON array: " + jsonArray, e);
        }
    }

    /** The result envelope the callers parse: successed and returnValue. */
    public static Map<String, Object> ok(Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("successed", true);
        result.put("returnValue", value);
        return result;
    }

    /** An answer that reports failure. */
    public static Map<String, Object> failed(String desc) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("successed", false);
        result.put("errorDesc", desc);
        return result;
    }

    public class Query {
        private final String table;
        private final StringBuilder where = new StringBuilder(" WHERE 1=1");
        private final MapSqlParameterSource params = new MapSqlParameterSource();
        private String order = "";

        private Query(String table) {
            this.table = table;
        }

        public Query eq(String column, Object value) {
            if (value != null && !"".equals(value)) {
                String name = "p" + params.getValues().size();
                where.append(" AND ").append(column(column)).append(" = :").append(name);
                params.addValue(name, value);
            }
            return this;
        }

        /** column IN values; an empty list matches nothing. */
        public Query in(String column, Collection<?> values) {
            if (values != null) {
                if (values.isEmpty()) {
                    where.append(" AND 1=0");
                } else {
                    String name = "p" + params.getValues().size();
                    where.append(" AND ").append(column(column)).append(" IN (:").append(name).append(")");
                    params.addValue(name, values);
                }
            }
            return this;
        }

        /** One of the columns contains text (as text); skipped when text is null or empty. */
        public Query contains(String text, String... columns) {
            if (text != null && !"".equals(text)) {
                String name = "p" + params.getValues().size();
                StringBuilder any = new StringBuilder();
                for (String column : columns) {
                    any.append(any.length() == 0 ? "" : " OR ").append("CAST(").append(column(column))
                            .append(" AS CHAR) LIKE :").append(name);
                }
                where.append(" AND (").append(any).append(")");
                params.addValue(name, "%" + text + "%");
            }
            return this;
        }

        /** from &lt;= column &lt;= to, each bound when given. */
        public Query between(String column, Object from, Object to) {
            if (from != null && !"".equals(from)) {
                String name = "p" + params.getValues().size();
                where.append(" AND ").append(column(column)).append(" >= :").append(name);
                params.addValue(name, from);
            }
            if (to != null && !"".equals(to)) {
                String name = "p" + params.getValues().size();
                where.append(" AND ").append(column(column)).append(" <= :").append(name);
                params.addValue(name, to);
            }
            return this;
        }

        /** Sorted by sortName when it names a column (desc when sortType says so). */
        public Query sort(String sortName, String sortType) {
            if (sortName != null && columns().contains(sortName.toLowerCase())) {
                order = " ORDER BY `" + sortName + "`" + ("desc".equalsIgnoreCase(sortType) ? " DESC" : " ASC");
            }
            return this;
        }

        public List<Map<String, Object>> list() {
            return jdbc.queryForList("SELECT * FROM " + table + where + order, params);
        }

        /** One page (pageNum from 1) with total, pages, pageNum, pageSize, firstPage, lastPage and list. */
        public Map<String, Object> page(Integer pageNum, Integer pageSize) {
            List<Map<String, Object>> all = list();
            int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
            int size = pageSize == null || pageSize < 1 ? Math.max(all.size(), 1) : pageSize;
            int from = Math.min((num - 1) * size, all.size());
            int to = Math.min(from + size, all.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", all.size());
            page.put("pages", (all.size() + size - 1) / size);
            page.put("pageNum", num);
            page.put("pageSize", size);
            page.put("firstPage", num == 1);
            page.put("lastPage", to >= all.size());
            page.put("list", new ArrayList<>(all.subList(from, to)));
            return page;
        }

        private String column(String column) {
            if (!columns().contains(column.toLowerCase())) {
                throw new IllegalArgumentException("no column " + column + " in " + table);
            }
            return "`" + column + "`";
        }

        /** The table's column names in lower case, read once per table. */
        private Set<String> columns() {
            return COLUMNS.computeIfAbsent(table, t -> new TreeSet<>(jdbc.getJdbcTemplate().queryForList(
                    "SELECT LOWER(COLUMN_NAME) FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE() AND TABLE_NAME = ?",
                    String.class, t)));
        }
    }
}
