// Stand-in for the maker's profit client library (not available here): only what this project calls.
package com.zennerix.profit.facade;

import java.util.List;

import com.zennerix.profit.model.dto.AdIncomeLogDto;
import com.zennerix.profit.model.dto.AddAdIncomeLogDto;
import com.zennerix.profit.model.dto.IncomeLogDto;
import com.zennerix.profit.model.vo.AdIncomeLogVo;
import com.zennerix.util.dto.ResultModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 广告结算服务
 */
@FeignClient(name = "profit", contextId = "adIncomeService")
public interface AdIncomeService {

    /**
     * 根据媒体添加广告结算
     */
    @RequestMapping(value = "/facade/adIncome/add", method = RequestMethod.POST)
    ResultModel<Boolean> add(@RequestBody IncomeLogDto incomeLogDto);

    /**
     * 根据广告位添加广告结算
     */
    @RequestMapping(value = "/facade/adIncome/addByPosition", method = RequestMethod.POST)
    ResultModel<Boolean> add(@RequestBody AddAdIncomeLogDto addAdIncomeLogDto);

    /**
     * 根据查询条件获取记录
     */
    @RequestMapping(value = "/facade/adIncome/getList", method = RequestMethod.POST)
    ResultModel<List<AdIncomeLogVo>> getList(@RequestBody AdIncomeLogDto adIncomeLogDto);
}
