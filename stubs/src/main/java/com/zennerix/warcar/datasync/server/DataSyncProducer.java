// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.datasync.server;

import com.alibaba.fastjson.JSON;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Posts objects for data sync: each is stored as JSON under its key in Redis (the given pool),
 * so the last posted state can be read back.
 */
public class DataSyncProducer {

    private final JedisPool jedisPool;

    public DataSyncProducer(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    public void post(String key, Object data) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.set(key, JSON.toJSONString(data));
        }
    }
}
