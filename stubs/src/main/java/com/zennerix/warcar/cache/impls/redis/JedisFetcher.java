// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.cache.impls.redis;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.KeyGenerator;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Reads Redis through the given pool. Text is returned as stored; other types are read from
 * their JSON (a plain number is valid JSON). A missing key or field gives null.
 */
public class JedisFetcher implements Fetcher {

    private final JedisPool jedisPool;

    public JedisFetcher(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    /** The pool itself, for commands this class does not offer. */
    public Object getClientOriginal() {
        return jedisPool;
    }

    @Override
    public <T> T fetch(KeyGenerator key, Class<T> clazz) {
        try (Jedis jedis = jedisPool.getResource()) {
            return decode(jedis.get(key.generateKey()), clazz);
        }
    }

    @Override
    public <T> T hfetch(KeyGenerator key, String field, Class<T> clazz) {
        try (Jedis jedis = jedisPool.getResource()) {
            return decode(jedis.hget(key.generateKey(), field), clazz);
        }
    }

    @Override
    public <T> T hfetch(KeyGenerator key, String field, T defaultValue, Class<T> clazz) {
        T value = hfetch(key, field, clazz);
        return value == null ? defaultValue : value;
    }

    @Override
    public <T> List<T> hfetchList(KeyGenerator key, String field, Class<T> clazz) {
        try (Jedis jedis = jedisPool.getResource()) {
            String text = jedis.hget(key.generateKey(), field);
            return text == null ? null : JSON.parseArray(text, clazz);
        }
    }

    /** As hfetch, in the given database. */
    public <T> T hfetchWithSelector(KeyGenerator key, String field, Class<T> clazz, int database) {
        try (Jedis jedis = jedisPool.getResource()) {
            int original = jedis.getDB();
            jedis.select(database);
            try {
                return decode(jedis.hget(key.generateKey(), field), clazz);
            } finally {
                jedis.select(original);
            }
        }
    }

    @Override
    public <T> Map<String, T> hfetchall(KeyGenerator key, Class<T> clazz) {
        try (Jedis jedis = jedisPool.getResource()) {
            Map<String, T> result = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : jedis.hgetAll(key.generateKey()).entrySet()) {
                result.put(entry.getKey(), decode(entry.getValue(), clazz));
            }
            return result;
        }
    }

    @Override
    public <T> Map<String, T> hfetchall(KeyGenerator key, Map<String, T> defaultValue, Class<T> clazz) {
        Map<String, T> result = hfetchall(key, clazz);
        return result.isEmpty() ? defaultValue : result;
    }

    @Override
    public Long pfCount(KeyGenerator key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.pfcount(key.generateKey());
        }
    }

    /** Every member of the set (empty when the key is missing). */
    public <T> Set<T> sfetchAll(KeyGenerator key, Class<T> clazz) {
        try (Jedis jedis = jedisPool.getResource()) {
            Set<T> result = new LinkedHashSet<>();
            for (String member : jedis.smembers(key.generateKey())) {
                result.add(decode(member, clazz));
            }
            return result;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }
        if (clazz == String.class || clazz == Object.class) {
            return (T) text;
        }
        return JSON.parseObject(text, clazz);
    }
}
