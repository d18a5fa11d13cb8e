/*
 * Wraps its own JedisPool on spring.redis.*, apart from any JedisPool bean, for string, counter
 * and hash operations, each naming a database index. Every public call borrows a connection
 * through open, and try-with-resources hands it back when the call ends. close shuts the pool when
 * the bean is destroyed.
 */
package com.zennerix.adsmanager.redis;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Reads and writes the business Redis (spring.redis.*); each call names the database index it uses.
 */
@Component
public class RedisClient {

    private final JedisPool jedisPool;

    public RedisClient(@Value("${spring.redis.host:127.0.0.1}") String host,
                       @Value("${spring.redis.port:6379}") int port,
                       @Value("${spring.redis.password:}") String password) {
        // An empty or unset password becomes null, so the pool connects without one; no database
        // is fixed here because open selects one per call.
        this.jedisPool = new JedisPool(new JedisPoolConfig(), host, port, 2000,
                password == null || password.isEmpty() ? null : password);
    }

    /**
     * Selecting after borrowing lets one pool serve calls to any database index.
     */
    private Jedis open(int db) {
        Jedis jedis = jedisPool.getResource();
        jedis.select(db);
        return jedis;
    }

    public String get(int db, String key) {
        try (Jedis jedis = open(db)) {
            return jedis.get(key);
        }
    }

    public void set(int db, String key, String value) {
        try (Jedis jedis = open(db)) {
            jedis.set(key, value);
        }
    }

    public Long incr(int db, String key) {
        try (Jedis jedis = open(db)) {
            return jedis.incr(key);
        }
    }

    /**
     * Same as get with the arguments in the other order; a null db fails on unboxing.
     */
    public String getRedisWhitDB(String key, Integer db) {
        return get(db, key);
    }

    public String hGet(String key, String field, int db) {
        try (Jedis jedis = open(db)) {
            return jedis.hget(key, field);
        }
    }

    /**
     * Sets one field of a hash; when expireSeconds is given the whole hash expires after it.
     */
    public void hset(String key, String field, String value, Integer db, Integer expireSeconds) {
        // Example: hset(k, f, v, 2, 60) writes field f in database 2 and sets the expiry of the
        // whole hash k to 60 seconds, fields written earlier included; with null, any existing TTL
        // is kept.
        try (Jedis jedis = open(db)) {
            jedis.hset(key, field, value);
            if (expireSeconds != null) {
                jedis.expire(key, expireSeconds);
            }
        }
    }

    public void hdel(String key, String field, Integer db) {
        try (Jedis jedis = open(db)) {
            jedis.hdel(key, field);
        }
    }

    @PreDestroy
    public void close() {
        jedisPool.close();
    }
}
