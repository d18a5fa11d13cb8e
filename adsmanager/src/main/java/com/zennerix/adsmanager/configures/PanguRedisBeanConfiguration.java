/*
 * Sets up the Pangu Redis pool from PanguRedisConfiguration and exposes a JedisFetcher and a
 * JedisUpdater over it. Because Spring proxies @Configuration bean methods, both wrappers receive
 * the same pool bean, so read and write traffic share one set of connections and one pool limit.
 */
package com.zennerix.adsmanager.configures;

import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

/**
 * Pangu Redis数据配置
 *
 */
@Configuration
@EnableConfigurationProperties(value = PanguRedisConfiguration.class)
public class PanguRedisBeanConfiguration {

    private final PanguRedisConfiguration panguRedisConfiguration;

    public PanguRedisBeanConfiguration(PanguRedisConfiguration panguRedisConfiguration) {
        this.panguRedisConfiguration = panguRedisConfiguration;
    }

    @Bean
    public JedisPool jedisPoolForPangu() {
        // The argument order follows JedisPool: the pool settings (the configuration object
        // itself), then host, port, timeout, password and database.
        return new JedisPool(
                panguRedisConfiguration,
                panguRedisConfiguration.getHost(),
                panguRedisConfiguration.getPort(),
                panguRedisConfiguration.getTimeout(),
                panguRedisConfiguration.getPassword(),
                panguRedisConfiguration.getDatabase());
    }

    @Bean
    public JedisFetcher jedisFetcherForPangu() {
        return new JedisFetcher(jedisPoolForPangu());
    }

    @Bean
    public JedisUpdater jedisUpdaterForPangu() {
        return new JedisUpdater(jedisPoolForPangu());
    }
}
