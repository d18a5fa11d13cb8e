/*
 * Builds a paged list of position PV/UV rows sorted by rate, and forwards rate updates. getPage
 * can narrow the query to app keys found from a developer name or position id. It then stamps the
 * query with today's date, pulls PV/UV rows from the income facade and lays any configured
 * per-position rates over them. Last, it sorts ascending by rate and slices one page in memory.
 * updateRate passes straight through to the rate-config facade. The query object given to getPage
 * is changed in place: its app key list and date are set here.
 */
package com.zennerix.adsmanager.service.adsmedia.impl;

import com.zennerix.adsmanager.integration.adsmedia.appentrance.AppEntranceCalcRateConfigFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.PositionIncomeFacadeIntegration;
import com.zennerix.adsmanager.integration.utils.DateUtil;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmanager.model.dto.position.AppEntranceCaleRateConfigQueryDto;
import com.zennerix.adsmanager.service.adsmedia.AppEntranceCalcRateConfigService;
import com.zennerix.adsmedia.facade.income.AppEntrancePvUvVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigDTO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigSimpleVO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppEntranceCalcRateConfigServiceImpl implements AppEntranceCalcRateConfigService {
    private static final Logger log = LoggerFactory.getLogger(AppEntranceCalcRateConfigServiceImpl.class);

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired
    private AppEntranceCalcRateConfigFacadeIntegration appEntranceCalcRateConfigFacadeIntegration;

    @Autowired
    private PositionIncomeFacadeIntegration positionIncomeFacadeIntegration;

    @Override
    public PageInfo<AppEntrancePvUvVO> getPage(AppEntranceCaleRateConfigQueryDto qo) {
        String developerNameKeywords = qo.getDeveloperNameKeywords();
        String positionId = qo.getPositionId();
        // Filtering runs only when at least one criterion is non-blank. With both blank, qo's app
        // key list stays as the caller set it, and every row the income facade returns for the
        // date is used.
        if (StringUtils.isNotBlank(developerNameKeywords) || StringUtils.isNotBlank(positionId)) {
            QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
            if (StringUtils.isNotBlank(developerNameKeywords)) {
                queryAppEntranceParamDTO.setProviderName(developerNameKeywords);
            }
            if (StringUtils.isNotBlank(positionId)) {
                queryAppEntranceParamDTO.setPositionIds(Arrays.asList(positionId));
            }
            List<AppEntranceAdRO> appEntranceAdROList = newAppEntranceFacadeIntegration.getAllList(queryAppEntranceParamDTO);
            // If no entrance matches, an empty page is returned before the income facade is
            // called, so an unmatched name never falls back to an unfiltered query.
            if (CollectionUtils.isEmpty(appEntranceAdROList)) {
                log.info("没有找到符合的开发者广告位收益数据！");
                return FacadePageInfoUtil.noneDataPage();
            }
            // App keys keep the entrance order and may repeat when several entrances share one
            // app.
            List<String> appKeyList = appEntranceAdROList.stream().map(AppEntranceAdRO::getAppKey).collect(Collectors.toList());
            qo.setAppKeyList(appKeyList);
        }
        // The date is always today's, overwriting any date the caller set on qo.
        String today = DateUtil.dateTo8String(new Date());
        qo.setDate(today);
        List<AppEntrancePvUvVO> positionPvUv = positionIncomeFacadeIntegration.getPositionPvUv(qo);
        if (CollectionUtils.isEmpty(positionPvUv)) {
            log.info("没有昨日的开发者广告位收益数据！");
            return FacadePageInfoUtil.noneDataPage();
        }
        List<AppEntranceCalcRateConfigSimpleVO> appEntranceCalcRateConfigFacadeIntegrationList = appEntranceCalcRateConfigFacadeIntegration.getList();
        if (CollectionUtils.isNotEmpty(appEntranceCalcRateConfigFacadeIntegrationList)) {
            // Position ids must be unique across the config list, because Collectors.toMap throws
            // IllegalStateException on a duplicate key.
            Map<String, BigDecimal> positionPvuvRateMap = appEntranceCalcRateConfigFacadeIntegrationList.stream().collect(Collectors.toMap(AppEntranceCalcRateConfigSimpleVO::getPositionId, AppEntranceCalcRateConfigSimpleVO::getPvuvRate));
            for (AppEntrancePvUvVO appEntrancePvUvVO : positionPvUv) {
                // Rows without a configured rate keep the rate the income facade returned.
                // Example: config {P1: 0.5} with rows P1 at 0.8 and P2 at 0.3 gives P1 0.5 and P2
                // 0.3.
                BigDecimal pvuvRate = positionPvuvRateMap.get(appEntrancePvUvVO.getPositionId());
                if (pvuvRate != null) {
                    appEntrancePvUvVO.setPvuvRate(pvuvRate);
                }
            }
        }

        //按pvuv比例升序排列
        Collections.sort(positionPvUv, new Comparator<AppEntrancePvUvVO>() {
            @Override
            public int compare(AppEntrancePvUvVO o1, AppEntrancePvUvVO o2) {
                // Ascending order puts the lowest rate first; in the example that is P2 (0.3),
                // then P1 (0.5). Collections.sort is stable, so rows with equal rates keep the
                // facade's order.
                return o1.getPvuvRate().compareTo(o2.getPvuvRate());
            }
        });

        // Paging happens here on the full sorted list, so pageNum and pageSize slice the in-memory
        // result rather than limiting the facade queries.
        PageInfo<AppEntrancePvUvVO> pageInfo = FacadePageInfoUtil.getPageInfo(qo.getPageNum(), qo.getPageSize(), positionPvUv);
        return pageInfo;
    }

    @Override
    public void updateRate(AppEntranceCalcRateConfigDTO qo) {
        appEntranceCalcRateConfigFacadeIntegration.updateRate(qo);
    }

}
