/*
 * Spring component whose check() forwards straight to the station user weight service with no
 * error handling, so any exception there reaches the caller.
 */
package com.zennerix.adsmanager.timer.advertiser;

import com.zennerix.adsmanager.service.advertiser.TblStationUserWeightService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 定时检查站点用户权重
 */
@Component
public class StationUserWeightJob {
    private static final Logger log = LoggerFactory.getLogger(StationUserWeightJob.class);

    @Autowired
    private TblStationUserWeightService tblStationUserWeightService;

    public void check() {
        tblStationUserWeightService.check();
    }
}
