// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web;

import com.zennerix.datapark.web.model.AdAssetsData;
import com.zennerix.datapark.web.model.AdAssetsDataDTO;
import com.zennerix.datapark.web.model.AssetsAnalysisData;
import com.zennerix.datapark.web.model.AssetsAnalysisDataDTO;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 素材投放数据
 */
@FeignClient(name = "datapark", contextId = "facadeAdAssetsDataService")
public interface FacadeAdAssetsDataService {

    /**
     * 上游投放数据明细
     */
    @RequestMapping(value = "/facade/adAssetsData/getAssetsAnalysisList", method = RequestMethod.POST)
    ResultModel<List<AssetsAnalysisData>> getAssetsAnalysisList(@RequestBody AssetsAnalysisDataDTO dto);

    /**
     * 券投放数据明细
     */
    @RequestMapping(value = "/facade/adAssetsData/getDataByTicket", method = RequestMethod.POST)
    ResultModel<List<AdAssetsData>> getDataByTicket(@RequestBody AdAssetsDataDTO dto);
}
