/*
 * Gateway to the data-park OCPC services. Two overloads of find page through statistics and
 * offers, chosen by the type of the condition. The stage-CPA methods fetch the second-stage
 * average CPA for each ticket. getOcpcSecondStageAvgCpaMap builds on getOcpcSecondStageAvgCpa, so
 * a failed remote call is logged and becomes an empty list and then an empty map, not an
 * exception.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.ocpc.OcpcOffers;
import com.zennerix.datapark.facade.ocpc.OcpcOffersCondition;
import com.zennerix.datapark.facade.ocpc.OcpcOffersService;
import com.zennerix.datapark.facade.ocpc.OcpcStageCpaSearchDto;
import com.zennerix.datapark.facade.ocpc.OcpcStageCpaVo;
import com.zennerix.datapark.facade.ocpc.OcpcStatistics;
import com.zennerix.datapark.facade.ocpc.OcpcStatisticsCondition;
import com.zennerix.datapark.facade.ocpc.OcpcStatisticsService;
import com.zennerix.datapark.web.FacadeOcpcDataServive;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataparkOcpcIntegration {
    @Autowired
    private OcpcStatisticsService ocpcStatisticsService ;
    @Autowired
    private OcpcOffersService ocpcOffersService;
    @Autowired
    private FacadeOcpcDataServive facadeOcpcDataServive;

    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkOcpcIntegration.class);
    /**
     * ocpc 统计数据查询
     *
     * @param condition
     * @return
     */
    public Page<OcpcStatistics> find(OcpcStatisticsCondition condition){
        return facadeOcpcDataServive.find(condition);
    }

    /**
     *  ocpc 下游搜索
     */
    public Page<OcpcOffers> find(OcpcOffersCondition condition){
        return ocpcOffersService.find(condition);
    }

    public List<OcpcStageCpaVo> getOcpcSecondStageAvgCpa(OcpcStageCpaSearchDto search){
        // Any exception from the facade is logged and swallowed, and the shared immutable empty
        // list is returned, so callers must not add to the result.
        try {
            return facadeOcpcDataServive.getOcpcSecondStageAvgCpa(search);
        } catch (Exception e) {
            LOGGER.error("请求datapark getOcpcSecondStageAvgCpa出错", e);
            return Collections.EMPTY_LIST;
        }
    }
    public Map<Long,Double> getOcpcSecondStageAvgCpaMap(OcpcStageCpaSearchDto search){
        List<OcpcStageCpaVo> ocpcSecondStageAvgCpa = getOcpcSecondStageAvgCpa(search);
        // A null or empty list returns the immutable empty map at once.
        if (CollectionUtils.isEmpty(ocpcSecondStageAvgCpa)) {
            return Collections.EMPTY_MAP;
        }
        // Example: ticket 7 with avgCpa 2.5, ticket 7 again with 3.0, and ticket 9 with null give
        // {7=2.5}.
        try {
            // Records with a null avgCpa are skipped, and for a duplicate ticketId the first
            // record is kept.
            return ocpcSecondStageAvgCpa.stream().filter(vo -> vo.getAvgCpa() != null).collect(Collectors.toMap(OcpcStageCpaVo::getTicketId,OcpcStageCpaVo::getAvgCpa,(a, b) -> a));
        }catch(Exception e) {
            // Any failure while collecting is logged with its message, and the method falls
            // through to the empty map.
            LOGGER.error(e.getMessage(),e);
        }
        return Collections.EMPTY_MAP;
    }
}
