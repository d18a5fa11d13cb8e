/*
 * Queries the data-park asset facade for asset-analysis rows by asset id, or for ad asset rows by
 * ticket, and returns each result as a plain list. Both methods fill a DTO with the time range and
 * filter and serialize the whole ResultModel to JSON with fastjson. They then read its returnValue
 * property back as a typed list. When that property is absent or null, they return a new empty
 * list instead of null.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.integration.resttemplate.RestTemplateClient;
import com.zennerix.datapark.web.FacadeAdAssetsDataService;
import com.zennerix.datapark.web.model.AdAssetsData;
import com.zennerix.datapark.web.model.AdAssetsDataDTO;
import com.zennerix.datapark.web.model.AssetsAnalysisData;
import com.zennerix.datapark.web.model.AssetsAnalysisDataDTO;
import com.zennerix.util.dto.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Configuration
@Component
public class DataparkAssetsPullerIntegration {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataparkAssetsPullerIntegration.class);
    @Value("${datapark.url}")
    private String DATAPARKURL;
    @Autowired
    private RestTemplateClient restTemplateClient;

    @Autowired
    private FacadeAdAssetsDataService facadeAdAssetsDataService;

    /**
     * 上游投放数据明细
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param assetIds 素材id
     * @return
     */
    public List<AssetsAnalysisData> getAssetsAnalysis(String startTime, String endTime, List<Long> assetIds) {
        AssetsAnalysisDataDTO dto=new AssetsAnalysisDataDTO();
        dto.setStartTime(startTime);
        dto.setEndTime(endTime);
        dto.setAssetIds(assetIds);
        ResultModel<List<AssetsAnalysisData>> resultModel= facadeAdAssetsDataService.getAssetsAnalysisList(dto);
        // The model is serialized so that returnValue can be read as a generic JSON value.
        // fastjson leaves out null properties by default, so a null returnValue shows up as absent
        // in the check below.
        String result = JSON.toJSONString(resultModel);
        // Returning a new empty list rather than null lets callers iterate over the result without
        // a null check.
        if (JSON.parseObject(result).get("returnValue")==null) {
            return new ArrayList<>();
        }
        // The returnValue JSON text is parsed a second time, and each element is mapped onto
        // AssetsAnalysisData by property name.
        return JSON.parseArray(JSON.parseObject(result).get("returnValue").toString(), AssetsAnalysisData.class);
    }



    /**
     * 上播出票数据明细
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param ticketId 广告券id
     * @return
     */
    public List<AdAssetsData> getDataByTicket(String startTime, String endTime, Long ticketId) {
        AdAssetsDataDTO dto=new AdAssetsDataDTO();
        dto.setStartTime(startTime);
        dto.setEndTime(endTime);
        dto.setTicketId(ticketId);
        ResultModel<List<AdAssetsData>> resultModel= facadeAdAssetsDataService.getDataByTicket(dto);
        String result = JSON.toJSONString(resultModel);
        // Same null-to-empty-list rule as getAssetsAnalysis, applied to the results for the
        // ticket.
        if (JSON.parseObject(result).get("returnValue")==null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(JSON.parseObject(result).get("returnValue").toString(), AdAssetsData.class);
    }
}
