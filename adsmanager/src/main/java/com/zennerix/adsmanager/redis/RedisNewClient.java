/*
 * Wraps its own JedisPool on spring.redis.* for string, hash, set and HyperLogLog operations.
 * Calls that take no index use database 0, and the rest select the index they are given. Every
 * call borrows a connection through open and returns it when its try block ends. Only hmset
 * catches errors, reporting them as false; every other call lets Jedis exceptions reach the
 * caller. close shuts the pool when the bean is destroyed.
 */
package com.zennerix.adsmanager.redis;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Reads and writes the business Redis (spring.redis.*). Calls without a database index use database 0.
 */
@Component
public class RedisNewClient {
    private static final Logger log = LoggerFactory.getLogger(RedisNewClient.class);

    private static final int DEFAULT_DB = 0;

    private final JedisPool jedisPool;

    public RedisNewClient(@Value("${spring.redis.host:127.0.0.1}") String host,
                          @Value("${spring.redis.port:6379}") int port,
                          @Value("${spring.redis.password:}") String password) {
        // An empty password becomes null; this pool is separate from RedisClient's, so each bean
        // holds its own connections.
        this.jedisPool = new JedisPool(new JedisPoolConfig(), host, port, 2000,
                password == null || password.isEmpty() ? null : password);
    }

    private Jedis open(int db) {
        Jedis jedis = jedisPool.getResource();
        jedis.select(db);
        return jedis;
    }

    public String getRedis(String key) {
        try (Jedis jedis = open(DEFAULT_DB)) {
            return jedis.get(key);
        }
    }

    public void set(String key, String value) {
        try (Jedis jedis = open(DEFAULT_DB)) {
            jedis.set(key, value);
        }
    }

    public void delKey(String key, int db) {
        try (Jedis jedis = open(db)) {
            jedis.del(key);
        }
    }

    public String hGet(String key, String field, int db) {
        try (Jedis jedis = open(db)) {
            return jedis.hget(key, field);
        }
    }

    /**
     * Delegates with database 0; a missing key gives Jedis's empty map, not null.
     */
    public Map<String, String> hGetAll(String key) {
        return hGetAll(key, DEFAULT_DB);
    }

    public Map<String, String> hGetAll(String key, int db) {
        try (Jedis jedis = open(db)) {
            return jedis.hgetAll(key);
        }
    }

    /**
     * Values come back in the order of the fields, with null for each field the hash lacks.
     */
    public List<String> hmget(String key, String... fields) {
        try (Jedis jedis = open(DEFAULT_DB)) {
            return jedis.hmget(key, fields);
        }
    }

    /**
     * Writes all fields of the map into the hash; false when the write failed.
     */
    public boolean hmset(String key, Map<String, String> values) {
        // Nothing to write counts as success, and returning early also avoids an HMSET with no
        // fields, which Redis rejects.
        if (values == null || values.isEmpty()) {
            return true;
        }
        try (Jedis jedis = open(DEFAULT_DB)) {
            // Success means Redis answered OK; a failure to borrow the connection or to write is
            // logged and turned into false by the catch.
            return "OK".equals(jedis.hmset(key, values));
        } catch (Exception e) {
            log.error("hmset {} failed", key, e);
            return false;
        }
    }

    /**
     * Sets one field of a hash; when expireSeconds is given the whole hash expires after it.
     */
    public void hset(String key, String field, String value, Integer db, Integer expireSeconds) {
        // The expiry covers the whole hash, so passing expireSeconds resets it for every field;
        // with null, any existing TTL stays.
        try (Jedis jedis = open(db)) {
            jedis.hset(key, field, value);
            if (expireSeconds != null) {
                jedis.expire(key, expireSeconds);
            }
        }
    }

    public void hdel(String key, String field, int db) {
        try (Jedis jedis = open(db)) {
            jedis.hdel(key, field);
        }
    }

    public void sadd(String key, String member, int db) {
        try (Jedis jedis = open(db)) {
            jedis.sadd(key, member);
        }
    }

    public void sadd(String key, Set<String> members, int db) {
        // SADD needs at least one member, so a null or empty set sends nothing.
        if (members == null || members.isEmpty()) {
            return;
        }
        try (Jedis jedis = open(db)) {
            jedis.sadd(key, members.toArray(new String[0]));
        }
    }

    public Set<String> smembers(String key, int db) {
        try (Jedis jedis = open(db)) {
            return jedis.smembers(key);
        }
    }

    public Integer pfCount(String key, int db) {
        try (Jedis jedis = open(db)) {
            // PFCOUNT gives a long estimate of distinct elements; a count above Integer.MAX_VALUE
            // wraps in this cast.
            return (int) jedis.pfcount(key);
        }
    }

    @PreDestroy
    public void close() {
        jedisPool.close();
    }
}
