// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.integration.pair.redis;

import com.zennerix.warcar.integration.pair.Value;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Key-value pairs kept as Redis strings, through the given pool.
 */
public class RedisPairImpl {

    private final JedisPool jedisPool;

    public RedisPairImpl(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    /** The value under the key; null when the key is missing. */
    public Value get(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            String text = jedis.get(key);
            return text == null ? null : new Value(text);
        }
    }

    public void set(String key, String value) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(key, value);
        }
    }
}
