/*
 * Pushes advertisers changed since the last recorded sync time to the prod service, on the
 * instance that holds a ZooKeeper leader latch. When the application is ready, a latch listener is
 * registered and the latch started. Gaining leadership schedules the paging job every five
 * minutes, losing it cancels the job, and destroy closes the latch and stops the pool. Each run
 * reads the saved time from the cache, pages through advertisers updated since then in ascending
 * update order, pushes each as JSON and saves the newest update time after every page.
 */
package com.zennerix.adsmanager.scheduler;

import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.Advertiser;
import com.zennerix.adsmanager.integration.advertiser.service.AdvertiserFeignService;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.DateHelper;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.zennerix.warcar.utils.NamedThreadFactory;
import com.zennerix.warcar.zk.ZkClientHolder;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.framework.recipes.leader.LeaderLatch;
import org.apache.curator.framework.recipes.leader.LeaderLatchListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

public class AdvertiserSynchronizingPushable implements ApplicationListener<ApplicationReadyEvent>, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(AdvertiserSynchronizingPushable.class);

    /**
     * A single thread means sync runs never overlap each other.
     */
    private final ScheduledThreadPoolExecutor threadPool = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("pos-sync"));

    private final AdvertiserFeignService advertiserFeignService;

    private final ProdPusherIntegration prodPusher;

    private final Fetcher fetcher;

    private final Updater updater;

    private final LeaderLatch leaderLatch;

    /**
     * Volatile so that notLeader sees the future stored by startSyncData.
     */
    private volatile ScheduledFuture<?> syncFuture;

    public AdvertiserSynchronizingPushable(AdvertiserFeignService advertiserFeignService,
                                        ProdPusherIntegration prodPusher,
                                        Fetcher fetcher,
                                        Updater updater,
                                           ZkClientHolder zkClientHolder) {
        this.advertiserFeignService = advertiserFeignService;
        this.prodPusher = prodPusher;
        this.fetcher = fetcher;
        this.updater = updater;
        // Instances sharing this latch path compete for leadership, and only the winner runs the
        // sync.
        this.leaderLatch = new LeaderLatch(zkClientHolder.get(), "/adsmanager/advertiser_sync_execution_leader");
    }

    @Override
    public void destroy() {
        try {
            // Closing the latch gives up leadership before the pool stops; shutdownNow then tries
            // to interrupt a run in progress.
            leaderLatch.close();
        } catch (Exception e) {
            log.error("shutdown: ", e);
        }
        threadPool.shutdownNow();
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        // The listener is added before start so that the callback for leadership gained right
        // after start is delivered.
        leaderLatch.addListener(new LeaderLatchListener() {

            @Override
            public void isLeader() {
                startSyncData();
            }

            @Override
            public void notLeader() {
                ScheduledFuture<?> future = syncFuture;
                if (future != null) {
                    // cancel(true) stops later runs and interrupts one in progress.
                    future.cancel(true);
                }
            }
        });
        try {
            leaderLatch.start();
        } catch (Exception e) {
            log.error("start: ", e);
            // A latch that fails to start would leave this instance never leading, so the error is
            // logged and the JVM exits with status -1.
            System.exit(-1);
        }

    }

    private void startSyncData() {
        // The body catches every exception, because an exception escaping a scheduleWithFixedDelay
        // task would suppress all later runs.
        syncFuture = threadPool.scheduleWithFixedDelay(() -> {
            try {
                if (log.isInfoEnabled()) {
                    log.info("Starting sync advertiser.");
                }
                final long start = System.currentTimeMillis();
                int pageNum = 1;
                final int pageSize = 10;
                long pages = 0;
                String orderParam = "updated";
                String orderType = "asc";

                // 从缓存读取最后一次同步的时间
                String updated = getLastSyncTime();
                // updated is read once before this loop, so every page uses the same filter and a
                // time saved mid-run applies only to the next run. The loop ends when pageNum
                // exceeds pages; for example, pages 3 fetches pages 1 to 3.
                do {

                    final long oneStart = System.currentTimeMillis();
                    ResultModel<PageInfo<Advertiser>> pageList =
                            advertiserFeignService.getList(pageNum, pageSize, orderParam, orderType, null, null, null, null,
                                    null, null, null, null, null, null, null, updated);
                    // A failed page ends this run; the next run resumes from the saved time.
                    if (pageList.isSuccessed()) {

                        PageInfo<Advertiser> pageInfo = pageList.getReturnValue();
                        if (Objects.isNull(pageInfo)) {
                            // A missing page or empty list returns from the task, ending this run
                            // with the saved time left as the last page set it.
                            return;
                        }
                        List<Advertiser> list = pageInfo.getList();
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }

                        // The page count is refreshed from each response and bounds the loop
                        // condition.
                        pages = pageInfo.getPages();

                        String now = null;
                        for (Advertiser advertiser : list) {
                            if (log.isInfoEnabled()) {
                                log.info("Post advertiser data: {}", JsonHelper.convert(advertiser));
                            }
                            byte[] data = JsonHelper.convert2bytes(advertiser);
                            prodPusher.pushToProd(ProdServiceNameEnum.ADVERTISER.getServiceName(), new HashMap<>(),
                                    data);

                            Date updatedDate = advertiser.getUpdated();
                            if (Objects.nonNull(updatedDate)) {
                                // Pages are ordered by updated ascending, so the last non-null
                                // date on the page is the newest and becomes the resume point.
                                now = DateHelper.format(updatedDate, "yyyy-MM-dd HH:mm:ss");
                            }
                        }

                        if (log.isInfoEnabled()) {
                            // Milliseconds are divided by 1000 and rounded half up to two places;
                            // for example, 1234 ms logs as 1.23.
                            BigDecimal cost = BigDecimal.valueOf(System.currentTimeMillis() - start).divide(BigDecimal.valueOf(1000), 2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal oneCost = BigDecimal.valueOf(System.currentTimeMillis() - oneStart).divide(BigDecimal.valueOf(1000), 2, BigDecimal.ROUND_HALF_UP);
                            int size = list.size();
                            log.info("Synchronizing advertiser: {}/{} (page) | Offset {} | pageSize {} | cost {} sec | Total cost {} sec",
                                    pageNum, pages, now, size, oneCost, cost);
                        }

                        // 分页参数
                        pageNum++;

                        /*
                        当后台没有数据更新的时候
                        时间不会变化，下次不需要更新
                        不需要频繁写入数据到Redis
                         */
                        if (StringUtils.isNotBlank(now)) {
                            // Saving after every page means a run that stops midway resumes from
                            // the last fully pushed page.
                            setLastSyncTime(now);
                        }

                    } else {
                        break;
                    }
                } while (pageNum <= pages);

            } catch (Exception e) {
                log.error("schedule: ", e);
            }
        }, 0, 5, TimeUnit.MINUTES);
    }


    /**
     * 记录最后一次同步数据的时间
     *
     * @param now date
     */
    private void setLastSyncTime(String now) {
        updater.update(stringLastSyncTime(), now);
    }

    private String getLastSyncTime() {
        // fetcher and updater use the same key from stringLastSyncTime, so the value written by
        // setLastSyncTime is read back on the next run.
        return fetcher.fetch(stringLastSyncTime(), String.class);
    }

    /**
     * Supplies the cache key as a lambda built from fixed parts.
     */
    private static KeyGenerator stringLastSyncTime() {
        return () ->
                KeyBuilder.build("advertiser", "sync",
                        "last", "time");
    }
}
