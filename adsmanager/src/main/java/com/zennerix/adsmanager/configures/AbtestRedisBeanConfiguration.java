/*
 * Builds the connection pool for the A/B test Redis store from the bound AbtestRedisConfiguration
 * properties, then wraps that pool in a reader bean and a writer bean. Because the class is a
 * @Configuration, the calls to jedisPoolForABtest() inside the other bean methods return the one
 * singleton pool rather than building a new pool each time.
 */
package com.zennerix.adsmanager.configures;

import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

/**
 * AB测试Redis数据配置
 *
 */
@Configuration
@EnableConfigurationProperties(value = AbtestRedisConfiguration.class)
public class AbtestRedisBeanConfiguration {

    private final AbtestRedisConfiguration abtestRedisConfiguration;

    public AbtestRedisBeanConfiguration(AbtestRedisConfiguration abtestRedisConfiguration) {
        this.abtestRedisConfiguration = abtestRedisConfiguration;
    }

    @Bean
    public JedisPool jedisPoolForABtest() {
        // The configuration object is passed first as the pool settings and then supplies the
        // host, port, timeout, password and database index.
        return new JedisPool(
                abtestRedisConfiguration,
                abtestRedisConfiguration.getHost(),
                abtestRedisConfiguration.getPort(),
                abtestRedisConfiguration.getTimeout(),
                abtestRedisConfiguration.getPassword(),
                abtestRedisConfiguration.getDatabase());
    }

    @Bean
    public JedisFetcher jedisFetcherForABtest() {
        return new JedisFetcher(jedisPoolForABtest());
    }

    @Bean
    public JedisUpdater jedisUpdaterForABtest() {
        return new JedisUpdater(jedisPoolForABtest());
    }
}
