// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.cache.impls.redis;

import com.zennerix.warcar.cache.KeyGenerator;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Counters kept as Redis number strings, read through the given pool.
 */
public class JedisCounter {

    private final JedisPool jedisPool;

    public JedisCounter(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    /** The counter's value; null when the key is missing. */
    public Long get(KeyGenerator key) {
        try (Jedis jedis = jedisPool.getResource()) {
            String value = jedis.get(key.generateKey());
            return value == null ? null : Long.valueOf(value);
        }
    }
}
