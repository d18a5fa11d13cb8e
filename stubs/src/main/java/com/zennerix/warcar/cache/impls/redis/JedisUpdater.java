// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.cache.impls.redis;

import com.alibaba.fastjson.JSON;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Writes Redis through the given pool. Text and numbers are stored as their text, other objects
 * as JSON.
 */
public class JedisUpdater implements Updater {

    private final JedisPool jedisPool;

    public JedisUpdater(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    @Override
    public void update(KeyGenerator key, Object value) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(key.generateKey(), encode(value));
        }
    }

    @Override
    public void update(KeyGenerator key, Object value, int expireSeconds) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.setex(key.generateKey(), (long) expireSeconds, encode(value));
        }
    }

    @Override
    public void hupdate(KeyGenerator key, String field, Object value) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.hset(key.generateKey(), field, encode(value));
        }
    }

    @Override
    public void hupdate(KeyGenerator key, String field, Object value, int expireSeconds) {
        String redisKey = key.generateKey();
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.hset(redisKey, field, encode(value));
            jedis.expire(redisKey, (long) expireSeconds);
        }
    }

    @Override
    public void hupdateWithSelector(KeyGenerator key, String field, Object value, int database) {
        try (Jedis jedis = jedisPool.getResource()) {
            int original = jedis.getDB();
            jedis.select(database);
            try {
                jedis.hset(key.generateKey(), field, encode(value));
            } finally {
                jedis.select(original);
            }
        }
    }

    @Override
    public void hremove(KeyGenerator key, String... fields) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.hdel(key.generateKey(), fields);
        }
    }

    @Override
    public void hremoveWithSelector(KeyGenerator key, int database, String... fields) {
        try (Jedis jedis = jedisPool.getResource()) {
            int original = jedis.getDB();
            jedis.select(database);
            try {
                jedis.hdel(key.generateKey(), fields);
            } finally {
                jedis.select(original);
            }
        }
    }

    /** Adds members to the set. */
    public void supdate(KeyGenerator key, String... members) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.sadd(key.generateKey(), members);
        }
    }

    /** Removes members from the set. */
    public void srem(KeyGenerator key, String... members) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.srem(key.generateKey(), members);
        }
    }

    private static String encode(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }
}
