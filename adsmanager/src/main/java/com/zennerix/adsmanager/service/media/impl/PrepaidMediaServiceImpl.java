/*
 * Serves prepaid-media flow data by delegating to two integrations. The summary method can first
 * resolve provider app keys from a medium name or bd and write them into the caller's query DTO.
 * It then fetches the upstream summary page and maps each record into a view object, keeping the
 * upstream paging fields. The detail method returns the upstream page unchanged. The only fields
 * are the two injected integrations, so nothing is kept between calls.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.zennerix.adsmanager.integration.adsmedia.provider.AdvanceAppFlowRecordIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmanager.model.vo.AdvanceAppFlowRecordTotalVo;
import com.zennerix.adsmanager.service.media.PrepaidMediaService;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordRO;
import com.zennerix.adsmedia.facade.model.provider.advance.AdvanceAppFlowRecordTotalRO;
import com.zennerix.adsmedia.facade.model.provider.advance.QueryAdvanceAppParamsDTO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 预付费媒体接口服务
 */
@Service
public class PrepaidMediaServiceImpl implements PrepaidMediaService {

    /**
     * Source of both the summary page and the detailed flow records.
     */
    @Autowired
    private AdvanceAppFlowRecordIntegration advanceAppFlowRecordIntegration;

    /**
     * Resolves the app keys that belong to providers matching the medium and bd filters.
     */
    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;


    @Override
    public PageInfo<AdvanceAppFlowRecordTotalVo> getAdvanceAppSumFlowRecord(QueryAdvanceAppParamsDTO dto, String userName, String bd) {
        // A medium name or bd narrows the query to the app keys of matching providers. If none
        // match, the shared no-data page is returned.
        if(StringUtils.isNotEmpty(userName)||StringUtils.isNotEmpty(bd)){
            // Both filters are copied even when one is empty, because the check above only
            // requires that at least one is non-empty.
            ProviderAppAdDTO providerAppAdDto=new ProviderAppAdDTO();
            providerAppAdDto.setMedium(userName);
            providerAppAdDto.setBd(bd);
            List<String> allAppKeys = providerFacadeIntegration.getProviderAppKeyList(providerAppAdDto);
            if(CollectionUtils.isEmpty(allAppKeys)){
                return FacadePageInfoUtil.noneDataPage();
            }
            // The caller's dto is changed in place, so it keeps this app key filter after the call
            // returns.
            dto.setAppKeys(allAppKeys);
        }
        ResultModel<PageInfo<AdvanceAppFlowRecordTotalRO>> resultModel=new ResultModel<>();
                PageInfo<AdvanceAppFlowRecordTotalRO> pageInfo=advanceAppFlowRecordIntegration.getAdvanceAppSumFlowRecord(dto);

        // An empty upstream page is replaced by the shared no-data page rather than converted.
        if(CollectionUtils.isEmpty(pageInfo.getList())){
            return FacadePageInfoUtil.noneDataPage();
        }
        // The upstream page holds a different element type, so a new PageInfo carries the
        // converted records.
        PageInfo<AdvanceAppFlowRecordTotalVo> resultPageInfo=new PageInfo<>();
        // Paging fields are copied first. The list is overwritten below because its element type
        // differs.
        BeanUtils.copyProperties(pageInfo,resultPageInfo);
        // Sized to the upstream page, so a page of 10 records fills a list of exactly 10 without
        // growing.
        List<AdvanceAppFlowRecordTotalVo> advanceAppFlowRecordTotalVos= Lists.newArrayListWithExpectedSize(pageInfo.getList().size());
        for(AdvanceAppFlowRecordTotalRO advanceAppFlowRecordTotalRO:pageInfo.getList()){
            AdvanceAppFlowRecordTotalVo advanceAppFlowRecordTotalVo=new AdvanceAppFlowRecordTotalVo();
            // The provider alias is what is shown as the app name.
            advanceAppFlowRecordTotalVo.setAppName(advanceAppFlowRecordTotalRO.getProviderAlias());
            advanceAppFlowRecordTotalVo.setAppKey(advanceAppFlowRecordTotalRO.getAppKey());
            // The provider's creation time is shown as the app's creation time.
            advanceAppFlowRecordTotalVo.setAppCreateTime(advanceAppFlowRecordTotalRO.getProviderCreateTime());
            advanceAppFlowRecordTotalVo.setCurrentlyBalance(advanceAppFlowRecordTotalRO.getCurrentlyBalance());
            advanceAppFlowRecordTotalVo.setTotalConsume(advanceAppFlowRecordTotalRO.getTotalConsume());
            advanceAppFlowRecordTotalVo.setTotalRecharge(advanceAppFlowRecordTotalRO.getTotalRecharge());
            // Records are added in upstream order, so the copied paging fields still describe this
            // list.
            advanceAppFlowRecordTotalVos.add(advanceAppFlowRecordTotalVo);
        }
        resultPageInfo.setList(advanceAppFlowRecordTotalVos);
        return resultPageInfo;
    }

    @Override
    public PageInfo<AdvanceAppFlowRecordRO> getAdvanceAppFlowRecords(String appKey, String startTime, String endTime, Integer onlyShowRechargeFlag, Integer pageNum, Integer pageSize) {
        // Passes all filters and paging straight through without any conversion.
        return advanceAppFlowRecordIntegration.getAdvanceAppFlowRecords(appKey,startTime,endTime,onlyShowRechargeFlag,pageNum,pageSize);
      }
}
