package com.zennerix.adsmanager.configures;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.boot.context.properties.ConfigurationProperties;

import redis.clients.jedis.JedisPoolConfig;

/**
 * Settings of the gateway Redis, bound from gateway.redis.*; the pool limits come from JedisPoolConfig.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ConfigurationProperties(prefix = "gateway.redis")
public class GatewayRedisConfiguration extends JedisPoolConfig {

    private String host = "127.0.0.1";

    private int port = 6379;

    private int timeout = 2000;

    private String password;

    private int database = 0;
}
