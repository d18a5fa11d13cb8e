/*
 * Expires position weight settings. It loads every row of the weight table and skips rows without
 * a stop time. Outside the dev and test profiles it shifts the stop time 13 hours later before
 * comparing it with now. For each row past that time it sets status -1 in the database and then
 * removes that ticket's field from the cached hash kept for the row's position.
 */
package com.zennerix.adsmanager.timer.positionweight;

import com.zennerix.adsmanager.dal.mapper.mediamanager.AdTicketPositionWeightNewMapper;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.model.dao.mediamanager.AdTicketPositionWeightNew;
import com.zennerix.adsmanager.model.dto.AdTicketPositionWeightNewDTO;
import com.zennerix.adsprod.facade.ticket.TicketKeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.JsonHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class PositionWeightJob {

    private static final Logger log = LoggerFactory.getLogger(PositionWeightJob.class);

    @Autowired
    private AdTicketPositionWeightNewMapper adTicketPositionWeightNewMapper;

    @Autowired
    @Qualifier(value = "jedisUpdater")
    private Updater updater;

    @Autowired
    private Environment environment;

    public void deleteExpiredPositionWeight() {
        AdTicketPositionWeightNewDTO dto = new AdTicketPositionWeightNewDTO();
        List<AdTicketPositionWeightNew> all = adTicketPositionWeightNewMapper.findAll(dto);
        if(CollectionUtils.isEmpty(all)){
            return;
        }

        for(AdTicketPositionWeightNew weight : all){
            Date stopTime = weight.getStopTime();
            if(null == stopTime){
                continue;
            }
            List<String> activeProfiles = Arrays.asList(environment.getActiveProfiles());
            if (!activeProfiles.contains("dev") && !activeProfiles.contains("test")) {
                // Example: a stored stop time of 10:00 is compared as 23:00 the same day, so in
                // other profiles the row expires 13 hours later than in dev or test.
                stopTime = DateUtil.increaseHour(stopTime,13);
            }
            // Date.after is strict, so a row whose adjusted stop time equals the current instant
            // stays active until a later run.
            boolean afterStopTime = new Date().after(stopTime);
            if(afterStopTime){
                // A fresh object holding only id and status makes the selective update write just
                // those two columns and leaves the rest of the row as it was.
                AdTicketPositionWeightNew adTicketPositionWeightNew = new AdTicketPositionWeightNew();
                adTicketPositionWeightNew.setId(weight.getId());
                adTicketPositionWeightNew.setStatus(-1);
                adTicketPositionWeightNewMapper.updateByPrimaryKeySelective(adTicketPositionWeightNew);

                // The hash key is derived from the position id and the field is the ticket id, so
                // only this ticket's entry is removed for that position; the database row is
                // already updated, so a failure here leaves status -1 with the cache entry still
                // present and ends the loop.
                updater.hremove(TicketKeyGenerator.positionTicketWeightNew(weight.getPositionId()),weight.getTicketId().toString());
                // Logs the adjusted stop time, not the stored one.
                log.info("【广告位权重到期删除】id:{},广告位id:{},停止时间:{},weight:{}",weight.getId(),
                        weight.getPositionCode(),DateUtil.dateTo14String(stopTime), JsonHelper.convert(weight));
            }
        }
    }
}
