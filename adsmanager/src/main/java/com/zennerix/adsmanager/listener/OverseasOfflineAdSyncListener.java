/*
 * Collects offline ad snapshots sent as Spring events, per offer source, and makes the stored rows
 * of that source match each complete snapshot. sync hands single-part snapshots straight to the
 * worker and buffers multi-part batches in the shared map. Every five minutes, schedule submits
 * each batch that is complete or expired. Both methods are synchronized because they share the
 * map, while doDataSync runs on the single worker thread.
 */
package com.zennerix.adsmanager.listener;

import com.zennerix.adsmanager.dal.mapper.overseas.OverseasOfflineAdvertMapper;
import com.zennerix.adsmanager.model.dao.overseas.OverseasOfflineAdvert;
import com.zennerix.adsmanager.model.dto.overseas.OverseasOfflineAdSyncDto;
import com.zennerix.warcar.utils.NamedThreadFactory;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class OverseasOfflineAdSyncListener {
    private static final Logger log = LoggerFactory.getLogger(OverseasOfflineAdSyncListener.class);

    @Autowired
    private OverseasOfflineAdvertMapper mapper;

    /**
     * Keyed by offer source, this holds the batch being collected. After a flush it holds a
     * placeholder carrying only the batch id, which sets the floor for later events.
     */
    private final Map<Integer, OverseasOfflineAdSyncDto> map = new HashMap<>(16);

    /**
     * A single worker writes snapshots one at a time, in submission order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(100), new NamedThreadFactory("OverseasOfflineAdSync"));

    @Scheduled(initialDelay = 0, fixedDelay = 5 * 60 * 1000)
    public synchronized void schedule() {
        for (Map.Entry<Integer, OverseasOfflineAdSyncDto> next : map.entrySet()) {
            OverseasOfflineAdSyncDto value = next.getValue();
            if (judgeDataComplete(value)) {
                executor.execute(() -> this.doDataSync(value.getData()));
                // The id-only placeholder stops sync from appending to the flushed list, since it
                // appends only to non-empty data. It still keeps the batch id, so stale batches
                // are rejected.
                map.put(next.getKey(), OverseasOfflineAdSyncDto.builder().batchId(value.getBatchId()).build());
            }
        }
    }

    private boolean judgeDataComplete(OverseasOfflineAdSyncDto data) {
        if (Boolean.FALSE.equals(data.getPart())) {
            return true;
        }
        // Example: total 3 with three buffered adverts counts as complete without waiting for
        // expiry.
        if (data.getTotal() != null && data.getTotal() <= data.getData().size()) {
            return true;
        }
        return data.getExpireTime() != null && System.currentTimeMillis() > data.getExpireTime();
    }

    @EventListener
    public synchronized void sync(OverseasOfflineAdSyncDto newData) {
        if (newData == null || CollectionUtils.isEmpty(newData.getData()) || newData.getPart() == null) {
            return;
        }
        if (Boolean.FALSE.equals(newData.getPart())) {
            executor.execute(() -> this.doDataSync(newData.getData()));
            return;
        }
        if (newData.getBatchId() == null || newData.getTime() == null) {
            return;
        }
        // The expiry window counts from the event that opens or replaces a batch; appended parts
        // do not move it.
        newData.setExpireTime(System.currentTimeMillis() + newData.getTime());
        Integer offerSource = newData.getData().get(0).getOfferSource();
        OverseasOfflineAdSyncDto existData = map.get(offerSource);
        if (existData == null) {
            map.put(offerSource, newData);
            return;
        }
        // A higher batch id discards any unfinished older batch. A lower id is ignored, and an
        // equal id is ignored once that batch has been flushed.
        if (newData.getBatchId() > existData.getBatchId()) {
            map.put(offerSource, newData);
        } else if (newData.getBatchId().equals(existData.getBatchId())
                && CollectionUtils.isNotEmpty(existData.getData())) {
            existData.getData().addAll(newData.getData());
        }
    }

    private void doDataSync(List<OverseasOfflineAdvert> adverts) {
        dataFilter(adverts);
        if (CollectionUtils.isEmpty(adverts)) {
            return;
        }
        Integer offerSource = adverts.get(0).getOfferSource();
        List<OverseasOfflineAdvert> insert = Lists.newArrayList();
        List<OverseasOfflineAdvert> update = Lists.newArrayList();

        // This builds existing rows of the source as offerId to id. Collectors.toMap throws if two
        // stored rows share an offerId.
        Map<String, Long> collect = mapper.selectBySelective(OverseasOfflineAdvert.builder()
                .offerSource(offerSource).build()).stream()
                .collect(Collectors.toMap(OverseasOfflineAdvert::getOfferId, OverseasOfflineAdvert::getId));
        for (OverseasOfflineAdvert tmp : adverts) {
            // Each match is removed from collect, so what remains are stored rows missing from the
            // snapshot, and these are deleted last. Example: stored A, B, C and incoming A, D give
            // update A, insert D, delete B and C.
            if (collect.containsKey(tmp.getOfferId())) {
                tmp.setId(collect.get(tmp.getOfferId()));
                collect.remove(tmp.getOfferId());
                update.add(tmp);
            } else {
                insert.add(tmp);
            }
        }

        for (OverseasOfflineAdvert tmp : update) {
            mapper.updateByPrimaryKey(tmp);
        }

        for (OverseasOfflineAdvert tmp : insert) {
            mapper.insertSelective(tmp);
        }

        if (collect.size() > 0) {
            mapper.deleteByIds(collect.values());
        }
    }

    /**
     * Keeps the first advert for each offerId and removes later ones in place, so the list must
     * support removal.
     */
    private void dataFilter(List<OverseasOfflineAdvert> adverts) {
        Set<String> ids = new HashSet<>();
        Iterator<OverseasOfflineAdvert> iterator = adverts.iterator();
        while (iterator.hasNext()) {
            OverseasOfflineAdvert next = iterator.next();
            if (ids.contains(next.getOfferId())) {
                iterator.remove();
            } else {
                ids.add(next.getOfferId());
            }
        }
    }
}
