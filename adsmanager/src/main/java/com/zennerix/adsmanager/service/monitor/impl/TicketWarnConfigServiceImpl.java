/*
 * Serves the ticket alert screens: lists of ticket alert configurations and tickets, and the
 * ticket URL alert page, full list and count. The three URL-alert methods share one path.
 * generateThresholdParam loads the TICKET_URL warn config (click and exposure thresholds,
 * monitoring window), the excluded ticket ids and, when a sale is given, that sale's ticket ids
 * into the TicketUrlDto. generateQueryParam turns keywords into an id or name filter, and the
 * mapper runs the query. The list methods then pass the rows to generateResultData to fill in
 * advertiser, AE, threshold and environment fields. Each step mutates and returns the same DTO, so
 * later steps see earlier results.
 */
package com.zennerix.adsmanager.service.monitor.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.TicketWarnConfigMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.WarnConfigMapper;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;
import com.zennerix.adsmanager.model.dto.monitor.TicketUrlDto;
import com.zennerix.adsmanager.model.dto.monitor.TicketWarnConfigDto;
import com.zennerix.adsmanager.model.enums.EnvironmentEnum;
import com.zennerix.adsmanager.model.enums.WarnConfigEnum;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.monitor.TicketUrlVo;
import com.zennerix.adsmanager.model.vo.monitor.TicketWarnConfigVo;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.monitor.TicketWarnConfigService;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.util.DateUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc 发券告警配置实现类
 */
@Service
public class TicketWarnConfigServiceImpl implements TicketWarnConfigService {
    @Autowired
    private TicketWarnConfigMapper ticketWarnConfigMapper;
    @Autowired
    private WarnConfigMapper warnConfigMapper;
    @Autowired
    private AdShopIntegration adShopIntegration;
    @Autowired
    private DictionariesService dictionariesService;
    /**
     * Used only by generateResultData to map AE codes to names.
     */
    @Resource
    private AclUserIntegration aclUserIntegration;
    @Autowired
   private AdTicketMapper adTicketMapper;

    /**
     * Reads the whole matching configuration list and pages it in memory, so totalCount is the
     * full row count and the list holds only the requested page.
     */
    @Override
    public Pagination getAllTicketConfigList(TicketWarnConfigDto param) throws Exception {
        Pagination pagination=new Pagination();
        Integer pageSize = param.getPageSize();
        Integer pageNum = param.getPageNum();
        // The filter ids are copied into a fresh list and set back on param, so param never
        // carries a null ticketIds list into the query.
        List<Long> queryList = new ArrayList<>();
        if(null != param && !CollectionUtils.isEmpty(param.getTicketIds())){
            //设置查询条件发券id
            List<Long> paramList = param.getTicketIds();
            if(!CollectionUtils.isEmpty(paramList)){
                for(Long positionId:paramList){
                    queryList.add(positionId);
                }
            }
        }
        param.setTicketIds(queryList);
        //设置分页对象为空
        param.setPageNum(null);
        // Page fields are cleared so the mapper returns every row; the page values were saved
        // above for the in-memory slice and the result.
        param.setPageSize(null);
        List<TicketWarnConfigVo> list = ticketWarnConfigMapper.selectAllTicketConfigList(param);
        if(!CollectionUtils.isEmpty(list)){
            //手工分页
            pagination.setTotalCount(list.size());
            // ListUtil.getTotalPage takes the full list and its size and returns the slice for
            // pageNum and pageSize.
            list = ListUtil.getTotalPage(list, list.size(), pageNum, pageSize);
        }
        pagination.setList(list);
        pagination.setPageSize(pageSize);
        pagination.setPageNo(pageNum);
        return pagination;
    }

    @Override
    public List<Long> getAllConfigTicketId(String configKey) throws Exception {
        return ticketWarnConfigMapper.selectAllConfigTicketId(configKey);
    }

    /**
     * Pages in the database: PageHelper.startPage applies to the next mapper query on this thread,
     * so nothing may run between it and selectAllTicketList.
     */
    @Override
    public PageInfo<TicketWarnConfigVo> getAllTicketList(TicketWarnConfigDto param) throws Exception {
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<TicketWarnConfigVo> list = ticketWarnConfigMapper.selectAllTicketList(param);
        // PageInfo built from the paged result list carries the total count and page data for the
        // caller.
        PageInfo<TicketWarnConfigVo> pageInfo = new PageInfo(list);
        return pageInfo;
    }

    @Override
    public PageInfo<TicketUrlVo> getTicketUrlWarnPageList(TicketUrlDto param) throws Exception {
        //获取阈值数据，以及排除配置列表
        param = generateThresholdParam(param);
        // A sale filter that resolved to no tickets means no rows can match, so an empty page is
        // returned without querying.
        if(StringUtils.isNotBlank(param.getSale()) && CollectionUtils.isEmpty(param.getCertificateIds())){
            return  new PageInfo(new ArrayList());
        }
        //查询参数装配
        param = generateQueryParam(param);
        // startPage comes after generateThresholdParam on purpose, because that method runs its
        // own mapper queries, which must not be paged.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<TicketUrlVo> list = ticketWarnConfigMapper.selectTicketUrlWarnList(param);
        if(!CollectionUtils.isEmpty(list)){
            //装配业务需要的其他数据
            list = generateResultData(list,param);
        }
        // Rows enriched in place keep the paged list, so PageInfo still sees the paging totals.
        PageInfo<TicketUrlVo> pageInfo = new PageInfo(list);
        return pageInfo;
    }

    @Override
    public List<TicketUrlVo> getTicketUrlWarnList(TicketUrlDto param) throws Exception {
        //获取阈值数据，以及排除配置列表
        param = generateThresholdParam(param);
        if(StringUtils.isNotBlank(param.getSale()) && CollectionUtils.isEmpty(param.getCertificateIds())){
            return new ArrayList<>();
        }
        // Page fields are cleared so the full list is returned without paging.
        param.setPageNum(null);
        param.setPageSize(null);
        // generateQueryParam mutates and returns the same param, so generateResultData below sees
        // the same thresholds and monitor period.
        List<TicketUrlVo> list = ticketWarnConfigMapper.selectTicketUrlWarnList(generateQueryParam(param));
        if(!CollectionUtils.isEmpty(list)){
            //装配业务需要的其他数据
            list = generateResultData(list,param);
        }
        return list;
    }

    @Override
    public Long getTicketUrlWarnCount(TicketUrlDto param) throws Exception {
        param.setPageNum(null);
        param.setPageSize(null);
        // Like the list methods, this turns keywords into certificateId or certificateName, and it
        // returns zero when a sale matched no tickets.
        param = generateThresholdParam(param);
        if(StringUtils.isNotBlank(param.getSale()) && CollectionUtils.isEmpty(param.getCertificateIds())){
            return 0L;
        }
        // The count uses the same filters as the lists but skips generateResultData, since no rows
        // need enriching.
        return ticketWarnConfigMapper.selectTicketUrlWarnCount(generateQueryParam(param));
    }

    /**
     * 生成下查询需要的参数例如阈值，以及排除的发券、销售对应的发券等
     * @param param
     * @return
     */
    private TicketUrlDto generateThresholdParam(TicketUrlDto param) throws Exception{
        //设置点击量等阈值
        WarnConfig warnConfig = warnConfigMapper.selectByConfigKey(WarnConfigEnum.TICKET_URL.getConfigKey());
        // With no config or a blank propValue, no thresholds or time window are set, but
        // exclusions and the sale filter still apply.
        if(warnConfig != null && StringUtils.isNotBlank(warnConfig.getPropValue())){
            String propValue = warnConfig.getPropValue();
            // propValue has the form clickPv,min-max; for example "100,0.1-0.5" gives clickPv 100,
            // exposureRateMin 0.1 and exposureRateMax 0.5.
            String[] param1 = propValue.split(",");
            param.setClickPv(Double.valueOf(param1[0]));
            // With only "100", just clickPv is set; with "100,-0.5", the blank min is skipped and
            // only the max 0.5 is set.
            if(param1.length > 1 && StringUtils.isNotBlank(param1[1])){
                String[] param2 = param1[1].split("-");
                if(StringUtils.isNotBlank(param2[0])){
                    param.setExposureRateMin(Double.valueOf(param2[0]));
                }
                if(param2.length > 1 && StringUtils.isNotBlank(param2[1])){
                    param.setExposureRateMax(Double.valueOf(param2[1]));
                }
            }
            //设置监控周期，查询时间条件
            if(null != warnConfig.getMonitorPeriod()){
                // monitorPeriod counts hours: the window runs from now minus monitorPeriod hours
                // to now, so 24 covers the last day, both ends formatted by
                // DateUtil.dateTo14String.
                Date nowDate = new Date();
                Integer monitorPeriod = warnConfig.getMonitorPeriod();
                param.setMonitorPeriod(monitorPeriod);
                //设置统计开始时间和结束时间
                param.setStartTime(DateUtil.dateTo14String(com.zennerix.util.DateUtil.increaseHour(nowDate, -monitorPeriod)));
                param.setEndTime(DateUtil.dateTo14String(nowDate));
            }
        }
        //设置监控发券排除配置项
        List<Long> ticketIds = ticketWarnConfigMapper.selectAllConfigTicketId(WarnConfigEnum.TICKET_URL.getConfigKey());
        // Exclusions are set only when some exist, so an empty result leaves any previous
        // excludeCertificateIds untouched.
        if(!CollectionUtils.isEmpty(ticketIds)){
            param.setExcludeCertificateIds(ticketIds);
        }

        //按销售筛选：查出其广告主下的发券id
        if (StringUtils.isNotBlank(param.getSale())) {
            // Resolves the sale in two hops: advertisers for the sale from adShopIntegration, then
            // tickets for those advertisers from adTicketMapper.
            AdvertiserDto advertiserDto = new AdvertiserDto();
            advertiserDto.setSale(param.getSale());
            List<AdvertiserDto> advertiserDtos = adShopIntegration.getAdShopList(advertiserDto);
            List<Long> advtiserIds = new ArrayList<>();
            List<AdTicket> adTickets = Lists.newArrayList();
            List<Long> ids = Lists.newArrayList();
            if(CollectionUtils.isNotEmpty(advertiserDtos)) {
                for (AdvertiserDto advertiser : advertiserDtos) {
                    // Advertiser ids are parsed with Long.valueOf, so a non-numeric id throws
                    // NumberFormatException out to the caller.
                    advtiserIds.add(Long.valueOf(advertiser.getId()));
                }
                if (CollectionUtils.isNotEmpty(advtiserIds)) {
                    adTickets = adTicketMapper.findTicketsByAdvertisers(advtiserIds);
                    if (CollectionUtils.isNotEmpty(adTickets)) {
                        for (AdTicket adTicket : adTickets) {
                            ids.add(adTicket.getId());
                        }
                        // certificateIds is set only when tickets were found; otherwise it stays
                        // as it was, and the callers' empty check returns no rows.
                        param.setCertificateIds(ids);
                    }
                }
            }

        }
        return param;
    }

    /**
     * Keywords are trimmed first, so " 123 " filters by certificateId 123. isNumeric accepts
     * digits only, so "-5" or "1.5" becomes a certificateName filter.
     */
    private TicketUrlDto generateQueryParam(TicketUrlDto ticketUrlDto){
        if(StringUtils.isNotBlank(ticketUrlDto.getKeywords()) && StringUtils.isNumeric(ticketUrlDto.getKeywords().trim())){
            ticketUrlDto.setCertificateId(Long.valueOf(ticketUrlDto.getKeywords().trim()));
        }
        if(StringUtils.isNotBlank(ticketUrlDto.getKeywords()) && !StringUtils.isNumeric(ticketUrlDto.getKeywords().trim())){
            ticketUrlDto.setCertificateName(ticketUrlDto.getKeywords().trim());
        }
        return ticketUrlDto;
    }

    /**
     * 多数据源装配
     * @param result
     * @param query
     * @return
     */
    private List<TicketUrlVo> generateResultData(List<TicketUrlVo> result,TicketUrlDto query) throws Exception{
        // 广告主信息
        Map<Integer, String> allAdvertiserMap = adShopIntegration.getAllAdvertiserMap();
        //ae
        Map<String, String> aeMap = aclUserIntegration.queryUserByRoleCode("ae",false);
        // Both lookup maps are fetched once per call and then reused for every row, rather than
        // queried row by row.
        result.forEach(ticketUrlVo -> {
            // Company lookup uses advertiserId as an int key to match the Integer keys of the
            // advertiser map; a missing advertiser leaves company null.
            ticketUrlVo.setCompany(allAdvertiserMap.get(ticketUrlVo.getAdvertiserId().intValue()));
            // AE name is looked up by the row's aeCode among users with role code "ae"; an unknown
            // code gives null.
            ticketUrlVo.setAe(aeMap.get(ticketUrlVo.getAeCode()));
            //设置阈值和周期监控统计时间
            ticketUrlVo.setThresholdExposureRateMax(query.getExposureRateMax());
            ticketUrlVo.setMonitorPeriod(query.getMonitorPeriod());
            // Blank environments are left as they are; others are replaced by
            // EnvironmentEnum.getEnvironmentEnumByValue.
            if (StringUtils.isNotBlank(ticketUrlVo.getEnvironment())) {
                ticketUrlVo.setEnvironment(EnvironmentEnum.getEnvironmentEnumByValue(ticketUrlVo.getEnvironment()));
            }
        });
        return result;
    }
}
