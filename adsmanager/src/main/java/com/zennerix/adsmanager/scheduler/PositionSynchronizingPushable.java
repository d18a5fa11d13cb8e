/*
 * Keeps one elected instance pushing changed app entrance positions to the prod service every five
 * minutes. When the application is ready it joins a ZooKeeper leader election. While this instance
 * leads, a single scheduled task pages through positions modified since a checkpoint kept in the
 * cache, in ascending modified-time order. It pushes each position as JSON bytes and saves the
 * last pushed modified time as the new checkpoint after each page. Losing leadership cancels the
 * task, and shutdown releases the latch and stops the thread.
 */
package com.zennerix.adsmanager.scheduler;

import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.service.AppEntranceFacadeService;
import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.DateHelper;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.KeyBuilder;
import com.zennerix.warcar.utils.NamedThreadFactory;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.zk.ZkClientHolder;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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

public class PositionSynchronizingPushable implements ApplicationListener<ApplicationReadyEvent>,DisposableBean{

    private static final Logger log = LoggerFactory.getLogger(PositionSynchronizingPushable.class);

    /**
     * A single thread means at most one sync run executes at a time, and with fixed delay the next
     * run starts five minutes after the previous one ends.
     */
    private final ScheduledThreadPoolExecutor threadPool = new ScheduledThreadPoolExecutor(1,
            new NamedThreadFactory("pos-sync"));

    private final AppEntranceFacadeService appEntranceFacadeService;

    private final ProdPusherIntegration prodPusher;

    private final Fetcher fetcher;

    private final Updater updater;

    private final LeaderLatch leaderLatch;

    /**
     * Written in startSyncData and read in the notLeader callback; volatile makes the latest
     * future visible across the threads involved.
     */
    private volatile ScheduledFuture<?> syncFuture;


    public PositionSynchronizingPushable(AppEntranceFacadeService appEntranceFacadeService,
                                         ProdPusherIntegration prodPusher,
                                         Fetcher fetcher,
                                         Updater updater,
                                         ZkClientHolder zkClientHolder){

        this.appEntranceFacadeService = appEntranceFacadeService;
        this.prodPusher = prodPusher;
        this.fetcher = fetcher;
        this.updater = updater;
        // Every instance using this ZooKeeper path competes in the same election, and only the
        // current leader runs the sync.
        this.leaderLatch = new LeaderLatch(zkClientHolder.get(),"/adsmanager/position_sync_execution_leader");

    }


    @Override
    public void destroy() {
        try {
            leaderLatch.close();
        } catch (Exception e) {
            log.error("shutdown: ",e);
        }
        threadPool.shutdownNow();
    }


    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        //add listener
        leaderLatch.addListener(new LeaderLatchListener() {
            @Override
            public void isLeader() {
                startSyncData();
            }

            @Override
            public void notLeader() {
                // Copying the volatile field to a local keeps the null check and the cancel on the
                // same reference.
                ScheduledFuture<?> future = syncFuture;
                if (future != null) {
                    // Passing false lets a run already in progress finish but stops any further
                    // runs.
                    future.cancel(false);
                }
            }
        });
        //start
        try {
            leaderLatch.start();
        } catch (Exception e) {
            log.error("start: ",e);
            // Failing to join the election ends the JVM with status -1 rather than running without
            // a leader.
            System.exit(-1);
        }
    }

    private void startSyncData() {
        // Each call schedules a new task with no initial delay and replaces syncFuture, so
        // regaining leadership starts a fresh schedule.
        syncFuture = threadPool.scheduleWithFixedDelay(() -> {
            // Exceptions are caught inside the task because an uncaught one would stop
            // scheduleWithFixedDelay from running it again.
            try {
                if (log.isInfoEnabled()){
                    log.info("Starting sync positions.");
                }
                long start = System.currentTimeMillis();

                QueryAppEntranceParamDTO query = new QueryAppEntranceParamDTO();
                query.setPageSize(500);
                query.setPageNum(1);
                // Ascending order by modified time makes the last item of each page the latest
                // one, which is what the checkpoint stores.
                query.setSortField("ae.modified_time");
                query.setOrderType("asc");
                String lastSyncTime = getLastSyncTime();
                // A missing or blank checkpoint leaves the time filter unset, so every position is
                // synced.
                if (StringUtils.isNotBlank(lastSyncTime)){
                    query.setModifyTime(LocalDateTime.parse(lastSyncTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                }
                // Starts at 0 and is replaced by the page count from each response, so the loop
                // condition always uses the latest count.
                long pages = 0;
                do {
                    long oneStart = System.currentTimeMillis();
                    // 分页查询
                    ResultModel<PageInfo<AppEntranceAdRO>> pageList = appEntranceFacadeService.pageList(query);

                    if (pageList.isSuccessed()){
                        PageInfo<AppEntranceAdRO> pageInfo = pageList.getReturnValue();
                        // A null page or an empty list returns from the task and ends this run,
                        // while a failed result breaks out of the loop.
                        if (Objects.isNull(pageInfo))return;

                        List<AppEntranceAdRO> list = pageInfo.getList();
                        if (CollectionUtils.isEmpty(list)){
                            return;
                        }

                        pages = pageInfo.getPages();
                        String now = null;
                        for (AppEntranceAdRO position : list) {
                            if (log.isDebugEnabled()){
                                log.debug("Post position data: {}", JsonHelper.convert(position));
                            }
                            byte[] data = JsonHelper.convert2bytes(position);
                            prodPusher.pushToProd(ProdServiceNameEnum.MEDIA_POSITION.getServiceName(),new HashMap<>(),data);
                            // After the loop this holds the modified time of the page's last item.
                            now = DateHelper.format(position.getModifiedTime(), "yyyy-MM-dd HH:mm:ss");
                        }
                        if (log.isInfoEnabled()) {
                            // Elapsed time in seconds rounded to two places, for example 1234 ms
                            // gives 1.23.
                            BigDecimal cost = BigDecimal.valueOf(System.currentTimeMillis() - start)
                                    .divide(BigDecimal.valueOf(1000L), 2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal oneCost = BigDecimal.valueOf(System.currentTimeMillis() - oneStart)
                                    .divide(BigDecimal.valueOf(1000L), 2, BigDecimal.ROUND_HALF_UP);
                            int size = list.size();
                            log.info("Synchronizing position: {}/{} (page) | Offset {} | pageSize {} | cost {} sec | Total cost {} sec",
                                    query.getPageNum(), pages, now, size, oneCost, cost);
                        }
                        // With pages = 3, pageNum runs 1, 2 and 3, and then 4 fails the loop
                        // condition.
                        query.setPageNum(query.getPageNum() + 1);
                        // Saving after every page means a run that fails partway resumes from the
                        // last completed page.
                        setLastSyncTime(now);
                    } else {
                        break;
                    }
                } while (query.getPageNum()<=pages);
            } catch (Exception e) {
                log.error("schedule: ",e);
            }
        },0, 5, TimeUnit.MINUTES);
    }

    private void setLastSyncTime(String now){
        updater.update(stringLastSyncTime(),now);
    }

    private String getLastSyncTime(){
        return fetcher.fetch(stringLastSyncTime(),String.class);
    }

    private static KeyGenerator stringLastSyncTime(){
        // Each call builds the same key from four fixed parts, so setLastSyncTime and
        // getLastSyncTime share one cache entry.
        return () -> KeyBuilder.build("position","sync","last","time");

    }

}
