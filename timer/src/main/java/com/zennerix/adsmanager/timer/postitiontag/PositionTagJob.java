/*
 * Once a day at 02:00, loads every position through NewAppEntranceFacadeIntegration with a new,
 * unfilled query object. It collects the non-null ids and passes them to
 * AdPositionAuditService.positionAddTag in batches.
 */
package com.zennerix.adsmanager.timer.postitiontag;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.google.common.collect.Lists;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.service.adposition.AdPositionAuditService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Gives every position the default tags of its kind again (by area, or the new 5 tags for ADX
 * positions), as an audited position gets them.
 */
@Component
public class PositionTagJob {
    private static final Logger log = LoggerFactory.getLogger(PositionTagJob.class);

    private static final int BATCH = 100;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired
    private AdPositionAuditService adPositionAuditService;

    @Scheduled(cron = "0 0 2 * * *")
    public void updateAllPositionTag() throws Exception {
        List<AppEntranceAdRO> positions = newAppEntranceFacadeIntegration.getAllList(new QueryAppEntranceParamDTO());
        if (CollectionUtils.isEmpty(positions)) {
            return;
        }
        List<Long> ids = positions.stream().map(AppEntranceAdRO::getId).filter(Objects::nonNull).collect(Collectors.toList());
        // Lists.partition gives consecutive views of at most BATCH ids, so 250 ids become calls
        // with 100, 100 and 50. A batch that throws ends the run: batches already sent keep their
        // tags, and later ones wait for the next day.
        for (List<Long> batch : Lists.partition(ids, BATCH)) {
            adPositionAuditService.positionAddTag(batch);
        }
        // Logs the number of ids, not of batches.
        log.info("广告位标签全部更新完成, 广告位数:{}", ids.size());
    }
}
