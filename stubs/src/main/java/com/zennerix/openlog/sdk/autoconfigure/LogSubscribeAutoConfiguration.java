// Stand-in for the maker's log SDK (not available here): only what this project calls.
package com.zennerix.openlog.sdk.autoconfigure;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.zennerix.openlog.sdk.KeyValueMap;
import com.zennerix.openlog.sdk.listener.LogSubscriber;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.SmartLifecycle;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Delivers log records to the program's LogSubscriber beans when openlog.subscribe.url is set:
 * every second it asks the openlog service there for the records of each subscriber's production
 * and types that the subscriber has not had yet, and hands each to its consume.
 */
@Configuration(proxyBeanMethods = false)
@ConditionalOnProperty("openlog.subscribe.url")
public class LogSubscribeAutoConfiguration implements SmartLifecycle {

    private static final Logger LOG = LoggerFactory.getLogger(LogSubscribeAutoConfiguration.class);

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${openlog.subscribe.url}")
    private String url;

    @Autowired(required = false)
    private List<LogSubscriber> subscribers = Collections.emptyList();

    private ScheduledExecutorService executor;

    @Override
    public void start() {
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(this::deliver, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        executor.shutdownNow();
        executor = null;
    }

    @Override
    public boolean isRunning() {
        return executor != null;
    }

    private void deliver() {
        for (LogSubscriber subscriber : subscribers) {
            try {
                String pull = UriComponentsBuilder.fromHttpUrl(url + "/openlog/pull").queryParam("subscriberId", subscriber.getId())
                        .queryParam("production", subscriber.getProduction().name())
                        .queryParam("mts", (Object[]) subscriber.getMts()).build().toUriString();
                List<Map<String, Object>> records = restTemplate.exchange(pull, HttpMethod.POST, null,
                        new ParameterizedTypeReference<List<Map<String, Object>>>() { }).getBody();
                for (Map<String, Object> record : records) {
                    consume(subscriber, record);
                }
            } catch (Exception e) {
                LOG.warn("log records not delivered to {}: {}", subscriber.getId(), e.getMessage());
            }
        }
    }

    private void consume(LogSubscriber subscriber, Map<String, Object> record) {
        try {
            KeyValueMap keyValueMap = new KeyValueMap();
            JSON.parseObject((String) record.get("fields")).forEach((key, value) -> keyValueMap.add(key, String.valueOf(value)));
            subscriber.consume(keyValueMap);
        } catch (Exception e) {
            LOG.warn("log record {} not consumed by {}", record.get("id"), subscriber.getId(), e);
        }
    }
}
