/*
 * Creates the Redis connection pool for gateway data from the GatewayRedisConfiguration properties
 * and hands it to a fetcher bean and an updater bean. Inside this @Configuration class the
 * repeated jedisPoolForGateway() calls are routed through the container, so the fetcher and the
 * updater share the single pool bean.
 */
package com.zennerix.adsmanager.configures;

import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

/**
 * 网关Redis数据配置
 *
 */
@Configuration
@EnableConfigurationProperties(value = GatewayRedisConfiguration.class)
public class GatewayRedisBeanConfiguration {

    private final GatewayRedisConfiguration gatewayRedisConfiguration;

    public GatewayRedisBeanConfiguration(GatewayRedisConfiguration gatewayRedisConfiguration) {
        this.gatewayRedisConfiguration = gatewayRedisConfiguration;
    }

    @Bean
    public JedisPool jedisPoolForGateway() {
        // The properties object doubles as the pool settings, followed by the host, port, timeout,
        // password and database index in JedisPool's constructor order.
        return new JedisPool(
                gatewayRedisConfiguration,
                gatewayRedisConfiguration.getHost(),
                gatewayRedisConfiguration.getPort(),
                gatewayRedisConfiguration.getTimeout(),
                gatewayRedisConfiguration.getPassword(),
                gatewayRedisConfiguration.getDatabase());
    }

    @Bean
    public JedisFetcher jedisFetcherForGateway() {
        return new JedisFetcher(jedisPoolForGateway());
    }

    @Bean
    public JedisUpdater jedisUpdaterForGateway() {
        return new JedisUpdater(jedisPoolForGateway());
    }
}
