/*
 * Builds one ZooKeeper client holder and hands it to both the position and the advertiser
 * synchronising pushables, together with the same adsprod pusher, cache Fetcher and Updater, so
 * both beans share one connection.
 */
package com.zennerix.adsmanager.timer.job;

import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.advertiser.service.AdvertiserFeignService;
import com.zennerix.adsmanager.scheduler.AdvertiserSynchronizingPushable;
import com.zennerix.adsmanager.scheduler.PositionSynchronizingPushable;
import com.zennerix.adsmedia.facade.service.AppEntranceFacadeService;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.zk.ZkClientHolder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The timer runs the position and advertiser synchronisation; the instance that holds the
 * ZooKeeper leadership (zookeeper.address) pushes the changes to adsprod.
 */
@Configuration
public class SynchronizingPushableConfiguration {

    @Bean(destroyMethod = "close")
    public ZkClientHolder zkClientHolder(@Value("${zookeeper.address:127.0.0.1:2181}") String address) {
        return new ZkClientHolder(address);
    }

    /**
     * Positions are read through the app entrance facade; the advertiser bean below differs only
     * in reading through the advertiser Feign service.
     */
    @Bean
    public PositionSynchronizingPushable positionSynchronizingPushable(AppEntranceFacadeService appEntranceFacadeService,
            ProdPusherIntegration prodPusher, Fetcher fetcher, Updater updater, ZkClientHolder zkClientHolder) {
        return new PositionSynchronizingPushable(appEntranceFacadeService, prodPusher, fetcher, updater, zkClientHolder);
    }

    @Bean
    public AdvertiserSynchronizingPushable advertiserSynchronizingPushable(AdvertiserFeignService advertiserFeignService,
            ProdPusherIntegration prodPusher, Fetcher fetcher, Updater updater, ZkClientHolder zkClientHolder) {
        return new AdvertiserSynchronizingPushable(advertiserFeignService, prodPusher, fetcher, updater, zkClientHolder);
    }
}
