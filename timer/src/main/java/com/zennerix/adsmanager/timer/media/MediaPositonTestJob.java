/*
 * Every ten minutes, loads the media tests from MediaTestMapper. For each test with ticket ids, it
 * compares each ticket's click count on the test's position with that ticket's close threshold,
 * both fetched through ProdPullerIntegration. Tickets that reached the threshold are dropped. When
 * any were dropped, MediaTestServiceImpl.updateWeight gets the remaining id list first, and the
 * test row is then saved with that list. Each test runs in its own try, so one failing test does
 * not stop the others.
 */
package com.zennerix.adsmanager.timer.media;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.zennerix.adsmanager.dal.mapper.media.MediaTestMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.model.dao.media.AdMediaTest;
import com.zennerix.adsmanager.service.media.impl.MediaTestServiceImpl;
import com.zennerix.adsprod.facade.ticket.Ticket;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Media position tests: a ticket whose test clicks on the position reached its close threshold
 * leaves the test: the position's weights are reset for it and the test keeps the other tickets.
 */
@Component
public class MediaPositonTestJob {
    private static final Logger log = LoggerFactory.getLogger(MediaPositonTestJob.class);

    private static final String MODIFY_USER = "system";

    @Autowired
    private MediaTestMapper mediaTestMapper;

    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Autowired
    private MediaTestServiceImpl mediaTestService;

    /**
     * For every test in use, drops the tickets whose click count on the test position is at or
     * above the ticket's close threshold. Tickets without a threshold stay.
     */
    @Scheduled(cron = "0 */10 * * * *")
    public void updateWeight() {
        List<AdMediaTest> tests = mediaTestMapper.findAdMediaTestByIsUse();
        if (CollectionUtils.isEmpty(tests)) {
            return;
        }
        for (AdMediaTest test : tests) {
            if (StringUtils.isBlank(test.getTicketId())) {
                continue;
            }
            try {
                // One call per test gives the click counts of all its tickets on the position,
                // keyed by ticket id. A null map keeps every ticket.
                Map<String, Long> counts = prodPullerIntegration.fetchPositionTestClickPvCount(test.getPositionId());
                List<String> ticketIds = MediaTestServiceImpl.getTicketIdListString(test.getTicketId().split(","));
                List<String> keep = new ArrayList<>();
                for (String ticketId : ticketIds) {
                    Ticket ticket = prodPullerIntegration.fetchTicket(ticketId);
                    Long count = counts == null ? null : counts.get(ticketId);
                    Integer threshold = ticket == null ? null : ticket.getCloseThreshold();
                    // Long and Integer are unboxed and compared as numbers: threshold 500 drops a
                    // ticket at count 500 and keeps it at 499. A ticket with no threshold, no
                    // fetched ticket or no count is kept.
                    if (threshold != null && count != null && count >= threshold) {
                        log.info("媒体测试广告券达到关闭阈值, testId:{}, positionId:{}, ticketId:{}, count:{}, threshold:{}",
                                test.getId(), test.getPositionId(), ticketId, count, threshold);
                    } else {
                        keep.add(ticketId);
                    }
                }
                // Writes only when something was dropped. If every ticket is dropped, the joined
                // list is "", and later runs skip the test at the blank check above. If
                // updateWeight throws, the row keeps its old ids and the next run tries again.
                if (keep.size() < ticketIds.size()) {
                    mediaTestService.updateWeight(test.getId(), String.join(",", keep), test.getPositionId());
                    test.setTicketId(String.join(",", keep));
                    test.setModifyUser(MODIFY_USER);
                    test.setModifyTime(new Date());
                    mediaTestMapper.update(test);
                }
            } catch (Exception e) {
                log.error("媒体测试权重更新失败, testId:{}", test.getId(), e);
            }
        }
    }
}
