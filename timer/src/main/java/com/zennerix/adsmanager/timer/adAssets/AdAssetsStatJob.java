/*
 * Spring component whose one method runs the ticket statistics service's addAdTicketStatData and
 * logs any exception instead of rethrowing it.
 */
package com.zennerix.adsmanager.timer.adAssets;

import com.zennerix.adsmanager.service.adkeeper.AdTicketStatService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 统计预设点击率以下的素材数据
 *
 */
@Component
public class AdAssetsStatJob {
    private static final Logger log = LoggerFactory.getLogger(AdAssetsStatJob.class);

    @Autowired
    private AdTicketStatService adTicketStatService;

    public void statAdAssets() {
        // Catching Exception here means a failed run never propagates to whatever scheduler
        // invokes this method.
        try {
            adTicketStatService.addAdTicketStatData();
        } catch (Exception e) {
            log.error("统计广告素材低于预设点击率的素材信息出错" + e.getMessage(), e);
        }
    }

}
