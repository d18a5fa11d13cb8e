/*
 * Builds two Redis pools and the clients that sit on them. jedisPool reads spring.redis.* and
 * feeds the fetcher, updater, counter, pair client and data-sync producer. rtbJedisPool feeds only
 * rtbJedisFetcher, which asks for it by name through @Qualifier. Where two beans share a type,
 * @Primary decides which one an unqualified injection receives.
 */
package com.zennerix.adsmanager.configures;

import com.zennerix.warcar.cache.impls.redis.JedisCounter;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.cache.impls.redis.JedisUpdater;
import com.zennerix.warcar.datasync.server.DataSyncProducer;
import com.zennerix.warcar.integration.pair.redis.RedisPairImpl;
import com.zennerix.warcar.integration.pushable.CachePushableService;
import com.zennerix.warcar.message.MessageSender;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.web.client.RestTemplate;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * The beans that the services inject by name or type: the main Redis (spring.redis) with its cache,
 * counter, pair, push and data-sync clients, the RTB Redis (rtb.redis, the main one unless set), the
 * message senders and the RestTemplate. The beans of the main Redis are primary where other Redis
 * configurations define the same types.
 */
@Configuration
@EnableAsync
public class CommonBeanConfiguration {

    /**
     * The empty default after the colon makes this an empty string, not a missing value, when
     * rtb.redis.host is absent; rtbJedisPool tests it to choose its branch.
     */
    @Value("${rtb.redis.host:}")
    private String rtbRedisHost;

    /**
     * #{null} makes an absent password null rather than an empty string before it reaches the
     * rtbJedisPool fallback.
     */
    @Value("${spring.redis.password:#{null}}")
    private String mainRedisPassword;

    @Value("${spring.redis.database:0}")
    private int mainRedisDatabase;

    @Bean
    @Primary
    public JedisPool jedisPool(@Value("${spring.redis.host}") String host, @Value("${spring.redis.port}") int port,
                               @Value("${spring.redis.password:#{null}}") String password,
                               @Value("${spring.redis.database:0}") int database) {
        // 2000 is the connection and socket timeout in milliseconds; the pool limits are
        // JedisPoolConfig's defaults.
        return new JedisPool(new JedisPoolConfig(), host, port, 2000, password, database);
    }

    /**
     * Being primary, this bean is what unqualified JedisFetcher injections get instead of
     * rtbJedisFetcher.
     */
    @Bean
    @Primary
    public JedisFetcher jedisFetcher(JedisPool jedisPool) {
        return new JedisFetcher(jedisPool);
    }

    @Bean
    @Primary
    public JedisUpdater jedisUpdater(JedisPool jedisPool) {
        return new JedisUpdater(jedisPool);
    }

    @Bean
    public JedisCounter jedisCounter(JedisPool jedisPool) {
        return new JedisCounter(jedisPool);
    }

    @Bean
    public RedisPairImpl customeRedisPairImpl(JedisPool jedisPool) {
        return new RedisPairImpl(jedisPool);
    }

    @Bean
    public DataSyncProducer dataSyncProducer(JedisPool jedisPool) {
        return new DataSyncProducer(jedisPool);
    }

    @Bean
    public CachePushableService cachePushableService() {
        return new CachePushableService();
    }

    @Bean
    public JedisPool rtbJedisPool(@Value("${rtb.redis.host:${spring.redis.host}}") String host,
                                  @Value("${rtb.redis.port:${spring.redis.port}}") int port) {
        // Example: with rtb.redis.host unset, the @Value defaults resolve host and port to the
        // spring.redis values, and this branch also reuses the main password and database, so both
        // pools reach the same Redis.
        if (rtbRedisHost.isEmpty()) {
            return new JedisPool(new JedisPoolConfig(), host, port, 2000, mainRedisPassword, mainRedisDatabase);
        }
        // A configured RTB host gets no password and the default database; its port still falls
        // back to spring.redis.port when rtb.redis.port is unset.
        return new JedisPool(host, port);
    }

    @Bean
    public JedisFetcher rtbJedisFetcher(@Qualifier("rtbJedisPool") JedisPool rtbJedisPool) {
        return new JedisFetcher(rtbJedisPool);
    }

    /**
     * Two separate MessageSender instances: unqualified injections get this one, and
     * dingDingMessageSender is reached only by its name.
     */
    @Bean
    @Primary
    public MessageSender messageSender() {
        return new MessageSender();
    }

    @Bean
    public MessageSender dingDingMessageSender() {
        return new MessageSender();
    }

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder) {
        return builder.build();
    }
}
